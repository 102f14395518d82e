package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for answer lists inside a scrolling page: it measures every row, so the list takes its full
 * height, and leaves vertical scrolling to the page around it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
