/*
 * Makes the grid report the full height of all its rows and swallow move gestures, so it can sit
 * inside a scrolling parent without scrolling itself.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class GridViewToScrollView extends GridView {

    public GridViewToScrollView(Context context) {
        super(context);
    }

    public GridViewToScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewToScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部高度，以便放在ScrollView中
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Moves are consumed without reaching the grid, while down and up events pass through,
            // so item taps still work.
            case MotionEvent.ACTION_MOVE://不移动
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
