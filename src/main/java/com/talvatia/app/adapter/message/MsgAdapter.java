package com.talvatia.app.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.NewMsgEntity;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the message overview, which always shows three fixed rows: system notices,
 * interaction messages and friend messages.
 */
public class MsgAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewMsgEntity.NewMsg> mDataList = new ArrayList<>();
    private List<NewPrivateMsgEntity.NewPrivateMsg> list_data;


    public MsgAdapter(Context mContext, List<NewMsgEntity.NewMsg> list) {
        this.mDataList = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The row count is fixed at 3 whatever the list size, as long as the list is not null;
        // rows are picked by index, not by list length.
        return mDataList == null ? 0 : 3;
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only row layout item_msg3 is used here, so one ViewHolder shape fits every recycled
        // view.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_msg3, null);
            holder = new ViewHolder();
            holder.tvMsgName2 = (TextView) view.findViewById(R.id.tv_name2);
            holder.tvTime2 = (TextView) view.findViewById(R.id.tv_time2);
            holder.tvContent2 = (TextView) view.findViewById(R.id.tv_content2);
            holder.tvNum2 = (TextView) view.findViewById(R.id.tv_num2);
            holder.rlItem2 = (RelativeLayout) view.findViewById(R.id.rl_item2);
            holder.ivHead2 = (ImageView) view.findViewById(R.id.iv_headimg2);
            holder.btLine = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
            // Row 0 reads system notice text and time from list entry 0.
            if (i == 0) {
                holder.tvMsgName2.setText("系统通知");
                Picasso.with(mContext).load(R.mipmap.msg_system).into(holder.ivHead2);
                if (!StringUtils.isEmpty(mDataList.get(0).systemConent)) {
                    holder.tvContent2.setText(mDataList.get(0).systemConent);
                } else {
                    // An empty content string shows the "no unread messages" text instead of a
                    // blank row.
                    holder.tvContent2.setText("暂无未读消息");
                }
                if (!StringUtils.isEmpty(mDataList.get(0).systemCreateTime)) {
                    holder.tvTime2.setText(TimeUtils.formatDateYYYY_MM_DD(mDataList.get(0).systemCreateTime));
                } else {
                    holder.tvTime2.setText("");
                }
                if (!StringUtils.isEmpty(mDataList.get(10).systemCount)) {
                    // The count string must be a decimal integer, or Integer.valueOf throws
                    // NumberFormatException; the badge shows only for a value above 0.
                    if (Integer.valueOf(mDataList.get(10).systemCount) > 0) {
                        holder.tvNum2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvNum2.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvNum2.setVisibility(View.GONE);
                }
            }

            // Row 1 reads interaction text and time from list entry 1.
            if (i == 1) {
                holder.tvMsgName2.setText("互动消息");
                Picasso.with(mContext).load(R.mipmap.msg_jiaohu).into(holder.ivHead2);
                if (!StringUtils.isEmpty(mDataList.get(1).allConent)) {
                    holder.tvContent2.setText(mDataList.get(1).allConent);
                } else {
                    holder.tvContent2.setText("暂无未读消息");
                }
                if (!StringUtils.isEmpty(mDataList.get(1).allCreateTime)) {
                    holder.tvTime2.setText(TimeUtils.formatDateYYYY_MM_DD(mDataList.get(1).allCreateTime));
                } else {
                    holder.tvTime2.setText("");
                }
                if (!StringUtils.isEmpty(mDataList.get(10).allCount)) {
                    if (Integer.valueOf(mDataList.get(10).allCount) > 0) {
                        holder.tvNum2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvNum2.setVisibility(View.GONE);
                    }
                } else {
                    holder.tvNum2.setVisibility(View.GONE);
                }
            }
        // The divider is made visible again on every bind before row 2 hides it, because a
        // recycled view from row 2 would otherwise keep it hidden.
        holder.btLine.setVisibility(View.VISIBLE);
            if (i == 2) {
            // The last row hides its bottom divider; INVISIBLE keeps the row height unchanged.
            holder.btLine.setVisibility(View.INVISIBLE);
            holder.tvMsgName2.setText("好友信息");
            // The friend row never shows a time, so any time left from a recycled view is cleared.
            holder.tvTime2.setText("");
            Picasso.with(mContext).load(R.mipmap.friend_msg).into(holder.ivHead2);

            if (!StringUtils.isEmpty(mDataList.get(11).friendMessageContent)) {
                holder.tvContent2.setText(mDataList.get(11).friendMessageContent);
            } else {
                holder.tvContent2.setText("暂无未读消息");
            }
            if (!StringUtils.isEmpty(mDataList.get(10).friendMessageNum)) {
                if (Integer.valueOf(mDataList.get(10).friendMessageNum) > 0) {
                    holder.tvNum2.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNum2.setVisibility(View.GONE);
                }
            } else {
                holder.tvNum2.setVisibility(View.GONE);
            }
        }

        return view;
    }


    /**
     * Replaces the list reference and refreshes; the row count stays 3 for any non-null list.
     */
    public void setData(List<NewMsgEntity.NewMsg> list) {
        this.mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the list; no refresh is triggered.
     */
    public void setPrivateMsgData(List<NewPrivateMsgEntity.NewPrivateMsg> list) {
        this.list_data = list;
    }

    class ViewHolder {
        RelativeLayout rlItem, rlItem2;
        TextView tvMsgName, tvTime, tvContent, tvNum, tvMsgName2, tvTime2, tvContent2, tvNum2;
        LinearLayout ll_menu;
         ImageView ivHead, ivHead2;
        SwipeLayout swipeLayout;
        View btLine;
    }
}
