package com.talvatia.app.custom.swipemenurefreshlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh frame around a list: pulling down refreshes through its PtrHandler,
 * reaching the end of the list loads the next page through its OnLoadMoreListener.
 */
public class CommonPullToRefresh extends PtrClassicFrameLayout {

    public CommonPullToRefresh(Context context) {
        super(context);
    }

    /**
     * Inflation from a layout calls this constructor. It adds no behaviour to
     * PtrClassicFrameLayout.
     */
    public CommonPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
