/*
 * Shows private-message conversations in swipeable rows and reports delete taps on a row's menu to
 * a registered callback. The list comes from the constructor or from setData, which replaces it
 * and refreshes the view. For each row, the relation type decides which name field and which
 * avatar URL are shown, and an alias takes precedence over either name. setDeleteCallBack must be
 * called before any row's menu is tapped, because the click handler calls the callback directly.
 */
package com.talvatia.app.adapter.message;

import android.content.Context;
import android.util.Log;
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
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.SwipeLayout;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.List;

public class PrivateMsgAdapter extends BaseAdapter {

    private Context mContext;
    private List<NewPrivateMsgEntity.NewPrivateMsg> list_data;
    private DeleteCallBack callBack;

    public PrivateMsgAdapter(Context mContext, List<NewPrivateMsgEntity.NewPrivateMsg> list) {
        this.mContext = mContext;
        this.list_data = list;
    }



    @Override
    public int getCount() {
        return list_data == null ? 0 :list_data.size();
    }

    @Override
    public Object getItem(int i) {
        return list_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates its layout once and caches its child views in the holder kept as the
        // tag; recycled rows reuse that holder.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_msg2, null);
            holder.tvMsgName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tvNum = (TextView) view.findViewById(R.id.tv_num);
            holder.rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
            holder.ivHead = (ImageView) view.findViewById(R.id.iv_headimg);
            holder.ll_menu = (LinearLayout) view.findViewById(R.id.ll_menu_shanchu);
            holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.sqswipeLayout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list_data.size() != 0){
            final NewPrivateMsgEntity.NewPrivateMsg privateBean=list_data.get(position);
        if (!StringUtils.isEmpty(privateBean.createTime)) {
            // An empty time sets blank text so that a recycled row does not keep the previous
            // conversation's date.
            holder.tvTime.setText(TimeUtils.formatDateYYYY_MM_DD(privateBean.createTime));
        } else {
            holder.tvTime.setText("");
        }


        holder.tvContent.setText(privateBean.content);

        // mesNum is a string parsed with Integer.valueOf, so a null or non-numeric value throws
        // NumberFormatException during binding.
        int newMsgNum=Integer.valueOf(privateBean.mesNum);

            Log.w("qjq","newMsgNum="+ newMsgNum);
            // Only the badge's visibility changes here: a count of 3 shows it and 0 hides it,
            // while its text comes from the layout.
            if (newMsgNum>0){
                holder.tvNum.setVisibility(View.VISIBLE);
            }else {
                holder.tvNum.setVisibility(View.GONE);
            }

        // Type "1" shows the alias or userName with PHOTOSMALL, and type "2" shows the alias or
        // senduserName with recePHOTOSMALL. Any other or null type leaves the name and avatar as
        // they were, so a recycled row keeps the earlier values.
        if(privateBean.relationType !=null&& privateBean.relationType.equals("1")){
            if (!StringUtils.isEmpty(privateBean.aliasName)) {
                holder.tvMsgName.setText(privateBean.aliasName);
            } else {
                holder.tvMsgName.setText(privateBean.userName);
            }
            Picasso.with(mContext).load(privateBean.PHOTOSMALL).into(holder.ivHead);
        }else  if(privateBean.relationType != null&& privateBean.relationType.equals("2")){
            if (!StringUtils.isEmpty(privateBean.aliasName)) {
                holder.tvMsgName.setText(privateBean.aliasName);
            } else {
                holder.tvMsgName.setText(privateBean.senduserName);
            }
            Picasso.with(mContext).load(privateBean.recePHOTOSMALL).into(holder.ivHead);
        }



        // The listener is set again on each bind and replaces the recycled row's old one, so a tap
        // reports this row's data.
        holder.ll_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the row's userId and its position; the adapter itself
                // leaves the list unchanged.
                callBack.deleteItem(privateBean.userId,position);
            }
        });
        }

        return view;
    }

    /**
     * The adapter keeps the passed reference, so changes the caller later makes to that list
     * appear after the next refresh.
     */
    public void setData(List<NewPrivateMsgEntity.NewPrivateMsg> list) {
        this.list_data = list;
        notifyDataSetChanged();
    }

    public void setDeleteCallBack(DeleteCallBack callBack) {
        this.callBack = callBack;
    }

    public interface  DeleteCallBack{
        void deleteItem(String userId,int i);
    }

    class ViewHolder {
        RelativeLayout rlItem, rlItem2;
        TextView tvMsgName, tvTime, tvContent, tvNum, tvMsgName2, tvTime2, tvContent2, tvNum2;
        LinearLayout ll_menu;
        ImageView ivHead, ivHead2;
        SwipeLayout swipeLayout;
    }
}
