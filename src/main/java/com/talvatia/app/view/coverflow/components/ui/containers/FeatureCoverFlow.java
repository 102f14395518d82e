/*
 * Lays out only the items near the current ring position, up to two on each side of the centre, on
 * every layout pass. offset holds that position in item units. Drags change it through the gesture
 * detector, and lifting a finger rounds it to a whole item. onLayout re-adds the nearby items,
 * taken from a cache keyed by adapter position, and sets each one's position, scale and Y rotation
 * from its distance to offset. wrap maps any ring position to an adapter position, so the ring has
 * no ends.
 */
package com.talvatia.app.view.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * An endless cover flow: the items go round in a ring, the centre one full size and facing the
 * viewer, its neighbours smaller and turned away. A drag turns the ring and lets go on the nearest
 * item; positions beyond either end wrap round.
 */
public class FeatureCoverFlow extends AdapterView<Adapter> {

    private static final int SIDE_ITEMS = 2;
    private static final float ITEM_SPACING = 0.6f;

    private Adapter adapter;
    /**
     * Item views keyed by adapter position; cleared when the adapter or its data change, and
     * evicts its lowest key when full.
     */
    private final SparseArray<View> cache = new SparseArray<>();
    private int cacheLimit = Integer.MAX_VALUE;
    /**
     * Current centre in item units, fractional during a drag; 2.5 means halfway between items 2
     * and 3.
     */
    private float offset;
    private float rotationThreshold = 0.5f;
    private float scalingThreshold = 0.5f;
    private int firstItemOffset;
    private int itemWidth;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearCache();
            requestLayout();
        }
    };

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (itemWidth > 0) {
                    // A drag of one item width times ITEM_SPACING moves offset by one item; with
                    // items 200 wide that is 120 pixels. Dragging left gives a positive distanceX
                    // and so brings later items to the centre.
                    offset += distanceX / (itemWidth * ITEM_SPACING);
                    requestLayout();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int center = Math.round(offset);
                View view = cache.get(wrap(center));
                if (view != null) {
                    performItemClick(view, wrap(center), adapter.getItemId(wrap(center)));
                }
                return true;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        clearCache();
        requestLayout();
    }

    public void clearCache() {
        cache.clear();
    }

    /** Keeps at most this many item views for reuse. */
    public void trimChacheSize(int size) {
        cacheLimit = Math.max(1, size);
        while (cache.size() > cacheLimit) {
            cache.removeAt(0);
        }
    }

    public void setRotationTreshold(float rotationThreshold) {
        this.rotationThreshold = rotationThreshold;
        requestLayout();
    }

    public void setScalingThreshold(float scalingThreshold) {
        this.scalingThreshold = scalingThreshold;
        requestLayout();
    }

    public void setFirstItemOffset(int firstItemOffset) {
        this.firstItemOffset = firstItemOffset;
        requestLayout();
    }

    /** Centres the item at position, counted round the ring (negative or past the end wraps). */
    public void scrollToPosition(int position) {
        offset = position;
        requestLayout();
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    @Override
    public View getSelectedView() {
        return cache.get(wrap(Math.round(offset)));
    }

    /** The adapter position shown at ring position; 0 when there are no items. */
    int wrap(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // The double remainder keeps negative positions in range: with 5 items, -1 gives ((-1 % 5)
        // + 5) % 5 = 4 and 7 gives 2.
        return count == 0 ? 0 : ((position % count) + count) % count;
    }

    private View obtainView(int position) {
        View view = cache.get(position);
        if (view == null) {
            view = adapter.getView(position, null, this);
            if (cache.size() >= cacheLimit) {
                cache.removeAt(0);
            }
            cache.put(position, view);
        }
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int center = Math.round(offset);
        // At most two items on each side, and fewer for small counts so one adapter item is not
        // shown twice: 4 items give one per side, while 1 or 2 items show only the centre.
        int side = Math.min(SIDE_ITEMS, (count - 1) / 2);
        // Far items first so the centre one is drawn on top.
        for (int distance = side; distance >= 0; distance--) {
            for (int sign = -1; sign <= 1; sign += 2) {
                if (distance == 0 && sign == 1) {
                    continue;
                }
                placeItem(center + sign * distance, right - left, bottom - top);
            }
        }
    }

    private void placeItem(int ringPosition, int width, int height) {
        View child = obtainView(wrap(ringPosition));
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        addViewInLayout(child, -1, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        // The centre is placed last, so itemWidth ends up as the centre item's width, which the
        // next drag uses.
        itemWidth = child.getMeasuredWidth();
        float d = ringPosition - offset;
        float amount = Math.min(1f, Math.abs(d));
        // Spaces items ITEM_SPACING widths apart from the middle: with width 1000, itemWidth 200,
        // firstItemOffset 0 and d 1, x is 500 + 120 - 100 = 520.
        int x = (int) (width / 2f + firstItemOffset + d * itemWidth * ITEM_SPACING - itemWidth / 2f);
        int y = (height - child.getMeasuredHeight()) / 2;
        child.layout(x, y, x + itemWidth, y + child.getMeasuredHeight());
        // The effects grow with distance up to one item and then stay the same: with both
        // thresholds at 0.5 and d 1, scale is 0.5 and rotation is -45 degrees, while d -1 turns
        // the item 45 degrees the other way.
        float scale = 1f - scalingThreshold * amount;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setRotationY(-Math.signum(d) * amount * rotationThreshold * 90f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snaps to the nearest whole item when the finger lifts, so the ring always settles
            // with one item centred.
            offset = Math.round(offset);
            requestLayout();
        }
        return handled;
    }
}
