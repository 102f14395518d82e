/*
 * Draws one header view over the top rows of the list, outside the list's own children. onMeasure
 * sizes the header with the list's specs. onLayout puts it at the top and calls
 * controlPinnedHeader, which asks the adapter for the state of the first visible row, then fills
 * in, moves and fades the header. dispatchDraw draws the header only while headerVisible is true,
 * and nothing happens until both a header and a PinnedHeaderAdapter are set.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the group on top pinned above its rows; when the next group
 * comes up its header pushes the pinned one out. The adapter says, per first visible row, whether
 * the header is gone (0), shown (1) or pushed up (2), and fills the header in.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * These values must match what the adapter's getPinnedHeaderState returns; any other value
     * falls to the default branch and leaves headerVisible as it was.
     */
    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    private View header;
    private PinnedHeaderAdapter pinnedAdapter;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        header = view;
        if (header != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement PinnedHeaderAdapter leaves pinnedAdapter null, and
        // controlPinnedHeader then returns at once.
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is never added as a child, so it has to be measured here by hand;
            // headerWidth and headerHeight are what every later layout call uses.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, headerWidth, headerHeight);
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the given first visible row; the adapter's onScroll calls it. */
    public void controlPinnedHeader(int position) {
        if (header == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(header, position, 255);
                if (header.getTop() != 0) {
                    header.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                int y = headerHeight;
                int alpha = 255;
                // Once the first row's bottom is above the header's height, the header follows it
                // up: with headerHeight 40 and a bottom of 10, y is 10, alpha is 255 * 10 / 40 =
                // 63 and the header is laid out from -30 to 10.
                if (first != null && first.getBottom() < headerHeight) {
                    y = first.getBottom();
                    alpha = 255 * (headerHeight + y - headerHeight) / headerHeight;
                }
                pinnedAdapter.configurePinnedHeader(header, position, alpha);
                int top = y - headerHeight;
                if (header.getTop() != top) {
                    header.layout(0, top, headerWidth, headerHeight + top);
                }
                headerVisible = true;
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, header, getDrawingTime());
        }
    }

    /** Adapter of a PinnedHeaderListView. */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }
}
