/*
 * Feeds a ListView from a list of map search tips and tracks one highlighted row by position;
 * setData and setSelectedPosition both trigger a redraw, and getView refills every field of a
 * recycled row so no stale text or colour carries over.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.talvatia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The map search suggestions: each row shows the place name over its address; the selected row's
 * name is green.
 */
public class SearchAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = Color.parseColor("#1DB57B");
    private static final int NAME_COLOR = Color.parseColor("#333333");

    private final LayoutInflater inflater;
    private List<Tip> tips = new ArrayList<>();
    /**
     * -1 means no row is highlighted, since no list position equals it.
     */
    private int selectedPosition = -1;

    public SearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Tip> tips) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.tips = tips == null ? new ArrayList<Tip>() : tips;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Tip getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_tip, parent, false);
        }
        Tip tip = tips.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tip_name);
        TextView address = (TextView) convertView.findViewById(R.id.tip_address);
        name.setText(tip.getName());
        // Colour is set on both branches, because a recycled row may still carry the highlight
        // colour of the row it showed before.
        name.setTextColor(position == selectedPosition ? SELECTED_COLOR : NAME_COLOR);
        address.setText(tip.getAddress());
        // Hides the address line when it is null or empty, so the name sits alone in the row.
        address.setVisibility(tip.getAddress() == null || tip.getAddress().isEmpty() ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
