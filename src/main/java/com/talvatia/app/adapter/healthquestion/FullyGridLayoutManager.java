package com.talvatia.app.adapter.healthquestion;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * doc:嵌套在ScrollView中的网格：量出全部子项的高度，自身不滚动，由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Lets the RecyclerView wrap its content, which the ScrollView needs to measure the full
        // grid.
        setAutoMeasureEnabled(true);
    }

    /**
     * The outer ScrollView hands down the height left on its screen as a hint; all rows are laid
     * out past it, so a grid lower on the page shows every row too.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Half of the maximum, 1073741823, so adding the screen's own height to it cannot overflow
        // an int.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public boolean canScrollVertically() {
        // The outer ScrollView does all scrolling.
        return false;
    }
}
