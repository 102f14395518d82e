/*
 * A grid whose cells can be dragged after a long press. The long press switches a DragAdapter into
 * its mark-visible mode, snapshots the cell into a bitmap and hides the cell. Touch events then
 * move that bitmap, which is drawn over the children in dispatchDraw. dragPosition is the shared
 * state: while it is valid, the gesture is intercepted and handled by onTouchEvent's drag branch
 * instead of normal grid scrolling, until lift or cancel calls drop.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talvatia.app.fragment.homepage.Tab_ManageAppFragment;

/**
 * The "my apps" grid: a long press switches the manager to its edit mode (the add/remove marks) and
 * lifts a cell, which then follows the finger; letting go over another cell moves the lifted app to
 * that place (DragAdapter.exchange).
 */
public class DragGrid extends GridView {

    /**
     * INVALID_POSITION means no drag is in progress; the touch, layout and drop paths all test it.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap dragImage;
    private View dragView;
    /**
     * downX and downY hold the last ACTION_DOWN point, touchX and touchY the current finger, and
     * offsetX and offsetY the finger's position inside the lifted cell.
     */
    private int downX, downY, touchX, touchY, offsetX, offsetY;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (getAdapter() instanceof Tab_ManageAppFragment.DragAdapter) {
                    ((Tab_ManageAppFragment.DragAdapter) getAdapter()).setVisibleImg(true);
                }
                startDrag(view, position);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take the height of all its rows. The value is
        // shifted right by two so that it fits in the spec's size bits, since the top two bits
        // hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST)); // all rows, in the page's scroll view
    }

    private void startDrag(View view, int position) {
        // A cell that has not been laid out cannot be snapshotted, because createBitmap throws on
        // a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(true); // the page does not scroll while a tile is dragged
        dragImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(dragImage));
        dragView = view;
        dragView.setVisibility(INVISIBLE);
        dragPosition = position;
        // Relies on downX and downY having been stored by the ACTION_DOWN that began the long
        // press. Example: a press at (130, 90) on a cell at (100, 60) gives an offset of (30, 30).
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        touchX = downX;
        touchY = downY;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }
        // Once a drag has started, the rest of the gesture is intercepted, so it reaches this
        // view's onTouchEvent rather than a child.
        return dragPosition != INVALID_POSITION || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
            }
            return super.onTouchEvent(ev);
        }
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // pointToPosition yields INVALID_POSITION over a gap or outside the grid, and drop
                // treats that as no move.
                drop(pointToPosition(touchX, touchY));
                break;
            case MotionEvent.ACTION_CANCEL:
                drop(INVALID_POSITION);
                break;
            default:
                invalidate();
        }
        return true;
    }

    private void drop(int dropPosition) {
        int from = dragPosition;
        // State is cleared before the adapter is called, so any layout pass that follows finds no
        // drag in progress.
        dragPosition = INVALID_POSITION;
        dragView.setVisibility(VISIBLE);
        dragView = null;
        dragImage = null;
        // Dropping on the starting cell, or outside any cell, only restores the hidden cell.
        if (dropPosition != INVALID_POSITION && dropPosition != from
                && getAdapter() instanceof Tab_ManageAppFragment.DragAdapter) {
            ((Tab_ManageAppFragment.DragAdapter) getAdapter()).exchange(from, dropPosition);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren(); // the adapter builds new cells when the edit mode starts: hide the lifted one again
        // With no drag, dragPosition minus the first visible position is negative and getChildAt
        // returns null. During a drag, the child at that position may be a newly built view, so it
        // replaces dragView and is hidden again.
        View lifted = getChildAt(dragPosition - getFirstVisiblePosition());
        if (dragView != null && lifted != null) {
            dragView = lifted;
            dragView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            // Drawn at the finger position minus the offset, so the grabbed point stays under the
            // finger: with an offset of (30, 30) and the finger at (200, 150), the image's corner
            // lands at (170, 120).
            canvas.drawBitmap(dragImage, touchX - offsetX, touchY - offsetY, null);
        }
    }
}
