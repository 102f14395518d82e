/*
 * Grid adapter for the channel header: each cell shows a bean's app name and its image, and cells
 * are reused through a ViewHolder kept in the view's tag.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.homepage.Jq_GridBean;

import java.util.List;

public class HeaderChannelAdapter extends BaseListAdapter<Jq_GridBean> {

    public HeaderChannelAdapter(Context context, List<Jq_GridBean> objects) {
        super(context, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is offered; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_channel, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.givImage = (ImageView) convertView.findViewById(R.id.giv_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Jq_GridBean gridBean = getItem(position);
        holder.tvTitle.setText(gridBean.getAppName());
        // getResPic is used as a drawable resource id.
        holder.givImage.setImageResource(gridBean.getResPic());
        return convertView;
    }

    static class ViewHolder {
        ImageView givImage;
        TextView tvTitle;
        TextView tvTips;

    }
}
