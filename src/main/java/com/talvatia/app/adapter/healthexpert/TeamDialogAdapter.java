/*
 * Adapts team name strings to a one-line list layout, reusing a recycled row when the list hands
 * one back.
 */
package com.talvatia.app.adapter.healthexpert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The team names of the select-team dialog, one line each. The dialog gives it no teams, so it
 * lists none.
 */
public class TeamDialogAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> teams = new ArrayList<>();

    public TeamDialogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public String getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // android.R.layout.simple_list_item_1 has a TextView as its root, so the returned row
            // can be cast and filled without a findViewById lookup.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(teams.get(position));
        return convertView;
    }
}
