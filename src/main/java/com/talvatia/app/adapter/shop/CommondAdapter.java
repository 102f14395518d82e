/*
 * Adapts bill text lines to a ListView, each row a bare TextView built in code rather than
 * inflated from a layout.
 */
package com.talvatia.app.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单明细列表：每行一条账单文字；账单页打开时还没有账单
 */
public class CommondAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mBills = new ArrayList<>();

    public CommondAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mBills.size();
    }

    @Override
    public Object getItem(int position) {
        return mBills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else, or null, gets a new
        // TextView, so the cast can never fail.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setText(mBills.get(position));
        return view;
    }
}
