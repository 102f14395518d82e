/*
 * Base adapter for lists and grids whose rows share one layout. It holds the data list and answers
 * count and item by position. In getView it gets a ViewHolder for mLayoutId through ViewHolder.get
 * and passes it, with the row's item, to the subclass's convert. Data is replaced with setData or
 * refreshDatas, or appended with addMoreDatas, and each path ends in notifyDataSetChanged.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter base for one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    /**
     * For subclasses only; getCount always uses the loaded list's size, and this stays 0 until the
     * two-argument setData.
     */
    protected int totalNum;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount is 0 instead of failing.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public CommonAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public void setData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** totalNum: how many rows the server holds, of which datas is the loaded part. */
    public void setData(List<T> datas, int totalNum) {
        this.totalNum = totalNum;
        setData(datas);
    }

    public void refreshDatas(List<T> datas) {
        // A fresh list is built instead of clearing mDatas, so a list the caller handed in earlier
        // is not emptied.
        mDatas = new ArrayList<T>();
        addMoreDatas(datas);
    }

    /**
     * Appends into the current list object, which may be the caller's own list from setData or the
     * constructor, so that list grows too.
     */
    public void addMoreDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Runs even for null input, so the view still redraws.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        // convert gets the row's item and position after the holder is bound, so a subclass fills
        // the row entirely from these.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
