/*
 * List adapter for the type options: each row shows an entry's key. The row at selectedPosition is
 * drawn in color_333 and the other rows in gray.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;

import java.util.List;

/**
 * 类型筛选Adapter
 */
public class LeiXingAdapter extends BaseListAdapter<FilterEntity> {
    /**
     * Starts at 100, which matches no row unless the list has more than 100 entries, so at first
     * nothing is highlighted.
     */
    private int selectedPosition = 100;

    public LeiXingAdapter(Context context) {
        super(context);
    }

    public LeiXingAdapter(Context context, List<FilterEntity> objects) {
        super(context, objects);
    }
    /**
     * Changes the highlighted row and redraws the list.
     */
    public void setSelectedEntity(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the ViewHolder in the tag. The colour is set on every bind, so
        // a recycled row never keeps another row's highlight.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_leixing, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterEntity item = getItem(position);
        holder.tvTitle.setText(item.getKey());
        if (selectedPosition==position) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;


    }
}
