/*
 * Button that hides by sliding down when an attached list scrolls toward later items and slides
 * back when the list scrolls back. attachToListView registers a scroll-changed listener on the
 * list's ViewTreeObserver, leaving the list's own OnScrollListener free. Each callback compares
 * the first visible item and its top with the previous ones and calls toggle.
 */
package com.talvatia.app.custom.melnykov;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * Round action button that slides away while its list scrolls down and comes back when it
 * scrolls up. It watches the list's scrolling without taking the list's own scroll listener.
 */
public class FloatingActionButton extends ImageButton {

    private int lastPosition;
    private int lastTop;
    private boolean shown = true;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToListView(final AbsListView list) {
        list.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View first = list.getChildAt(0);
                if (first == null) return;
                int position = list.getFirstVisiblePosition();
                int top = first.getTop();
                // Scrolling down means a later first item, or the same item with its top moved up.
                // An equal position and top leave both flags false, and nothing changes.
                boolean down = position > lastPosition || (position == lastPosition && top < lastTop);
                boolean up = position < lastPosition || (position == lastPosition && top > lastTop);
                lastPosition = position;
                lastTop = top;
                if (down) toggle(false);
                else if (up) toggle(true);
            }
        });
    }

    private void toggle(boolean show) {
        // The shown flag keeps repeated callbacks from restarting the animation.
        if (shown == show) return;
        shown = show;
        View parent = (View) getParent();
        // The hidden offset pushes the button just past the parent's bottom edge; for example, a
        // parent 1000 high and a top of 900 give 100. With no parent, the button moves twice its
        // own height.
        float hidden = parent == null ? getHeight() * 2 : parent.getHeight() - getTop();
        animate().translationY(show ? 0 : hidden).setDuration(200).start();
    }
}
