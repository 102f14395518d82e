package com.talvatia.app.adapter.homeSquare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Body of the path figures list. The figures are in the list's header views, so the body holds
 * no rows.
 */
public class MovePathTwoAdapter extends BaseAdapter {

    /**
     * The context is not kept, since this adapter draws nothing.
     */
    public MovePathTwoAdapter(Context context) {
    }

    @Override
    public int getCount() {
        // With no rows, getView and getItem are never reached.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
