package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * doc:嵌套在ScrollView中的网格：量出全部子项的高度，自身不滚动，由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
