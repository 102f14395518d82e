/*
 * Wraps one RecyclerView row together with the adapter position it was built for; the static
 * factory inflates the row layout only when no view is passed in, so a recycled view is reused as
 * is.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView row holder for RecyclerAdapter.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final View mConvertView;
    private int mPosition;

    public RecyclerViewHolder(View itemView, int position) {
        super(itemView);
        mConvertView = itemView;
        mPosition = position;
    }

    /**
     * Inflates with attachToRoot false, so the parent's layout params apply but RecyclerView
     * itself adds the view to the parent later.
     */
    public static RecyclerViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        return new RecyclerViewHolder(convertView, position);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void updatePosition(int position) {
        mPosition = position;
    }
}
