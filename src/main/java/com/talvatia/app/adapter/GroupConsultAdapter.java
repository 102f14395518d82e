/*
 * Shows consultation rows in a ListView through one item layout, inflated once per recycled view
 * and reached again through a ViewHolder kept as the view's tag. getView reads a row and formats
 * its creation time. It picks the question text from the remark state, fills the type label,
 * avatar and name only for team consultations, and shows either a rating or a comment button.
 * Clicks on the row and on its comment button go to the listener stored by setOnItemClick, so that
 * call must come before the user can tap. setData swaps the list and asks the list view to redraw.
 */
package com.talvatia.app.adapter;

import android.content.Context;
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
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.StringUtils;

import java.util.List;

public class GroupConsultAdapter extends BaseAdapter {


    private Context context;
    private int color;
    /**
     * Null until setOnItemClick runs. It is typed with MyNewConsultAdapter12's listener interface,
     * not the OnRecyclerViewItemClickListener declared in this class.
     */
    private MyNewConsultAdapter12.OnRecyclerViewItemClickListener mItemClickListener;
    /**
     * These are the values getItemViewType returns. They stay within 0..getViewTypeCount()-1, as
     * BaseAdapter requires.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_QUILK_QUESTION = 1;
    private List<ConsultListBean.RowsBean> rows;
    private int color_gray;

    public GroupConsultAdapter(Context context, List<ConsultListBean.RowsBean> rows) {
        // Both colors are resolved from resources once here, so getView does no resource lookups
        // per row.
        color = context.getResources().getColor(R.color.orange_circle);
        color_gray = context.getResources().getColor(R.color.color_gray);
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no views before setData
        // supplies a list.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is not checked here, so it must lie below getCount().
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to a row's place in the list, not to its
        // content, and shift after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A new view is inflated only when there is nothing to recycle. Its child lookups are
        // stored in the holder and the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.groupconsult_item, null);

            holder.vName = (TextView) convertView.findViewById(R.id.expert_name);
            holder.vProfession = (TextView) convertView.findViewById(R.id.txt_attention);
            holder.vDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.vReply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.vQuesTion = (TextView) convertView.findViewById(R.id.tv_question);
            holder.vType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.vRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.vImage = (ImageView) convertView.findViewById(R.id.ll_head_portrait);
            holder.vSendComment = (TextView) convertView.findViewById(R.id.send_comment);
            holder.icon = (ImageView) convertView.findViewById(R.id.newconsult_img);
            holder.imgSpot = (ImageView) convertView.findViewById(R.id.ll_head_spot);
            holder.ll_head_hide = (ImageView) convertView.findViewById(R.id.ll_head_hide);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility, because a recycled view may have come from the first row
        // or from any other. Only the top row hides the divider line.
        if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        ConsultListBean.RowsBean data = rows.get(position);
        final String qType = data.getQType();
        String createTime = data.getCreateTime();
        // A time with no 'T' becomes blank. Otherwise every 'T' becomes a space, so
        // yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd HH:mm:ss.
        if (StringUtils.isEmpty(createTime) || !createTime.contains("T")) {
            createTime = "";
        } else {
            createTime = createTime.replace("T", " ");
        }
        int qState = data.getQState();
        String commentValue = data.getCommentValue();
        String cirCleName = data.getUserName();
        String utPhotoSmall = data.getDocPhotosmall();
        String expertName = data.getDocName();


        String orderState = data.getOrderState();

        String startLevel = data.getStartLevel();

        String userPhotosmall = data.getUserPhotosmall();
        String time = data.getQLastAtime();

        // An empty start level gives a rating of 0. Any other text goes to Integer.parseInt, which
        // throws NumberFormatException if the text is not a whole number.
        int start = 0;
        if (!startLevel.equals("")) {
            start = Integer.parseInt(startLevel);
        }
        //时间
        holder.vDate.setText(createTime);

        // The unread dot is hidden only when isReaded is exactly "0". A missing value or any other
        // value shows it.
        if (!TextUtils.isEmpty(data.getIsReaded()) && data.getIsReaded().equals("0")) {
            holder.imgSpot.setVisibility(View.GONE);
        } else {
            holder.imgSpot.setVisibility(View.VISIBLE);
        }

        // Remark states "1", "2" and "3" show the row's new content. Any other state, or none,
        // shows the question content after the question prefix.
        String str = "";
        if (!StringUtils.isEmpty(data.getRemarkState())) {
            if (data.getRemarkState().equals("1")) {
                str = data.getNewContent();
            } else if (data.getRemarkState().equals("2")) {
                str = data.getNewContent();
            } else if (data.getRemarkState().equals("3")) {
                str = data.getNewContent();
            } else {
                str = "问：" + data.getQContent();
            }
        } else {
            str = "问：" + data.getQContent();
        }
        holder.vQuesTion.setText("问：" + data.getQContent());
        // If the chosen new content is empty, the prefixed question content is shown instead, so
        // the text view is not left blank.
        if (TextUtils.isEmpty(str)) {
            holder.vQuesTion.setText("问：" + data.getQContent());
        } else {
            holder.vQuesTion.setText(str);
        }

        holder.icon.setVisibility(View.GONE);
        // Only team consultations set the type, avatar and name here. Rows of other types have
        // those fields cleared.
        if (qType.equals("groupDocConsult")) {
            holder.vType.setText("团队咨询");
            Picasso.with(context).load(userPhotosmall).placeholder(R.mipmap.head_pic).error(R.mipmap.head_pic).into(holder.vImage);

            // Questions asked by the stored user show the full name. All others show the name
            // masked by getName, with the ll_head_hide overlay visible.
            String uesrId = PrefUtils.getString(context, "userId", "");
            if (data.getQUserId().equals(uesrId)) {
                holder.vName.setText(cirCleName);
                holder.ll_head_hide.setVisibility(View.GONE);
            } else {
                holder.ll_head_hide.setVisibility(View.VISIBLE);
                holder.vName.setText(getName(cirCleName));
            }

        } else {
            holder.vType.setText("");
            // Any pending Picasso load on this recycled ImageView is cancelled first, so a late
            // image from an earlier row cannot replace the placeholder.
            Picasso.with(context).cancelRequest(holder.vImage);
            holder.vImage.setImageResource(R.mipmap.head_pic);
            holder.vName.setText("");
            holder.ll_head_hide.setVisibility(View.GONE);
        }


        // A row with a comment shows its rating and hides the comment button. Without a comment,
        // paths below that set nothing leave a recycled view's earlier visibility and text.
        if (TextUtils.isEmpty(commentValue)) {
            // Team consultations with no comment always get the comment button. Other types get it
            // only when orderState is "2".
            if (qType.equals("groupDocConsult")) {
                holder.vRatingBar.setVisibility(View.GONE);
                holder.vSendComment.setText("发表评价");
                holder.vSendComment.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(orderState) && orderState.equals("2")) {
                    holder.vRatingBar.setVisibility(View.GONE);
                    holder.vSendComment.setText("发表评价");
                    holder.vSendComment.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.vRatingBar.setVisibility(View.VISIBLE);
            holder.vRatingBar.setRating(start);
            holder.vSendComment.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind, so each holds this call's position. They
        // read rows when clicked, so after setData the position indexes the new list.
        holder.vSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemSendComment(rows.get(position));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(rows.get(position));
            }
        });

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // Declaring two types makes the ListView keep a separate recycle pool for each value that
        // getItemViewType returns.
        return 2;
    }

    /**
     * serviceOrderConsult rows whose serviceType is not "1", and rows of any other unlisted kind,
     * get TYPE_QUILK_QUESTION. An empty serviceType is treated as "" so that the comparison cannot meet null.
     */
    @Override
    public int getItemViewType(int position) {
        String qType = rows.get(position).getQType();
        String s = rows.get(position).getServiceType();
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        int type = 0;
        if (qType.equals("serviceOrderConsult") && s.equals("1")) {
            type = TYPE_GROUP;
        } else if (qType.equals("groupDocConsult")) {
            type = TYPE_GROUP;
        } else if (qType.equals("privateDocConsult")) {
            type = TYPE_GROUP;
        } else {
            type = TYPE_QUILK_QUESTION;
        }
        return type;
    }

    /**
     * Holds the child views found once at inflation, so rebinding a recycled row needs no lookups.
     */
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
        ImageView icon;
        ImageView imgSpot;
        ImageView ll_head_hide;
        View view_line;
    }

    /**
     * The caller's list is kept as the same object, so later changes the caller makes to it show
     * up on the next redraw.
     */
    public void setData(List<ConsultListBean.RowsBean> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public void setOnItemClick(MyNewConsultAdapter12.OnRecyclerViewItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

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

    /**
     * Masks a name while keeping its first character. For example "ab" becomes "a*", "abc" becomes
     * "a*c", and "abcdef" becomes "a**f". Two stars replace the middle however long it is. Null
     * and the empty string give "".
     */
    private String getName(String str) {
        if (str == null) {
            return "";
        } else if (str.length() == 1) {
            return str;
        } else if (str.length() == 2) {
            return str.substring(0, 1) + "*";
        } else if (str.length() == 3) {
            return str.substring(0, 1) + "*" + str.substring(2, 3);
        } else if (str.length() > 3) {
            return str.substring(0, 1) + "**" + str.substring(str.length() - 1, str.length());
        }
        return "";
    }

}
