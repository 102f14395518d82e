/*
 * Shows consultation rows in a RecyclerView with two item layouts: one with an avatar, and one
 * without an avatar that carries a payment label. getItemViewType picks the layout from the row's
 * type and service type, and onCreateViewHolder builds the matching holder. onBindViewHolder works
 * out the type again and passes the holder to handleGroupData or handNoPhoto. These fill the date,
 * the question, the reply status, and either a rating or a comment button. Row and comment clicks
 * go to the listener given to setOnItemClick. setData replaces the list and refreshes every row.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.consult.ConsultListBean;

import java.util.List;

public class MyConsultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int color;
    /**
     * Null until setOnItemClick is called. Every click handler in this adapter calls it directly.
     */
    private OnRecyclerViewItemClickListener mItemClickListener;
    private List<ConsultListBean.RowsBean> rows;
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;


    /**
     * The orange color is resolved once. It is used for the reward amount and for the pending and
     * replied status labels.
     */
    public MyConsultListAdapter(Context context, List<ConsultListBean.RowsBean> rows) {
        color = context.getResources().getColor(R.color.orange_circle);
        this.context = context;
        this.rows = rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder would stay null for any other view type, but getItemViewType only returns
        // TYPE_GROUP or TYPE_QUILK_QUESTION.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_GROUP:
                holder = new HavaPhotoItemViewHolder(parent);
                break;
            case TYPE_QUILK_QUESTION:
                holder = new NoPhotoItemViewHolder(parent);
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        // The type is worked out again from the same row. It matches the holder onCreateViewHolder
        // made, so the cast in each handler holds.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_GROUP:
                ConsultListBean.RowsBean data = rows.get(position);
                handleGroupData(holder, data,position);
                break;
            case TYPE_QUILK_QUESTION:
                ConsultListBean.RowsBean rowsBean = rows.get(position);
                handNoPhoto(holder, rowsBean,position);
                break;

        }
        // The listener holds the position from bind time and reads rows when clicked. After a
        // refresh, a rebind replaces it with one holding the new position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(rows.get(position));
            }
        });
    }

    /**
     * 无头像咨询
     * @param holder
     * @param position
     */
    private void handNoPhoto(RecyclerView.ViewHolder holder, final ConsultListBean.RowsBean data,final int position) {
        // This cast holds because onBindViewHolder calls this method only for TYPE_QUILK_QUESTION,
        // which onCreateViewHolder builds as NoPhotoItemViewHolder.
        NoPhotoItemViewHolder holder1 = (NoPhotoItemViewHolder) holder;
        String qType = data.getQType();
        String createTime = data.getCreateTime();
        int qState = data.getQState();
        //1：待回复，2：已回复
        String commentValue = data.getCommentValue();
        String examDetailID = data.getCircleName();
        String utPhotoSmall = data.getUserPhotosmall();
        String expertName = data.getDocName();
        String commentContext = data.getCommentContent();
        String ratingStr = data.getStartLevel();
        // The amount is turned into text, then parsed as a double and cut to an int, so "12.5"
        // gives 12 and "0.5" gives 0, which is shown as free. Exactly "0" skips the parse.
        String money = data.getPayMoney()+"";
        //支付金额
        int payMoney = 0;
        if(!money.equals("0")){
            payMoney = (int) Double.parseDouble(money);
        }
        //悬赏
        if (payMoney == 0 ) {
            holder1.vMoney.setText("免费");
        }else if (payMoney > 0) {
            holder1.vMoney.setText("悬赏：" + payMoney+"元");
            holder1.vMoney.setTextColor(color);
        }
        int start = 0;
        // An empty start level means a rating of 0. Any other text must be a whole number, or
        // Integer.parseInt throws.
        if (!ratingStr.equals("")) {
            start = Integer.parseInt(ratingStr);
        }
        //时间
        holder1.vDate.setText(createTime);

        //有评论内容才显示评论
        if (commentValue.equals("") && data.getOrderState().equals("2")) {
            holder1.vSendComment.setVisibility(View.VISIBLE);
            holder1.vRatingBar.setVisibility(View.GONE);
            holder1.vSendComment.setText("发表评价");
            // The click listener is attached only in this branch. A recycled holder may keep an
            // older listener, but the else branch hides the button.
            holder1.vSendComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemSendComment(data);
                }
            });

        } else {
            holder1.vSendComment.setVisibility(View.GONE);
            holder1.vRatingBar.setVisibility(View.VISIBLE);
            holder1.vRatingBar.setRating(start);
        }

        holder1.vQuesTion.setText(data.getQContent());

        //问题的状态
        if (!commentValue.equals("")) {
            holder1.vReply.setText("完成");
            holder1.vReply.setTextColor(Color.GRAY);
        } else {
            if (qState == 1) {
                holder1.vReply.setText("待回复");
                holder1.vReply.setTextColor(color);
            } else if (qState == 2) {
                holder1.vReply.setText("已回复");
                holder1.vReply.setTextColor(color);
            }
        }


        holder1.vDate.setText(createTime);
    }

    /**
     * 处理有头像处理
     *
     * @param holder
     * @param data
     * @param position
     */
    private void handleGroupData(RecyclerView.ViewHolder holder, final ConsultListBean.RowsBean data, final int position) {
        // This cast holds because onBindViewHolder calls this method only for TYPE_GROUP, which
        // onCreateViewHolder builds as HavaPhotoItemViewHolder.
        HavaPhotoItemViewHolder holder1 = (HavaPhotoItemViewHolder) holder;
        String qType = data.getQType();
        String createTime = data.getCreateTime();
        int qState = data.getQState();
        //1：待回复，2：已回复
        String commentValue = data.getCommentValue();
        String expertName = data.getCircleName();
        String utPhotoSmall = data.getUserPhotosmall();
        String doctorName = data.getDocName();
        String commentContext = data.getCommentContent();
        String ratingStr = data.getStartLevel();
        int start = 0;
        if (!ratingStr.equals("")) {
            start = Integer.parseInt(ratingStr);
        }
        //时间
        holder1.vDate.setText(createTime);

        //有评论内容才显示评论
        if (commentValue.equals("") && data.getOrderState().equals("2")) {
            holder1.vSendComment.setVisibility(View.VISIBLE);
            holder1.vRatingBar.setVisibility(View.GONE);
            holder1.vSendComment.setText("发表评价");
            holder1.vSendComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemSendComment(data);
                }
            });

        } else {
            holder1.vSendComment.setVisibility(View.GONE);
            holder1.vRatingBar.setVisibility(View.VISIBLE);
            holder1.vRatingBar.setRating(start);
        }

        holder1.vQuesTion.setText(data.getQContent());

        //问题的状态
        if (!commentValue.equals("")) {
            holder1.vReply.setText("完成");
            holder1.vReply.setTextColor(Color.GRAY);
        } else {
            if (qState == 1) {
                holder1.vReply.setText("待回复");
                holder1.vReply.setTextColor(color);
            } else if (qState == 2) {
                holder1.vReply.setText("已回复");
                holder1.vReply.setTextColor(color);
            }
        }

        //加载头像
        if (!TextUtils.isEmpty(utPhotoSmall)) {
            Picasso.with(context).load(utPhotoSmall).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder1.vImage);
        } else {
            Picasso.with(context).load(R.mipmap.head_pic).into(holder1.vImage);
        }

        // Private and service-order consultations show the doctor name. Team consultations show
        // the circle name. Any other type leaves the label and name from the view's previous row.
        if (qType.equals("privateDocConsult")) {
            holder1.vType.setText("家庭医生咨询");
            holder1.vName.setText(doctorName);
        } else if (qType.equals("serviceOrderConsult")) {
            holder1.vType.setText("医生咨询");
            holder1.vName.setText(doctorName);

        } else if (qType.equals("groupDocConsult")) {
            holder1.vType.setText("团队咨询");
            holder1.vName.setText(expertName);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before setData supplies a list.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        String qType = rows.get(position).getQType();
        String s = rows.get(position).getServiceType();
        int type = 0;
        // The && stops early, so serviceType is read only for serviceOrderConsult rows. Those rows
        // get the no-photo layout unless serviceType is "1". Every other row, whatever its type,
        // gets the avatar layout.
        if (qType.equals("serviceOrderConsult") && !s.equals("1")) {
            type = TYPE_QUILK_QUESTION;
        }else {
            type = TYPE_GROUP;
        }
        return type;
    }

    /**
     * Holds the views of the avatar layout, consult_item, found once when the holder is created.
     */
    private static class HavaPhotoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView vName;
        public TextView vProfession;
        public TextView vDate;
        public TextView vReply;
        public TextView vQuesTion;
        public TextView vType;
        public RatingBar vRatingBar;
        public ImageView vImage;
        public TextView vSendComment;

        HavaPhotoItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.consult_item, parent, false));
            vName = (TextView) itemView.findViewById(R.id.expert_name);
            vProfession = (TextView) itemView.findViewById(R.id.txt_attention);
            vDate = (TextView) itemView.findViewById(R.id.tv_date);
            vReply = (TextView) itemView.findViewById(R.id.tv_reply);
            vQuesTion = (TextView) itemView.findViewById(R.id.tv_question);
            vType = (TextView) itemView.findViewById(R.id.tv_type);
            vRatingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            vImage = (ImageView) itemView.findViewById(R.id.ll_head_portrait);
            vSendComment = (TextView) itemView.findViewById(R.id.send_comment);
        }
    }
    /**
     * 无头像holer
     */
    private static class NoPhotoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView vName;
        public TextView vProfession;
        public TextView vDate;
        public TextView vReply;
        public TextView vQuesTion;
        public TextView vType;
        public RatingBar vRatingBar;
        public ImageView vImage;
        public TextView vSendComment;
        public TextView vMoney;
        NoPhotoItemViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.consult_item1, parent, false));
            vName = (TextView) itemView.findViewById(R.id.expert_name);
            vProfession = (TextView) itemView.findViewById(R.id.txt_attention);
            vDate = (TextView) itemView.findViewById(R.id.tv_date);
            vReply = (TextView) itemView.findViewById(R.id.tv_reply);
            vQuesTion = (TextView) itemView.findViewById(R.id.tv_question);
            vType = (TextView) itemView.findViewById(R.id.tv_type);
            vRatingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            vImage = (ImageView) itemView.findViewById(R.id.ll_head_portrait);
            // The no-photo layout names its comment button send_comment1, not the send_comment id
            // used by the avatar layout.
            vSendComment = (TextView) itemView.findViewById(R.id.send_comment1);
            vMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * The caller's list is kept as the same object. notifyDataSetChanged rebinds all rows, because
     * no finer change is reported.
     */
    public void setData(List<ConsultListBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Implemented by the screen that owns this list. It receives the row bean itself for a row tap
     * or a comment-button tap.
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * item 点击事件
         *
         * @param data
         */
        void onItemClick(ConsultListBean.RowsBean data);

        /**
         * 发表评论
         *
         * @param data
         */
        void onItemSendComment(ConsultListBean.RowsBean data);
    }

}
