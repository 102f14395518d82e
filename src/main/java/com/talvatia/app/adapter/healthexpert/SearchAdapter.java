package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.talvatia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Input tips of the map search: name and address; the selected one is checked.
 */
public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<Tip> data = new ArrayList<>();
    private int selectedPosition;

    public SearchAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<Tip> data) {
        this.data = data == null ? new ArrayList<Tip>() : data;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_search_result, parent, false);
        }
        Tip tip = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_map_result_title)).setText(tip.getName());
        ((TextView) convertView.findViewById(R.id.tv_map_result_snippet)).setText(tip.getAddress());
        ((ImageView) convertView.findViewById(R.id.iv_map_result_check))
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
