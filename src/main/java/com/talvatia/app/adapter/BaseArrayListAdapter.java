/*
 * Supplies a list adapter base whose row count comes from a raw ArrayList and whose row views come
 * from subclasses through getViewHolder. The nested ViewHolder either inflates a new row from a
 * layout id or gets itself back from a recycled row's tag. It also caches child lookups by id, so
 * binding the same row again skips the view tree search.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseArrayListAdapter extends BaseAdapter {

    /**
     * Subclasses assign this list; while it is null the adapter reports zero rows.
     */
    protected ArrayList data ;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The subclass creates or reuses the holder and binds the row; only the holder's root view
        // goes back to the list.
        ViewHolder viewHolder = getViewHolder(convertView, parent, position);
        return viewHolder.getConvertView() ;
    }


    public abstract ViewHolder getViewHolder(View convertView, ViewGroup parent, int position);



    protected static class ViewHolder{

        private View convertView ;

        private final SparseArray<View> views = new SparseArray<>();

        private ViewHolder(Context context, View view) {
            this.convertView = view ;
            // Storing the holder as the tag is what lets get() recover it when the list hands this
            // view back as convertView.
            this.convertView.setTag(this);
        }

        public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId ){
            if(convertView == null){
                View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false);
                return new ViewHolder(context, view);
            }else{
                return (ViewHolder)convertView.getTag() ;
            }

        }

        /**
         * Searches the row once per id and caches the result; a missing id is cached as null, so
         * it is searched again on the next call.
         */
        public <T extends View> T findViewById(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public View getConvertView() {
            return convertView;
        }

        public void setConvertView(View convertView) {
            this.convertView = convertView;
        }
    }

}
