/*
 * Places a FilterView2 inside a ListView header and forwards title and price-arrow updates to it.
 * getView must run before the setters or getFilterView, because fakeFilterView is only assigned
 * there.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.R;

public class HeaderFilterView extends AbsHeaderView<Object> {

    FilterView2 fakeFilterView;

    public HeaderFilterView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(Object obj, ListView listView) {
        // Inflated with the list as parent but not attached to it, so that addHeaderView can
        // attach it.
        View inflate = mInflate.inflate(R.layout.header_filter_layout, listView, false);
        fakeFilterView = (FilterView2)inflate.findViewById(R.id.fake_filterView);
        listView.addHeaderView(inflate);
    }

    public void setPriecArrow(String state){
        fakeFilterView.setPriecArrow(state);
    }

    public void setZongheName(String name){
        fakeFilterView.setZongheName(name);
    }

    public void setLxName(String name){
        fakeFilterView.setLxName(name);
    }

    public void setQbName(String name){
        fakeFilterView.setQbName(name);
    }

    public FilterView2 getFilterView(){
        return fakeFilterView;
    }
}
