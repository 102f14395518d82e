/*
 * Binds consultation records to a ListView in two layouts. getItemViewType picks the group layout
 * for group and family-doctor consults and for doctor consults of service type '1', and the
 * quick-question layout for everything else. getView inflates a layout only for a new row and
 * caches its children in a ViewHolder tag. On every bind it derives the status text from the order
 * state, the comment, the question state and the last-answer time, prefixes the question, shows
 * the reward and loads an avatar. Row and comment-button clicks reach the listener set through
 * setOnItemClick, and setData replaces the list and redraws.
 */
package com.talvatia.app.adapter;

import android.content.Context;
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
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

/***
 * 我的咨询列表适配器
 */
public class MyNewConsultAdapter12 extends BaseAdapter {
    private Context context;
    private List<ConsultListBean.RowsBean> rows;
    private OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * Orange highlight, resolved once; it colours pending and replied status and a paid reward.
     */
    private int color;
    private int color_gray;
    /**
     * View type ids must stay 0 and 1, because Android requires getItemViewType to return values
     * from 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;

    /**
     * Colours are looked up once here so binding only sets ints. The list is kept as given and may
     * be null, and getCount then reports zero rows.
     */
    public MyNewConsultAdapter12(Context context, List<ConsultListBean.RowsBean> rows) {
        color = context.getResources().getColor(R.color.orange_circle);
        color_gray = context.getResources().getColor(R.color.color_gray);
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when setData reorders rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One layout per type constant, so a recycled convertView always comes from the same type
        // and its tag holds the matching holder.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View rowView = convertView;
        // The type is decided before inflating, so a new row gets the right layout and a recycled
        // one is filled by the branch that fits its holder.
        int type = getItemViewType(position);
        if (convertView == null) {
            vh = new ViewHolder();
            switch (type) {
                case TYPE_GROUP:
                    rowView = View.inflate(context, R.layout.consult_item, null);
                    vh.vName = (TextView) rowView.findViewById(R.id.expert_name);
                    vh.vProfession = (TextView) rowView.findViewById(R.id.txt_attention);
                    vh.vDate = (TextView) rowView.findViewById(R.id.tv_date);
                    vh.vReply = (TextView) rowView.findViewById(R.id.tv_reply);
                    vh.vQuesTion = (TextView) rowView.findViewById(R.id.tv_question);
                    vh.vType = (TextView) rowView.findViewById(R.id.tv_type);
                    vh.vRatingBar = (RatingBar) rowView.findViewById(R.id.ratingBar);
                    vh.vImage = (ImageView) rowView.findViewById(R.id.ll_head_portrait);
                    vh.vSendComment = (TextView) rowView.findViewById(R.id.send_comment);
                    break;
                case TYPE_QUILK_QUESTION:
                    // The quick layout has its own comment button id and a money label, so only
                    // this holder fills vMoney.
                    rowView = View.inflate(context, R.layout.consult_item1, null);
                    vh.vName = (TextView) rowView.findViewById(R.id.expert_name);
                    vh.vProfession = (TextView) rowView.findViewById(R.id.txt_attention);
                    vh.vDate = (TextView) rowView.findViewById(R.id.tv_date);
                    vh.vReply = (TextView) rowView.findViewById(R.id.tv_reply);
                    vh.vQuesTion = (TextView) rowView.findViewById(R.id.tv_question);
                    vh.vType = (TextView) rowView.findViewById(R.id.tv_type);
                    vh.vRatingBar = (RatingBar) rowView.findViewById(R.id.ratingBar);
                    vh.vImage = (ImageView) rowView.findViewById(R.id.ll_head_portrait);
                    vh.vSendComment = (TextView) rowView.findViewById(R.id.send_comment1);
                    vh.vMoney = (TextView) rowView.findViewById(R.id.tv_money);
                    break;
            }

            // The holder must be stored here, because recycled rows read it back from the tag in
            // the else branch.
            rowView.setTag(vh);
        } else {
            vh = (ViewHolder) rowView.getTag();
        }

        switch (type) {
            case TYPE_GROUP:
                ConsultListBean.RowsBean groupItem = rows.get(position);
                //问题类型
                String qType = groupItem.getQType();
                String createTime = groupItem.getCreateTime();
                // Empty unless the time contains a 'T'; every 'T' becomes a space, so 'dayTtime'
                // reads 'day time'.
                String date = "";
                if (!StringUtils.isEmpty(createTime) && createTime.contains("T"))
                    date = createTime.replace("T", " ");
                int qState = groupItem.getQState();
                //评论级别
                String commentValue = groupItem.getCommentValue();
                String circleName = groupItem.getCircleName();
                String docHeadimg = groupItem.getDocPhotosmall();
                String docName = groupItem.getDocName();
                String orderState = rows.get(position).getOrderState();
                String qScore = groupItem.getStartLevel();
                String circleImg = groupItem.getCircleThemeFile();
                // An empty level gives 0 stars and '3' gives 3. A non-integer level makes
                // Integer.parseInt throw NumberFormatException.
                int rankNum = 0;
                // A non-empty last-answer time is what marks a question as replied in the status
                // logic below.
                String qLastAtime = groupItem.getQLastAtime();
                if (!qScore.equals("")) {
                    rankNum = Integer.parseInt(qScore);
                }
                vh.vDate.setText(date);

                // The comment button is shown for order state '2' without a comment. The status
                // branches below set visibility for the cases they cover.
                if (!StringUtils.isEmpty(orderState)) {
                    if (StringUtils.isEmpty(commentValue)) {
                        if (orderState.equals("2")) {
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setText("发表评价");
                            vh.vSendComment.setVisibility(View.VISIBLE);
                        }
                    }
                }
                vh.vQuesTion.setText("问：" + groupItem.getQContent());

                // Order state '2' comes first: the row reads done in gray whatever qState says,
                // and stars appear only when a comment exists. Without one, the button shown just
                // above stays visible.
                if (!TextUtils.isEmpty(groupItem.getOrderState()) && groupItem.getOrderState().equals("2")) {//已经关闭
                    vh.vReply.setText("完成");
                    vh.vReply.setTextColor(Color.GRAY);
                    if (!StringUtils.isEmpty(commentValue)) {
                        vh.vSendComment.setVisibility(View.GONE);
                        vh.vRatingBar.setVisibility(View.VISIBLE);
                        vh.vRatingBar.setRating(rankNum);
                    }
                } else {//非关闭
                    if (!StringUtils.isEmpty(commentValue)) {//已评论
                        vh.vReply.setText("完成");
                        vh.vReply.setTextColor(Color.GRAY);
                        vh.vSendComment.setVisibility(View.GONE);
                        vh.vRatingBar.setVisibility(View.VISIBLE);
                        vh.vRatingBar.setRating(rankNum);
                    } else {//未评论
                        // With no comment, qState 1 and an empty qLastAtime read awaiting reply.
                        // qState 2, or qState 1 with a qLastAtime, read replied. Any other qState
                        // leaves the status text from this view's previous row.
                        if (qState == 1 && StringUtils.isEmpty(qLastAtime)) {
                            vh.vReply.setText("待回复");
                            vh.vReply.setTextColor(color);
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setVisibility(View.GONE);
                        } else if (qState == 2) {
                            vh.vReply.setText("已回复");
                            vh.vReply.setTextColor(color);
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setVisibility(View.GONE);
                        } else if (qState == 1 && !StringUtils.isEmpty(qLastAtime)) {
                            vh.vReply.setText("已回复");
                            vh.vReply.setTextColor(color);
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setVisibility(View.GONE);
                        }
                    }
                }

                // The default head picture covers loading and failure; with no URL it is loaded
                // directly, so a recycled row drops the earlier photo.
                if (!TextUtils.isEmpty(docHeadimg)) {
                    Picasso.with(context).load(docHeadimg).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(vh.vImage);
                } else {
                    Picasso.with(context).load(R.mipmap.head_pic).into(vh.vImage);
                }
                // For group consults with a circle image, a second load into the same ImageView
                // replaces the doctor photo, so the circle picture is what ends up shown.
                if (qType.equals("groupDocConsult") && !StringUtils.isEmpty(circleImg)) {
                    Picasso.with(context).load(circleImg).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(vh.vImage);
                }

                // Family-doctor and doctor consults show the doctor's name, and group consults the
                // circle name. Other types leave vType and vName unchanged.
                if (qType.equals("privateDocConsult")) {//家庭医生
                    vh.vType.setText("家庭医生咨询");
                    vh.vName.setText(docName);
                } else if (qType.equals("serviceOrderConsult")) {//专家问诊
                    vh.vType.setText("医生咨询");
                    vh.vName.setText(docName);
                } else if (qType.equals("groupDocConsult")) {//圈子咨询
                    vh.vType.setText("团队咨询");
                    vh.vName.setText(circleName);
                }

                break;
            case TYPE_QUILK_QUESTION:
                ConsultListBean.RowsBean quickItem = rows.get(position);
                String quickCreateTime = "";
                String cTime = quickItem.getCreateTime();
                if (!StringUtils.isEmpty(cTime) && cTime.contains("T"))
                    quickCreateTime = cTime.replace("T", " ");
                int quickqState = quickItem.getQState();
                //评论级别
                String quickcommentValue = quickItem.getCommentValue();
                String orderState1 = rows.get(position).getOrderState();
                String quickScore = quickItem.getStartLevel();
                String quickqlastAtime = quickItem.getQLastAtime();

                int payMoney = 0;
                // Turned into text, parsed as a double and truncated: 12.8 shows a reward of 12,
                // while 0.5 truncates to 0 and shows free. A negative amount matches neither
                // branch.
                String payMoneyStr=quickItem.getPayMoney()+"";
                if (!StringUtils.isEmpty(payMoneyStr)) {
                    payMoney = (int) Double.parseDouble(payMoneyStr);
                }
                if (payMoney == 0) {
                    vh.vMoney.setText("免费");
                    vh.vMoney.setTextColor(color_gray);
                } else if (payMoney > 0) {//设置悬赏
                    vh.vMoney.setText(("悬赏：" + payMoney + "元"));
                    vh.vMoney.setTextColor(color);
                }

                int quickRankNum = 0;
                // Same parsing as for group rows; the result feeds the stars only when a comment
                // exists.
                if (!quickScore.equals("")) {
                    quickRankNum = Integer.parseInt(quickScore);
                }
                vh.vDate.setText(cTime);

                // Offers the comment button for an order in state '2' that has no comment yet.
                if (!StringUtils.isEmpty(orderState1)) {
                    if (StringUtils.isEmpty(quickcommentValue)) {
                        if (orderState1.equals("2")) {//待评论
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setText("发表评价");
                            vh.vSendComment.setVisibility(View.VISIBLE);
                        }
                    }
                }

                vh.vQuesTion.setText("问：" + quickItem.getQContent());
                // A comment makes the row done with stars. Without one, order state '2' makes it
                // done in gray and keeps the button from the block above. Otherwise the same
                // qState and last-answer rules as for group rows apply.
                if (!StringUtils.isEmpty(quickcommentValue)) {
                    vh.vReply.setText("完成");
                    vh.vReply.setTextColor(Color.GRAY);
                    vh.vSendComment.setVisibility(View.GONE);
                    vh.vRatingBar.setVisibility(View.VISIBLE);
                    vh.vRatingBar.setRating(quickRankNum);

                } else if ("2".equals(orderState1)) {//已经关闭
                    vh.vReply.setText("完成");
                    vh.vReply.setTextColor(Color.GRAY);
                } else {
                    if (quickqState == 1 && StringUtils.isEmpty(quickqlastAtime)) {
                        vh.vReply.setText("待回复");
                        vh.vReply.setTextColor(color);
                        vh.vRatingBar.setVisibility(View.GONE);
                        vh.vSendComment.setVisibility(View.GONE);
                    } else if (quickqState == 2) {
                        vh.vReply.setText("已回复");
                        vh.vReply.setTextColor(color);
                        vh.vRatingBar.setVisibility(View.GONE);
                        vh.vSendComment.setVisibility(View.GONE);
                    } else if (quickqState == 1 && !StringUtils.isEmpty(quickqlastAtime)) {
                        vh.vReply.setText("已回复");
                        vh.vReply.setTextColor(color);
                        vh.vRatingBar.setVisibility(View.GONE);
                        vh.vSendComment.setVisibility(View.GONE);
                    }
                }
                // The text shown is the reformatted createTime, replacing the raw value set
                // earlier in this branch.
                vh.vDate.setText(quickCreateTime);

                break;
        }
        // Handlers are rebuilt on every bind to capture the current position. They read the record
        // from rows at click time, and they need mItemClickListener to be set, or the click throws
        // NullPointerException.
        vh.vSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemSendComment(rows.get(position));
            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(rows.get(position));
            }
        });
        return rowView;
    }


    /**
     * Doctor consults of service type '1' go to the group layout, and so do group and
     * family-doctor consults. Doctor consults of any other service type and all other question
     * types use the quick layout. A missing service type becomes empty so equals is safe on it;
     * qType itself is used without a null check.
     */
    @Override
    public int getItemViewType(int position) {
        String qType = rows.get(position).getQType();
        String serviceTpye = rows.get(position).getServiceType();
        if (TextUtils.isEmpty(serviceTpye)) serviceTpye = "";
        if ((qType.equals("serviceOrderConsult")&&serviceTpye.equals("1"))||qType.equals("groupDocConsult")|| qType.equals("privateDocConsult")) {//专家问诊
            return TYPE_GROUP;
        } else
            return TYPE_QUILK_QUESTION;

    }


    /**
     * Stores the given list itself, not a copy, and rebinds the visible rows.
     */
    public void setData(List<ConsultListBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    //内部类
    class ViewHolder {
        TextView vName;
        TextView vProfession;
        TextView vDate;
        TextView vReply;
        TextView vQuesTion;
        TextView vType;
        RatingBar vRatingBar;
        ImageView vImage;
        TextView vSendComment;
        TextView vMoney;
    }


    /**
     * Must run before the user can click, since both click handlers call this listener directly.
     */
    public void setOnItemClick(OnRecyclerViewItemClickListener itemClick) {
        mItemClickListener = itemClick;
    }

    /**
     * Receives the record under a clicked row or under its comment button.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ConsultListBean.RowsBean consultListBean);

        void onItemSendComment(ConsultListBean.RowsBean consultListBean);
    }
}
