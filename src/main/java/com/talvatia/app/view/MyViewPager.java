package com.talvatia.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (pages then change only through setCurrentItem)
 * and that tells its ChangeViewCallback which way the user scrolls and which page is shown.
 */
public class MyViewPager extends ViewPager {

    private boolean scrollable = true;
    private ChangeViewCallback changeViewCallback;
    private int currentPage;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // offset is 0 once a page has settled, so a direction is reported only while the
                // pager is between pages.
                if (changeViewCallback != null && offset > 0) {
                    // A position below the current page means a pull towards the previous page.
                    // currentPage changes only in onPageSelected.
                    boolean left = position < currentPage;
                    changeViewCallback.changeView(left, !left);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (changeViewCallback != null) {
                    changeViewCallback.getCurrentPageIndex(position);
                }
            }
        });
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setChangeViewCallback(ChangeViewCallback callback) {
        changeViewCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager neither intercepts nor handles touches. Children still get
        // them, and only setCurrentItem changes the page.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public interface ChangeViewCallback {
        /** The user scrolls towards the previous (left) or the next (right) page. */
        void changeView(boolean left, boolean right);

        void getCurrentPageIndex(int currentIndex);
    }
}
