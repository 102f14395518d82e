package com.talvatia.app.custom.swipemenurefreshlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of rows holding a SwipeLayout: a row is made once by generateView and filled by
 * fillValues each time it is shown; a reused row comes back closed.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** Id of the SwipeLayout inside a row. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            // A row whose id finds no SwipeLayout is reused as it is.
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close();
            }
        }
        fillValues(position, v);
        return v;
    }
}
