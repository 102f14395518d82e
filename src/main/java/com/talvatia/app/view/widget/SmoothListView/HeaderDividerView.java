/*
 * Adds a fixed divider layout as a ListView header; the string argument is ignored.
 */
package com.talvatia.app.view.widget.SmoothListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.R;

public class HeaderDividerView extends AbsHeaderView<String> {

    public HeaderDividerView(Activity activity) {
        super(activity);
    }

    protected void getView(String string, ListView listView) {
        View inflate = mInflate.inflate(R.layout.header_divider_layout, listView, false);
        listView.addHeaderView(inflate);
    }
}
