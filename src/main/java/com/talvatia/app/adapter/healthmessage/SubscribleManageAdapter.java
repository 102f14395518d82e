/*
 * Lists subscription rows in a ListView, each with a name, an optional shop description, a logo
 * loaded with Picasso and a subscribe button. notifyDataChanged replaces the rows. Clicks on the
 * button and on the row are forwarded by position to the one registered
 * OnItemButtionClickListener, if one is set.
 */
package com.talvatia.app.adapter.healthmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.bean.SubscribeManageBean;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubscribleManageAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Created here and never reassigned, so it is never null; notifyDataChanged copies into it
     * rather than keeping the caller's list.
     */
    private List<SubscribeManageBean.RowListBean> mList = new ArrayList<>();


    public SubscribleManageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Both callbacks receive the row position: onBtnClick for the subscribe button and onItemClick
     * for the rest of the row.
     */
    public interface OnItemButtionClickListener {
        void onBtnClick(int position);

        void onItemClick(int position);
    }

    public OnItemButtionClickListener mCallbacks = null;

    public void setOnItemButtionClickListener(OnItemButtionClickListener callbacks) {
        this.mCallbacks = callbacks;
    }

    /**
     * Clearing and then calling addAll copies the rows, so later changes to the argument do not
     * reach the adapter; a null argument throws from addAll.
     */
    public void notifyDataChanged(List<SubscribeManageBean.RowListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_scrible_manage_adapter, null);
            holder.vSpace = convertView.findViewById(R.id.vSpace);
            holder.tv_ead_name = (TextView) convertView.findViewById(R.id.tv_ead_name);
            holder.tv_ead_remarks = (TextView) convertView.findViewById(R.id.tv_ead_remarks);
            holder.iv_ead_head = (ImageView) convertView.findViewById(R.id.iv_ead_head);
            holder.bt_subscribe = (Button) convertView.findViewById(R.id.bt_subscribe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The spacer shows above the first row only. Both branches set it because recycled views
        // keep their old visibility.
        if (position == 0) {
            holder.vSpace.setVisibility(View.VISIBLE);
        } else {
            holder.vSpace.setVisibility(View.GONE);
        }

        String tv_ead_remarks = mList.get(position).getShopInfo();
        holder.tv_ead_name.setText(mList.get(position).getEaName());
        // An empty shop description hides the remarks line so it takes no space.
        if (!StringUtils.isEmpty(tv_ead_remarks)) {
            holder.tv_ead_remarks.setVisibility(View.VISIBLE);
            holder.tv_ead_remarks.setText(tv_ead_remarks);
        } else {
            holder.tv_ead_remarks.setVisibility(View.GONE);
        }

        holder.tv_ead_remarks.setText(mList.get(position).getShopInfo());
        // The same placeholder image shows while loading and on error; each bind asks Picasso to
        // load into the recycled ImageView again.
        Picasso.with(mContext).load(mList.get(position).getLogoImg())
                .placeholder(R.mipmap.serve_no_img_circle)
                .error(R.mipmap.serve_no_img_circle)
                .into(holder.iv_ead_head);

        // Listeners are set again on each bind, so the captured position matches the row now shown
        // rather than the one the view was first built for.
        holder.bt_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null)
                    mCallbacks.onBtnClick(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallbacks != null)
                    mCallbacks.onItemClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        View vSpace;
        Button bt_subscribe;
        TextView tv_ead_name, tv_ead_remarks;
        ImageView iv_ead_head;
    }
}
