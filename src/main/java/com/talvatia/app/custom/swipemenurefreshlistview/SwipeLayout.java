/*
 * Row layout with two layers: the first child is a menu pinned to the right edge, and the last
 * child is a surface shifted left with translationX to uncover it. onInterceptTouchEvent takes a
 * gesture from the row's children only once it becomes a horizontal drag. onTouchEvent then moves
 * the surface with the finger and, on release, settles it fully open or closed. The open flag is
 * the settled state that layout and cancelled gestures return to.
 */
package com.talvatia.app.custom.swipemenurefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides its top (last) child left to show the menu (first child) lying under it
 * at the right edge. A tap on the closed row goes to its single-click listener.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private OnClickListener singleClickListener;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth() {
        // With only one child there is no menu, so the width is 0 and moveSurface does nothing.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int w = menu.getMeasuredWidth();
            // Pins the menu to the right edge at its measured width, keeping the vertical position
            // from the FrameLayout pass.
            menu.layout(right - left - w, menu.getTop(), right - left, menu.getBottom());
        }
        // Reapplying the translation keeps an open row open after a relayout, using the menu's new
        // width.
        moveSurface(open ? -menuWidth() : 0);
    }

    private void moveSurface(float x) {
        View s = surface();
        if (s != null && getChildCount() > 1) {
            // Clamped to between minus the menu width and 0: with a 200-pixel menu, a drag of -300
            // from closed stops at -200, and any drag right from closed stays at 0.
            s.setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
        }
    }

    public void open() {
        open = true;
        // Jumps without animation. The flag is set first, so a later layout keeps the same state.
        moveSurface(-menuWidth());
    }

    public void close() {
        open = false;
        moveSurface(0);
    }

    public void setOnSingleClickListener(OnClickListener listener) {
        singleClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move wider than the touch slop and more horizontal than vertical is taken
                // from the children, so taps reach them and vertical moves stay with the list.
                dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Runs when no child takes the down event, and returning true keeps the rest of
                // the gesture here. When onInterceptTouchEvent took the drag instead, this branch
                // doesn't run, and its down position and dragging flag carry over.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // Stops the list from intercepting, so it won't scroll while the row is being
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The offset is measured from the settled position, so with a 200-pixel menu,
                    // dragging an open row right by 50 puts it at -150.
                    moveSurface((open ? -menuWidth() : 0) + dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    View s = surface();
                    // Release snaps at the halfway mark: with a 200-pixel menu, a surface at -120
                    // opens and one at -80 closes.
                    if (s != null && -s.getTranslationX() > menuWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (open) {
                    close();
                } else if (singleClickListener != null) {
                    singleClickListener.onClick(this);
                }
                dragging = false;
                return true;
            default:
                // Any other action, such as a cancel, returns the surface to its settled state.
                dragging = false;
                if (open) {
                    open();
                } else {
                    close();
                }
                return true;
        }
    }
}
