/*
 * A generic RecyclerView adapter that inflates every item from one layout id and passes each bound
 * item to the subclass's convert method. Click and long-click listeners are attached once per
 * holder in onCreateViewHolder. They look up the item in mDatas by the holder's current position
 * and hand both to the one OnItemClickListener. Subclasses can override isEnabled to skip listener
 * setup for a view type, or getPosition to change how a holder's position is resolved.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {


    protected int mLayoutId;
    /**
     * Kept by reference, so changes made to the caller's list show up here once the adapter is
     * notified.
     */
    protected List<T> mDatas;

    protected LayoutInflater mInflater;
    protected Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RecyclerAdapter(Context context, int layoutId, List<T> datas) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // The holder is created with -1 as its position; onBindViewHolder records the real
        // position through updatePosition.
        RecyclerViewHolder viewHolder = RecyclerViewHolder.get(mContext, null, parent, mLayoutId, -1);

        setListener(parent, viewHolder, viewType);

        return viewHolder;
    }

    /**
     * Returning false for a view type leaves its items without click or long-click handling.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected int getPosition(RecyclerViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    protected void setListener(final ViewGroup parent, final RecyclerViewHolder viewHolder, int viewType) {
        if (!isEnabled(viewType))
            return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the view is created,
                    // so it follows moves in the list. It can be NO_POSITION (-1) during a layout
                    // change, and such a click is ignored.
                    int position = getPosition(viewHolder);
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });

        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(viewHolder);
                    if (position == RecyclerView.NO_POSITION)
                        return false;
                    // The returned value tells the framework whether the long click was consumed;
                    // with no listener or no valid position it reports false.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The position is stored before convert runs, so convert can rely on the holder's recorded
        // position.
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));

    }

    public abstract void convert(RecyclerViewHolder holder, T t);


    @Override
    public int getItemCount() {
        // Equals mDatas.size() in every case; mDatas must be non-null.
        return mDatas.size() != 0 ? mDatas.size() : 0;
    }

    /**
     * Both callbacks receive the RecyclerView parent, the tapped item view, the item taken from
     * mDatas and its adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T o, int position);

        boolean onItemLongClick(ViewGroup parent, View view, T o, int position);
    }


}
