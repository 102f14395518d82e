/*
 * Wraps one content view between a header label and a footer label and turns a vertical drag at
 * either end into a refresh request. onInterceptTouchEvent watches each gesture and takes it over
 * once the drag passes the touch slop toward an end the content can no longer scroll to, setting
 * pull. onTouchEvent then updates the label text as the drag grows and, on release, either starts
 * the refresh or hides the labels again. While either refresh runs no new drag is taken over, and
 * the flags stay set until the matching on...RefreshComplete clears them.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one list or scroll view: pulled down at the top it shows a header and
 * asks its OnHeaderRefreshListener to refresh; pulled up at the bottom it shows a footer and asks
 * its OnFooterRefreshListener for the next page. The caller ends each with on...RefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    private float downY;
    /**
     * Set only in onInterceptTouchEvent; it routes onTouchEvent between the drag handling and the
     * normal LinearLayout handling.
     */
    private int pull = PULL_NONE;
    /**
     * Distance of the current drag from downY in pixels, kept so the release can compare it with
     * threshold().
     */
    private float distance;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeLabel(context, "下拉刷新");
        footer = makeLabel(context, "上拉加载更多");
    }

    private TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setText(text);
        label.setVisibility(GONE);
        return label;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation so the header sits above the inflated content and the footer below
        // it.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the first child that is neither label; with no such child, both ends count as
     * unscrollable.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            pull = PULL_NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !headerRefreshing && !footerRefreshing) {
            float dy = ev.getRawY() - downY;
            View c = content();
            // canScrollVertically(-1) false means the content is at its top, so a downward drag
            // past the slop becomes a pull; a drag that meets neither case stays with the
            // children.
            if (dy > touchSlop && headerListener != null && (c == null || !c.canScrollVertically(-1))) {
                pull = PULL_DOWN;
                return true;
            }
            if (dy < -touchSlop && footerListener != null && (c == null || !c.canScrollVertically(1))) {
                pull = PULL_UP;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == PULL_NONE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                distance = Math.abs(ev.getRawY() - downY);
                TextView label = pull == PULL_DOWN ? header : footer;
                label.setVisibility(VISIBLE);
                boolean far = distance >= threshold();
                label.setText(pull == PULL_DOWN ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a density of 2 the threshold is 120 pixels: a release after 130 pixels
                // starts the refresh, one after 100 hides both labels.
                if (distance >= threshold()) {
                    if (pull == PULL_DOWN) {
                        startHeaderRefresh();
                    } else {
                        startFooterRefresh();
                    }
                } else {
                    header.setVisibility(GONE);
                    footer.setVisibility(GONE);
                }
                // Reset so a later touch stream that is not taken over falls back to the normal
                // handling.
                pull = PULL_NONE;
                distance = 0;
                return true;
            default:
                return true;
        }
    }

    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Shows the header as refreshing and asks the listener to refresh. */
    private void startHeaderRefresh() {
        // A request while one is already running, or with no listener set, is ignored.
        if (headerRefreshing || headerListener == null) {
            return;
        }
        headerRefreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
        headerListener.onHeaderRefresh(this);
    }

    /** Shows the footer as loading and asks the listener for more. */
    private void startFooterRefresh() {
        if (footerRefreshing || footerListener == null) {
            return;
        }
        footerRefreshing = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        footerListener.onFooterRefresh(this);
    }

    /**
     * The caller calls this when its refresh finishes; until then headerRefreshing blocks new
     * pulls in both directions.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        header.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footer.setVisibility(GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
