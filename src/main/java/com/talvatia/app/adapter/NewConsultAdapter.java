/*
 * Fills a list with consult rows. getView builds each row from one ConsultListBean.RowsBean:
 * status label, rating bar, comment button, unread dot, question text, type label, name and
 * avatar. Rows come from setRows or setData and are read by position from the shared rows list,
 * which getCount, getItem, getItemViewType and both click handlers also use. Tapping the comment
 * button opens the evaluation screen using the bean stored in the button's tag. Tapping the row
 * first calls the listener set with setOnItemClick, so that listener must be set before any tap,
 * and then opens the chat screen.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewConsultAdapter extends BaseAdapter {

    /**
     * View-type codes returned by getItemViewType; getViewTypeCount reports two, one for each of
     * these values.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;

    /**
     * Backing list read by position in getCount, getItem, getView and the row click handler; it
     * starts empty and is replaced by setRows or setData.
     */
    private List<ConsultListBean.RowsBean> rows;

    private Context context;

    /**
     * Orange from R.color.orange_circle, used for the pending and in-progress status text and for
     * a positive reward label.
     */
    private int color;

    /**
     * Gray from R.color.color_gray, used for the type label of a free quick consult.
     */
    private int color_gray;

    /**
     * Called directly on every row tap with no null check, so it must be set through
     * setOnItemClick before the list can be tapped.
     */
    private OnRecyclerViewItemClickListener mItemClickListener;

    /**
     * Both colors are resolved once here, so getView does not look them up for every row.
     */
    public NewConsultAdapter(Context context) {

        this.color = context.getResources().getColor(R.color.orange_circle);
        this.color_gray = context.getResources().getColor(R.color.color_gray);

        this.context = context;
        this.rows = new ArrayList<>();
    }

    /**
     * A different old list is cleared before the field is replaced, so the caller's previous list is
     * emptied as well. The new list is kept by reference, not copied.
     */
    public void setRows(List<ConsultListBean.RowsBean> rows) {
        if (this.rows != rows) {
            this.rows.clear();
        }
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so an item's id changes when rows before it are
        // added or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // qType must be non-null, since equals is called on it below.
        String qType = rows.get(position).getQType();

        String serviceType = rows.get(position).getServiceType();
        // A null or empty service type becomes "", so the equals check on it below cannot throw.
        if (TextUtils.isEmpty(serviceType)) {
            serviceType = "";
        }

        // Service-order consults with service type "1", team consults and private-doctor consults
        // are TYPE_GROUP. Every other qType, for example "doctorConsult", is TYPE_QUILK_QUESTION.
        if ((qType.equals("serviceOrderConsult") && serviceType.equals("1")) || qType.equals("groupDocConsult") || qType.equals("privateDocConsult")) {
            return TYPE_GROUP;
        }

        return TYPE_QUILK_QUESTION;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A row view is inflated only when no recycled view is passed in; its child views are
        // looked up once and cached in a ViewHolder kept as the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.consult_item, null);
            holder.vName = (TextView) view.findViewById(R.id.expert_name);
            holder.vProfession = (TextView) view.findViewById(R.id.txt_attention);
            holder.vDate = (TextView) view.findViewById(R.id.tv_date);
            holder.vReply = (TextView) view.findViewById(R.id.tv_reply);
            holder.vQuesTion = (TextView) view.findViewById(R.id.tv_question);
            holder.vType = (TextView) view.findViewById(R.id.tv_type);
            holder.vRatingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            holder.vImage = (ImageView) view.findViewById(R.id.ll_head_portrait);
            holder.vSendComment = (TextView) view.findViewById(R.id.send_comment);
            holder.icon = (ImageView) view.findViewById(R.id.newconsult_img);
            holder.imgSpot = (ImageView) view.findViewById(R.id.ll_head_spot);

            view.setTag(holder);

        } else {
            // A recycled view still shows the previous row's values, so every widget whose content
            // differs per row is set again below.
            holder = (ViewHolder) view.getTag();
        }


        ConsultListBean.RowsBean bean = rows.get(position);
        // The comment button's handler reads the row data from this tag when it is clicked,
        // instead of capturing the bean.
        holder.vSendComment.setTag(bean);

        String qType = bean.getQType();
        String createTime = bean.getCreateTime();
        // createDate stays empty unless createTime contains "T". Each "T" becomes a space, so an
        // ISO-style date-time is shown with a space between the date and the time.
        String createDate = "";
        if (!StringUtils.isEmpty(createTime)) {
            if (createTime.contains("T")) {
                createDate = createTime.replace("T", " ");
            }
        }

        int qState = bean.getQState();
        String commentValue = bean.getCommentValue();
        String qLastAtime = "";


        String circleName = bean.getCircleName();
        String docPhotosmall = bean.getDocPhotosmall();
        String docName = bean.getDocName();
        String orderState = bean.getOrderState();
        String startLevel = bean.getStartLevel();
        String circleThemeFile = bean.getCircleThemeFile();

        qLastAtime = bean.getQLastAtime();

        // startLevel must be non-null. When it is non-empty it must be an integer string: "4"
        // gives level 4, while "4.5" makes Integer.parseInt throw NumberFormatException.
        int level = 0;
        if (!startLevel.equals("")) {
            level = Integer.parseInt(startLevel);
        }
        holder.vDate.setText(createDate);
        // A state that no branch below names shows no status, rating or comment button, rather
        // than those of the recycled row.
        holder.vReply.setText("");
        holder.vRatingBar.setVisibility(View.GONE);
        holder.vSendComment.setVisibility(View.GONE);

        //在判断orderState之前先判断是否已评价
        if (!StringUtils.isEmpty(commentValue)) {
            // A non-empty commentValue takes precedence over order and question state: a gray
            // label plus the star rating taken from startLevel.
            holder.vReply.setText("已评价");
            holder.vReply.setTextColor(Color.GRAY);
            holder.vSendComment.setVisibility(View.GONE);
            holder.vRatingBar.setVisibility(View.VISIBLE);
            holder.vRatingBar.setRating(level);

        } else {
            //在判断orderState
            if (!TextUtils.isEmpty(bean.getOrderState()) && bean.getOrderState().equals("1")) {
                // Order state "1" shows the pending-order label in orange.
                holder.vReply.setText("待抢单");
                holder.vReply.setTextColor(this.color);
                holder.vRatingBar.setVisibility(View.GONE);
                holder.vSendComment.setVisibility(View.GONE);

            } else if ((!TextUtils.isEmpty(bean.getOrderState()) && bean.getOrderState().equals("2"))
                    || (!TextUtils.isEmpty(bean.getIsFinish()) && bean.getIsFinish().equals("0"))) {
                // Order state "2", or isFinish "0", marks the row finished in gray. commentValue
                // is empty in this branch, so the rating and button stay hidden as reset above.
                holder.vReply.setText("完成");
                holder.vReply.setTextColor(Color.GRAY);
                if (!StringUtils.isEmpty(commentValue)) {
                    holder.vSendComment.setVisibility(View.GONE);
                    holder.vRatingBar.setVisibility(View.VISIBLE);
                    holder.vRatingBar.setRating(level);
                }


            } else {
                //在判断qState
                if (qState == 1) {
                    //待回答
                    holder.vReply.setText("待回复");
                    // Reached only when no comment exists and the order is neither "1" nor "2" nor
                    // finished; qState 1 shows the awaiting-reply label.
                    holder.vReply.setTextColor(this.color);
                    holder.vRatingBar.setVisibility(View.GONE);
                    holder.vSendComment.setVisibility(View.GONE);
                } else if (qState == 2) {
                    //进行中
                    holder.vReply.setText("进行中");
                    // qState 2 shows the in-progress label in orange.
                    holder.vReply.setTextColor(this.color);
                    holder.vRatingBar.setVisibility(View.GONE);
                    holder.vSendComment.setVisibility(View.GONE);
                } else if (qState == 1 && !StringUtils.isEmpty(qLastAtime)) {
                    //最后回复答复
                    holder.vReply.setText("进行中");
                    holder.vReply.setTextColor(this.color);
                    holder.vRatingBar.setVisibility(View.GONE);
                    holder.vSendComment.setVisibility(View.GONE);

                }
            }
        }


        // The unread dot is hidden only when isReaded is exactly "0"; a null, empty or any other
        // value shows it.
        if (!TextUtils.isEmpty(bean.getIsReaded()) && bean.getIsReaded().equals("0")) {
            holder.imgSpot.setVisibility(View.GONE);
        } else {
            holder.imgSpot.setVisibility(View.VISIBLE);
        }
        //判断是不是家庭签约客户咨询，数据授权客户的咨询
        String content = "";
        // Remark states "1", "2" and "3" show newContent as it is. Any other remark state, or
        // none, shows the question content prefixed with "问：".
        if (!StringUtils.isEmpty(bean.getRemarkState())) {
            if (bean.getRemarkState().equals("1")) {
                content = bean.getNewContent();
            } else if (bean.getRemarkState().equals("2")) {
                content = bean.getNewContent();
            } else if (bean.getRemarkState().equals("3")) {
                content = bean.getNewContent();
            }else{
                content = "问：" + bean.getQContent();
            }
        }else{
            content = "问：" + bean.getQContent();
        }

        holder.vQuesTion.setText("问：" + bean.getQContent());
        // When newContent is empty, the prefixed question content is shown instead.
        if (TextUtils.isEmpty(content)) {
            holder.vQuesTion.setText("问：" + bean.getQContent());
        } else {
            holder.vQuesTion.setText(content);
        }
        // The price icon is hidden by default and made visible only in the quick-consult branch
        // below.
        holder.icon.setVisibility(View.GONE);

        // A non-empty remark state takes precedence over qType and always shows the doctor's name
        // and photo. Only states "1" to "3" set a type label.
        if (!StringUtils.isEmpty(bean.getRemarkState())) {
            if (bean.getRemarkState().equals("1")) {
                holder.vType.setText("家庭签约客户");

            } else if (bean.getRemarkState().equals("2")) {

                holder.vType.setText("数据授权客户");
            } else if (bean.getRemarkState().equals("3")) {

                holder.vType.setText("管理员指定客户");
            }
            holder.vName.setText(docName);
            Picasso.with(context).load(docPhotosmall).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder.vImage);

        } else if ((qType.equals("serviceOrderConsult") && !TextUtils.isEmpty(bean.getServiceType()) && bean.getServiceType().equals("1")) || qType.equals("doctorConsult")) {
            holder.vType.setText("医生咨询");
            holder.vName.setText(docName);
            Picasso.with(context).load(docPhotosmall).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder.vImage);
        } else if (qType.equals("groupDocConsult")) {
            // Team consults show the circle's name and theme image instead of a doctor's.
            holder.vType.setText("团队咨询");
            holder.vName.setText(circleName);
            Picasso.with(context).load(circleThemeFile).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder.vImage);
        } else {
            // Every remaining qType is shown as a quick consult with a fixed avatar and a price
            // label.
            holder.vName.setText("快速咨询");
            holder.icon.setVisibility(View.VISIBLE);

            // The pay value is turned into a string and parsed back. For example, 12.5 is shown as
            // "悬赏：12.50元" in orange through the "######0.00" pattern, while 0 gets the free icon
            // and a gray "免费".
            String payMoney = bean.getPayMoney() + "";
            double dayMoney = 0;
            if (!StringUtils.isEmpty(payMoney)) {
                dayMoney = Double.parseDouble(payMoney);
            }
            if (dayMoney == 0) {
                holder.icon.setImageResource(R.mipmap.icon_newconsult_free);
                holder.vType.setText("免费");
                holder.vType.setTextColor(color_gray);
            } else if (dayMoney > 0) {
                holder.vType.setText("悬赏：" + new DecimalFormat("######0.00").format(dayMoney) + "元");
                holder.vType.setTextColor(color);
                holder.icon.setImageResource(R.mipmap.icon_newconsult_pay);
            }
            Picasso.with(context).load(R.mipmap.icon_newconsult_free_head).into(holder.vImage);
        }

        // The comment button is shown only for uncommented team consults or orders in state "2".
        // In every other case its visibility stays whatever an earlier branch set.
        if (TextUtils.isEmpty(commentValue)) {
            // Team consults get the button whatever their order state; other types get it only for
            // order state "2".
            if (qType.equals("groupDocConsult")) {
                //团队
                holder.vRatingBar.setVisibility(View.GONE);
                holder.vSendComment.setText("发表评价");
                holder.vSendComment.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(orderState) && orderState.equals("2")) {
                holder.vRatingBar.setVisibility(View.GONE);
                holder.vSendComment.setText("发表评价");
                holder.vSendComment.setVisibility(View.VISIBLE);
            }
        }

        holder.vSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Team consults are sent as type 3 and all other types as 1, together with the
                // doctor, order, relation and question ids of the bean taken from the tag.
                ConsultListBean.RowsBean data = (ConsultListBean.RowsBean) view.getTag();
                int type;

                if (data.getQType().equals("groupDocConsult")) {
                    type = 3;
                } else {
                    type = 1;
                }


                Intent intent = new Intent(context, Cl_HealthdoctorEvaluateActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("Id", data.getDocUserId());
                intent.putExtra("costId", data.getOrderId());
                intent.putExtra("intent","1");
                intent.putExtra("teamId", data.getDocRelationId());
                intent.putExtra("qId",data.getQId());
                context.startActivity(intent);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The registered listener runs before the chat screen is started.
                mItemClickListener.onItemClick(position);
                ConsultListBean.RowsBean rowsBean = rows.get(position);
                int type = 1;
                Intent intent = new Intent(context, Jq_HealthDoctorChatActivity.class);
                // A commented row passes its comment text, time and star level and turns off
                // sending.
                if (!StringUtils.isEmpty(rowsBean.getCommentValue())) {
                    intent.putExtra("commentContent", rowsBean.getCommentContent());
                    intent.putExtra("commentCreateTime", rowsBean.getCommentCreateTime());
                    intent.putExtra("starLevel", rowsBean.getStartLevel());
                    intent.putExtra("isInVISIBLE", false);
                    intent.putExtra("isSendMessage", false);
                } else {
                    // Private-doctor consults use type 2. isFinish must be non-null here; "0"
                    // turns sending off, and any other value allows it.
                    if (rowsBean.getQType().equals("privateDocConsult")) {
                        if(rowsBean.getIsFinish().equals("0")){
                            //已结束
                            intent.putExtra("isSendMessage", false);
                        }else{
                            //未结束
                            intent.putExtra("isSendMessage", true);
                        }

                        intent.putExtra("isInVISIBLE", false);
                        type = 2;
                    } else if (rowsBean.getQType().equals("groupDocConsult")) {
                        intent.putExtra("isInVISIBLE", true);
                        intent.putExtra("teamId", rowsBean.getDocRelationId());
                        intent.putExtra("isSendMessage", true);
                        type = 3;
                    } else {
                        // Any other type turns sending off and sets isInVISIBLE only when the
                        // order state is "2"; a missing or different order state allows sending.
                        if (!StringUtils.isEmpty(rowsBean.getOrderState())) {
                            if (rowsBean.getOrderState().equals("2")) {
                                intent.putExtra("isInVISIBLE", true);
                                intent.putExtra("isSendMessage", false);
                            } else {
                                intent.putExtra("isInVISIBLE", false);
                                intent.putExtra("isSendMessage", true);
                            }
                        } else {
                            intent.putExtra("isInVISIBLE", false);
                            intent.putExtra("isSendMessage", true);
                        }
                    }

                }
                // These extras are added on every path, after the branch-specific flags above.
                intent.putExtra("intent", "1");
                intent.putExtra("type", type);
                intent.putExtra("QId", rowsBean.getQId());
                intent.putExtra("orderState", rowsBean.getOrderState());
                intent.putExtra("docId", rowsBean.getDocUserId());
                intent.putExtra("costId", rowsBean.getOrderId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Unlike setRows, the old list is not cleared; the field simply points at the new list.
     */
    public void setData(List<ConsultListBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Notified with the tapped row's position before the chat screen opens.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches one inflated row's child views, so getView does not look them up again for each bind.
     */
    class ViewHolder {

        TextView vName, vProfession, vDate, vType, vReply, vQuesTion, vMoney, vSendComment;
        ImageView vImage, icon, imgSpot;
        RatingBar vRatingBar;
    }
}
