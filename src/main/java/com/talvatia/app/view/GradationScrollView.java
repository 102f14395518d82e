package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The health score page's ScrollView; the page implements its scroll listener type.
 */
public class GradationScrollView extends ScrollView {

    public interface ScrollViewListener {
        /**
         * Same arguments as View.onScrollChanged, plus the scroll view that moved.
         */
        void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
