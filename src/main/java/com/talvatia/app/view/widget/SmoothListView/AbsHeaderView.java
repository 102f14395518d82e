/*
 * Base for list header views: fillView rejects null or empty-List data, otherwise stores it in
 * mEntity and passes it with the ListView to the subclass's getView.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class AbsHeaderView<T> {

    protected Activity mActivity;
    protected LayoutInflater mInflate;
    protected T mEntity;

    public AbsHeaderView(Activity activity) {
        mActivity = activity;
        mInflate = LayoutInflater.from(mActivity);
    }

    /**
     * Returns true only when getView was called.
     */
    public boolean fillView(T t, ListView listView) {
        if (t == null) {
            return false;
        }

        if (t instanceof List) {
            if (((List) t).size() == 0) {
                return false;
            }
        }

        mEntity = t;
        getView(t, listView);
        return true;
    }

    protected abstract void getView(T t, ListView listView);
}
