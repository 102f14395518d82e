/*
 * Backs a list of AMap PoiItem places, one row per place with its title and snippet, and a check
 * mark only on the row at selectedPosition. setData swaps the list and refreshes the view.
 * setSelectedPosition only stores the index, so the check moves only on the next redraw, such as
 * after setData or notifyDataSetChanged.
 */
package com.talvatia.app.activity.mymapview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.talvatia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around the map centre; the selected one is checked.
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiItem> data = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is checked until another index is set; an index outside the
     * list checks no row.
     */
    private int selectedPosition;

    public SearchResultAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<PoiItem> data) {
        // Null becomes an empty list, so getCount returns 0 instead of failing.
        this.data = data == null ? new ArrayList<PoiItem>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Every field is set again below, so it shows none of its
        // old place.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_search_result, parent, false);
        }
        PoiItem item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_map_result_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_map_result_snippet)).setText(item.getSnippet());
        ((ImageView) convertView.findViewById(R.id.iv_map_result_check))
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
