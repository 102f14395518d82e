/*
 * Serves the count, items and ids from a list of T that it keeps as given. Changes the caller
 * makes to that list therefore show after notifyDataSetChanged, and with no list it starts from an
 * empty one. Subclasses supply the row views through getView, and a row's id is its position.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of T; subclasses make the row views. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final List<T> mList;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = objects != null ? objects : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
