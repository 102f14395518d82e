/*
 * Shows a list of consultation rows in one of two row layouts, chosen per position by
 * getItemViewType and bound in getView. getView inflates a layout only when ListView passes no
 * recycled view, caching its child views in a ViewHolder stored as the view's tag. It then fills
 * date, question, status label and rating or comment button from the row, plus avatar and name in
 * one layout or a reward amount in the other. Taps on the row or its comment button go to the
 * listener given through setOnItemClick, which must be set before the first tap because the
 * handlers call it unchecked. setData swaps the list and asks the ListView to redraw.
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

/**
 * ListView adapter over ConsultListBean.RowsBean items, holding the row list, the listener and a
 * cached accent color.
 */
public class MyNewConsultListAdapter extends BaseAdapter {
    /**
     * View type ids; BaseAdapter requires each to lie in the range 0 to getViewTypeCount() - 1, so
     * adding a type means raising that count as well.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;

    /**
     * Stays null until setOnItemClick is called; both click handlers in getView dereference it
     * directly.
     */
    private OnRecyclerViewItemClickListener mItemClickListener;


    /**
     * May be null; getCount treats null as empty, while getItem, getView and getItemViewType index
     * it directly.
     */
    private List<ConsultListBean.RowsBean> rows;
    private Context context;
    /**
     * Orange accent resolved once in the constructor and reused for the pending and replied labels
     * and the reward text.
     */
    private int color;

    public MyNewConsultListAdapter(Context context, List<ConsultListBean.RowsBean> rows) {
        super();
        color = context.getResources().getColor(R.color.orange_circle);
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // A null list yields 0, so ListView asks for no views and none of the indexing methods
        // run.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable once setData changes the list.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two type constants; ListView keeps a separate recycle pool per type, so a
        // recycled view always carries the holder for its own layout.
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View contentView = null;
        // Computed before inflating so the choice of layout and the later binding switch agree for
        // this position.
        int type = getItemViewType(i);
        if (view == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_GROUP:
                    contentView = View.inflate(context, R.layout.consult_item, null);
                    holder.vName = (TextView) contentView.findViewById(R.id.expert_name);
                    holder.vProfession = (TextView) contentView.findViewById(R.id.txt_attention);
                    holder.vDate = (TextView) contentView.findViewById(R.id.tv_date);
                    holder.vReply = (TextView) contentView.findViewById(R.id.tv_reply);
                    holder.vQuesTion = (TextView) contentView.findViewById(R.id.tv_question);
                    holder.vType = (TextView) contentView.findViewById(R.id.tv_type);
                    holder.vRatingBar = (RatingBar) contentView.findViewById(R.id.ratingBar);
                    holder.vImage = (ImageView) contentView.findViewById(R.id.ll_head_portrait);
                    holder.vSendComment = (TextView) contentView.findViewById(R.id.send_comment);

                    break;
                case TYPE_QUILK_QUESTION:
                    // The second layout reads its comment button from send_comment1 and adds
                    // tv_money; vMoney is only looked up here, and only the TYPE_QUILK_QUESTION
                    // binding touches it.
                    contentView = View.inflate(context, R.layout.consult_item1, null);
                    holder.vName = (TextView) contentView.findViewById(R.id.expert_name);
                    holder.vProfession = (TextView) contentView.findViewById(R.id.txt_attention);
                    holder.vDate = (TextView) contentView.findViewById(R.id.tv_date);
                    holder.vReply = (TextView) contentView.findViewById(R.id.tv_reply);
                    holder.vQuesTion = (TextView) contentView.findViewById(R.id.tv_question);
                    holder.vType = (TextView) contentView.findViewById(R.id.tv_type);
                    holder.vRatingBar = (RatingBar) contentView.findViewById(R.id.ratingBar);
                    holder.vImage = (ImageView) contentView.findViewById(R.id.ll_head_portrait);
                    holder.vSendComment = (TextView) contentView.findViewById(R.id.send_comment1);
                    holder.vMoney = (TextView) contentView.findViewById(R.id.tv_money);
                    break;
            }
            // Storing the holder in the tag lets later calls skip the findViewById lookups.
            contentView.setTag(holder);

        } else {
            // A recycled view still shows its previous row, so each field bound below overwrites
            // that earlier state.
            holder = (ViewHolder) view.getTag();
            contentView = view;
        }
        switch (type) {
            case TYPE_GROUP: {
                ConsultListBean.RowsBean groupMsg = rows.get(i);
                String type1 = groupMsg.getQType();
                String date = "";
                String createTime = groupMsg.getCreateTime();
                // A timestamp with a 'T' separator becomes date with the 'T' replaced by a space;
                // an empty value or one without 'T' leaves date as "".
                if (StringUtils.isEmpty(createTime)) {
                } else {
                    if (createTime.contains("T"))
                        date = createTime.replace("T", " ");
                }
                int state = groupMsg.getQState();
                String vNameString = "";
                String commentValue = groupMsg.getCommentValue();
                String passportName = groupMsg.getCircleName();
                String imageUrl = groupMsg.getUserPhotosmall();
                String DocName = groupMsg.getDocName();
                String commentContent = groupMsg.getCommentContent();
                String orderState = groupMsg.getOrderState();
                int vRatingBarValue = 0;
                String startLevel = groupMsg.getStartLevel();
                // An empty startLevel keeps the rating at 0; any other value must be an integer
                // string or parseInt throws NumberFormatException.
                if (!startLevel.equals(""))
                    vRatingBarValue = Integer.parseInt(startLevel);
                holder.vDate.setText(date);
                // In the group layout, the comment button appears only for unrated rows whose
                // orderState is "2". Every other case resets to the rating bar at 0, which rows
                // that have a comment then fill with their rating.
                if (StringUtils.isEmpty(commentValue) && "2".equals(orderState)) {
                    holder.vSendComment.setVisibility(View.VISIBLE);
                    holder.vRatingBar.setVisibility(View.GONE);
                    holder.vSendComment.setText("发表评价");
                } else {
                    holder.vSendComment.setVisibility(View.GONE);
                    holder.vRatingBar.setVisibility(View.VISIBLE);
                    holder.vRatingBar.setRating(0);
                }
                // Runs after the block above so a commented row's stored star level replaces the 0
                // set there; for example startLevel "4" shows four stars.
                if (!StringUtils.isEmpty(commentValue)) {
                    holder.vSendComment.setVisibility(View.GONE);
                    holder.vRatingBar.setVisibility(View.VISIBLE);
                    holder.vRatingBar.setRating(vRatingBarValue);
                }
                // 问题内容
                holder.vQuesTion.setText(groupMsg.getQContent());
                // A non-empty comment wins over state and shows a gray label; state 1 and 2 use
                // the accent color, and any other state leaves vReply as it was.
                if (!commentValue.equals("")) {// 判断 是否回复 和是否评论
                    holder.vReply.setText("完成");
                    holder.vReply.setTextColor(Color.GRAY);
                } else if (state == 1) {
                    holder.vReply.setText("待回复");
                    holder.vReply.setTextColor(color);
                } else if (state == 2) {
                    holder.vReply.setText("已回复");
                    holder.vReply.setTextColor(color);
                }


                // 判断头像是否存在
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Placeholder and error share the default head image, so a slow or failed load
                    // never shows the recycled row's old avatar.
                    Picasso.with(context).load(imageUrl).placeholder(R.mipmap.head_pic).error(R.mipmap
                            .head_pic).into
                            (holder.vImage);
                } else {
                    // Loading the default resource explicitly, rather than skipping the call,
                    // clears the avatar left from a recycled row.
                    Picasso.with(context).load(R.mipmap.head_pic).into
                            (holder.vImage);
                }
                // 判断 咨询类型 是团队咨询 还是医生咨询
                //医生
                if (type1.equals("privateDocConsult")) {
                    holder.vType.setText("家庭医生咨询");
                    vNameString = DocName;
                    holder.vName.setText(vNameString);
                    //普通服务
                } else if (type1.equals("serviceOrderConsult")) {
                    holder.vType.setText("医生咨询");
                    vNameString = DocName;
                    holder.vName.setText(vNameString);
                    //团队
                } else if (type1.equals("groupDocConsult")) {
                    holder.vType.setText("团队咨询");
                    vNameString = passportName;
                    holder.vName.setText(vNameString);
                }
                break;
            }
            case TYPE_QUILK_QUESTION:
                // This branch sets no avatar, name or type label, and uses the same status and
                // date rules as the group branch.
                ConsultListBean.RowsBean groupMsg = rows.get(i);
                String type1 = groupMsg.getQType();
                String date = "";
                String createTime = groupMsg.getCreateTime();//发布时间
                if (StringUtils.isEmpty(createTime)) {
                } else {
                    if (createTime.contains("T"))
                        date = createTime.replace("T", " ");
                }
                int state = groupMsg.getQState();
                String commentValue = groupMsg.getCommentValue();
                String passportName = groupMsg.getCircleName();
                String imageUrl = groupMsg.getUserPhotosmall();
                String DocName = groupMsg.getDocName();
                String commentContent = groupMsg.getCommentContent();
                String orderState = rows.get(i).getOrderState();
                String startLevel = groupMsg.getStartLevel();
                // The pay amount is turned into text and parsed back, truncating toward zero: 12.9
                // becomes 12, and text that fails to parse counts as 0, shown as free.
                String payMoney = groupMsg.getPayMoney() + "";
                int money = 0;
                if (!StringUtils.isEmpty(payMoney)) {
                    try {
                        money = (int) Double.parseDouble(payMoney);
                    } catch (NumberFormatException e) {
                        money = 0;
                    }
                }

                //悬赏依据 > 0  免费 == 0
                if (money == 0) {
                    holder.vMoney.setText("免费");
                } else if (money > 0) {
                    holder.vMoney.setText("悬赏：" + money + "元");
                    holder.vMoney.setTextColor(color);
                }


                int vRatingBarValue = 0;
                if (!startLevel.equals(""))
                    vRatingBarValue = Integer.parseInt(startLevel);
                holder.vDate.setText(createTime);
                // With no orderState the row shows the rating bar at 0; otherwise an uncommented
                // row with orderState "2" gets the comment button.
                if (StringUtils.isEmpty(orderState)) {
                    holder.vSendComment.setVisibility(View.GONE);
                    holder.vRatingBar.setVisibility(View.VISIBLE);
                    holder.vRatingBar.setRating(0);
                } else {
                    if (StringUtils.isEmpty(commentValue) && orderState.equals("2")) {
                        holder.vSendComment.setVisibility(View.VISIBLE);
                        holder.vRatingBar.setVisibility(View.GONE);
                        holder.vSendComment.setText("发表评价");
                    } else {
                        holder.vSendComment.setVisibility(View.GONE);
                        holder.vRatingBar.setVisibility(View.VISIBLE);
                        holder.vRatingBar.setRating(0);
                    }
                }
                // 问题内容
                holder.vQuesTion.setText(groupMsg.getQContent());


                if (!commentValue.equals("")) {// 判断 是否回复 和是否评论
                    holder.vReply.setText("完成");
                    holder.vReply.setTextColor(Color.GRAY);
                } else if (state == 1) {
                    holder.vReply.setText("待回复");
                    holder.vReply.setTextColor(color);
                } else if (state == 2) {
                    holder.vReply.setText("已回复");
                    holder.vReply.setTextColor(color);
                }

                // Replaces the raw createTime set earlier, so the row ends up with the
                // 'T'-replaced form, or an empty string when createTime had no 'T'.
                holder.vDate.setText(date);
                break;
        }
        // 发表评论
        holder.vSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemSendComment(rows.get(i));
            }
        });
        // 点击
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(rows.get(i));
            }
        });
        return contentView;
    }

    @Override
    public int getItemViewType(int position) {
        // Only serviceOrderConsult rows whose serviceType is not "1" use the second layout; for
        // example serviceOrderConsult with serviceType "1" falls back to TYPE_GROUP. Both getters
        // must return non-null.
        String qType = rows.get(position).getQType();
        String serviceType = rows.get(position).getServiceType();
        if (qType.equals("serviceOrderConsult") && !serviceType.equals("1"))
            return TYPE_QUILK_QUESTION;
        else
            return TYPE_GROUP;
    }

    /**
     * Child views of one inflated row; which fields are filled depends on the layout type that
     * created it.
     */
    class ViewHolder {
        TextView vName, vProfession, vDate, vReply, vQuesTion, vType, vSendComment, vMoney;
        RatingBar vRatingBar;
        ImageView vImage;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then triggers a rebind of visible
     * rows.
     */
    public void setData(List<ConsultListBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's bean, read from rows at the moment of the tap.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(ConsultListBean.RowsBean info);

        void onItemSendComment(ConsultListBean.RowsBean info);
    }

    /**
     * Replaces any earlier listener; passing null makes later taps fail in the click handlers.
     */
    public void setOnItemClick(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }
}
