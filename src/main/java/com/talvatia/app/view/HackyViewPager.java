/*
 * Wraps a view pager so that both intercepting and handling touches depend on the isScrollable
 * flag. While the flag is false, the pager declines every touch and events go on to children or
 * parents; otherwise the standard pager logic runs.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A {@link ViewPager} that ignores touch events unless scrolling is enabled.
 */
public class HackyViewPager extends ViewPager {

    private final String TAG = HackyViewPager.class.getSimpleName();


    private boolean enabled = true;

    private boolean isScrollable = false;//外层滑动控制

    private float xDistance, xLast;

    private OnMyTouchEvent onMyTouchEvent;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScrollable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also tells the parent that the pager did not consume the event.
        if (!isScrollable)
            return false;
        return super.onTouchEvent(ev);

    }


    public void setOnMyTouchEvent(OnMyTouchEvent onMyTouchEvent){
        this.onMyTouchEvent = onMyTouchEvent;
    }
    /**
     * A callback that receives a touch event and returns whether it handled it.
     */
    public interface OnMyTouchEvent {
        boolean gestureOnTouch(MotionEvent event);
    }


}
