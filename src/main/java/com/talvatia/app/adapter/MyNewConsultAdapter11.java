/*
 * Binds a list of consultation records to a ListView, using one of two row layouts per record.
 * getItemViewType sorts each record by its question type and service type. getView inflates the
 * matching layout only for a new row, caches its child views in a ViewHolder stored as the row's
 * tag, and on every bind fills the status text, stars, reward amount, avatar and labels from the
 * record. Clicks on the row and on its comment button go to the listener given through
 * setOnItemClick. setData swaps the whole list and asks the list view to redraw.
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
public class MyNewConsultAdapter11 extends BaseAdapter {
    private Context context;
    private List<ConsultListBean.RowsBean> rows;
    private OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * Orange highlight, resolved once in the constructor; it colours the pending and replied
     * status and a paid reward.
     */
    private int color;
    /**
     * Gray used only for the free label on quick-question rows.
     */
    private int color_gray;
    /**
     * View type ids must stay 0 and 1, because Android requires getItemViewType to return values
     * from 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;

    /**
     * Colours are looked up once here, so each bind only sets an int. The list is kept as given
     * and may be null, in which case getCount reports zero rows.
     */
    public MyNewConsultAdapter11(Context context, List<ConsultListBean.RowsBean> rows) {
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
        // The position serves as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, one per type constant. ListView then only hands back a convertView built
        // for the same type, which is why the holder read from its tag matches the branch used to
        // fill it.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View rowView = convertView;
        // The type is computed before inflating, so a new row gets the right layout and a recycled
        // row is filled by the branch that matches its holder.
        int type = getItemViewType(position);
        // Only new rows pay for inflation and findViewById; recycled rows reuse the holder from
        // their tag.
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
                    // Quick-question rows use a second layout whose comment button has a different
                    // id and which adds a money label. Only this holder fills vMoney; group
                    // holders leave it null.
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

            // The holder must be attached here, because the else branch reads it back from the tag
            // of a recycled row.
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
                // Stays empty unless the server time contains a 'T'. Every 'T' is replaced by a
                // space, so 'dayTtime' becomes 'day time'.
                String date = "";
                if (!StringUtils.isEmpty(createTime) && createTime.contains("T"))
                    date = createTime.replace("T", " ");
                int qState = groupItem.getQState();
                //评论级别
                String commentValue = groupItem.getCommentValue();
                String circleName = groupItem.getCircleName();
                String userPhotosmall = groupItem.getUserPhotosmall();
                String docHeadimg = groupItem.getDocPhotosmall();
                String docName = groupItem.getDocName();
                String commentContent = groupItem.getCommentContent();
                String orderState = rows.get(position).getOrderState();
                String qScore = groupItem.getStartLevel();
                // Star count for the rating bar: an empty level gives 0 and '4' gives 4. A
                // non-integer such as '4.5' makes Integer.parseInt throw NumberFormatException.
                int rankNum = 0;
                if (!qScore.equals("")) {
                    rankNum = Integer.parseInt(qScore);
                }
                vh.vDate.setText(date);

                // Both views start hidden, so a recycled view does not keep the rating bar and
                // button state of the previous row; the branches below show them as needed.
                vh.vRatingBar.setVisibility(View.GONE);
                vh.vSendComment.setVisibility(View.GONE);
                // The comment button appears only when the order state is '2' and no comment
                // exists yet. Together with the resets above, every other case leaves it hidden.
                if (!StringUtils.isEmpty(orderState)) {
                    if (StringUtils.isEmpty(commentValue)) {
                        if (orderState.equals("2")) {
                            vh.vRatingBar.setVisibility(View.GONE);
                            vh.vSendComment.setText("发表评价");
                            vh.vSendComment.setVisibility(View.VISIBLE);
                        }
                    }
                }
                vh.vQuesTion.setText(groupItem.getQContent());
                // An existing comment takes priority over the reply state: the row reads done in
                // gray and shows the stars. Otherwise qState 1 means awaiting a reply and 2 means
                // replied. Any other qState leaves vReply as it was set for this view's previous
                // row.
                if (!StringUtils.isEmpty(commentValue)) {
                    vh.vReply.setText("完成");
                    vh.vReply.setTextColor(Color.GRAY);
                    vh.vSendComment.setVisibility(View.GONE);
                    vh.vRatingBar.setVisibility(View.VISIBLE);
                    vh.vRatingBar.setRating(rankNum);

                } else {
                    if (qState == 1) {
                        vh.vReply.setText("待回复");
                        vh.vReply.setTextColor(color);
                        vh.vRatingBar.setVisibility(View.GONE);
                        vh.vSendComment.setVisibility(View.GONE);
                    } else if (qState == 2) {
                        vh.vReply.setText("已回复");
                        vh.vReply.setTextColor(color);
                    }
                }

                // Picasso shows the default head picture while loading and on failure. With no
                // URL, the default is loaded directly, so a recycled row does not keep another
                // doctor's photo.
                if (!TextUtils.isEmpty(docHeadimg)) {
                    Picasso.with(context).load(docHeadimg).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(vh.vImage);
                } else {
                    Picasso.with(context).load(R.mipmap.head_pic).into(vh.vImage);
                }

                // Family-doctor and doctor consults show the doctor's name, and group consults
                // show the circle name. Any other type leaves vType and vName unchanged.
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
                String quickType = quickItem.getQType();
                String quickCreateTime = "";
                String cTime = quickItem.getCreateTime();
                if (!StringUtils.isEmpty(cTime) && cTime.contains("T"))
                    quickCreateTime = cTime.replace("T", " ");
                int quickqState = quickItem.getQState();
                //评论级别
                String quickcommentValue = quickItem.getCommentValue();
                String quickcircleName = quickItem.getCircleName();
                String quickuserPhotosmall = quickItem.getUserPhotosmall();
                String quickdocName = quickItem.getDocName();
                String quickcommentContent = quickItem.getCommentContent();
                String orderState1 = rows.get(position).getOrderState();
                String quickScore = quickItem.getStartLevel();

                int payMoney = 0;
                // The amount is turned into text, parsed as a double and truncated to an int. 12.8
                // gives 12 and shows a reward of 12, while 0.5 gives 0 and shows free. A negative
                // amount matches neither branch.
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
                if (!quickScore.equals("")) {
                    quickRankNum = Integer.parseInt(quickScore);
                }
                vh.vDate.setText(cTime);

                // Button and star visibility is set on every path here, so this layout needs no
                // reset beforehand.
                if (StringUtils.isEmpty(quickcommentValue)) {//没有评论
                    if (!StringUtils.isEmpty(orderState1) && orderState1.equals("2")) {//待评论
                        vh.vSendComment.setVisibility(View.VISIBLE);
                        vh.vRatingBar.setVisibility(View.GONE);
                        vh.vSendComment.setText("发表评价");
                    } else {
                        vh.vSendComment.setVisibility(View.GONE);
                        vh.vRatingBar.setVisibility(View.GONE);
                    }
                } else {//已评论
                    vh.vSendComment.setVisibility(View.GONE);
                    vh.vRatingBar.setVisibility(View.VISIBLE);
                    vh.vRatingBar.setRating(0);//评论为0了
                }

                vh.vQuesTion.setText(quickItem.getQContent());
                if (!StringUtils.isEmpty(quickcommentValue)) {
                    vh.vReply.setText("完成");
                    vh.vReply.setTextColor(Color.GRAY);

                } else {
                    if (quickqState == 1) {
                        vh.vReply.setText("待回复");
                        vh.vReply.setTextColor(color);
                    } else if (quickqState == 2) {
                        vh.vReply.setText("已回复");
                        vh.vReply.setTextColor(color);
                    }
                }
                // The date finally shown is createTime with 'T' replaced by a space, or empty when
                // it has no 'T'. The raw value set earlier in this branch does not last past the
                // bind.
                vh.vDate.setText(quickCreateTime);
                break;
        }
        // Listeners are recreated on each bind so they capture the current position. The record is
        // read from rows at click time, and mItemClickListener must already be set, or the click
        // throws NullPointerException.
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
     * Doctor consults whose service type is not '1' use the group layout, and so do group and
     * family-doctor consults. Service type '1' and every other question type use the quick layout.
     * A missing service type becomes empty so equals can be called on it; qType is used without a
     * null check.
     */
    @Override
    public int getItemViewType(int position) {
        String qType = rows.get(position).getQType();
        String serviceTpye = rows.get(position).getServiceType();
        if (TextUtils.isEmpty(serviceTpye)) serviceTpye = "";
        if (qType.equals("serviceOrderConsult")) {//专家问诊
            if (!serviceTpye.equals("1")) {
                return TYPE_GROUP;
            } else
                return TYPE_QUILK_QUESTION;
        } else if (qType.equals("groupDocConsult")||qType.equals("privateDocConsult")) {//圈子咨询
           return TYPE_GROUP;
        }else{
            return TYPE_QUILK_QUESTION;
        }
    }


    /**
     * Keeps the given list itself rather than a copy, and triggers a rebind of the visible rows.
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
     * Must be called before rows can be clicked, since both click handlers call this listener
     * without a check.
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
