/*
 * Adds a collapsible header row and a footer row to a ListView and drives both from its own touch
 * and scroll handling. Dragging down while the first row is at the top adds up the pulled
 * distance, and ending the drag past about 60dp starts a refresh. Reaching the end of the list or
 * tapping the footer starts a load. The refreshing and loading flags keep each request from
 * starting twice and stop a load from starting during a refresh; they stay set until the caller
 * calls stopRefresh() or stopLoadMore().
 */
package com.talvatia.app.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down header that refreshes and a footer that loads the next page, both
 * through its IXListViewListener; the caller ends them with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final LinearLayout headerBox;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footer;
    private final LinearLayout footerHolder;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * A value of -1 means no drag is being tracked; the next move event then starts from its own
     * y.
     */
    private float lastY = -1;
    /**
     * Sum of the downward drag in pixels since the finger went down, never below 0.
     */
    private int pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp in pixels, for example 30 at density 3, used as the padding of the header and the
        // footer.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        headerBox = new LinearLayout(context);
        headerBox.setOrientation(LinearLayout.VERTICAL);
        headerBox.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerBox.addView(headerHint);
        headerBox.addView(headerTime);
        headerBox.setPadding(pad, pad, pad, pad);
        headerBox.setVisibility(GONE);
        // A list lays out a gone row at its full height, so the header goes in a holder that
        // wraps it and collapses to 0 while the header is gone.
        LinearLayout headerHolder = new LinearLayout(context);
        headerHolder.addView(headerBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as a non-selectable header, so the list's header count is one from the start.
        addHeaderView(headerHolder, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(pad, pad, pad, pad);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer collapses the same way while load-more is off.
        footerHolder = new LinearLayout(context);
        footerHolder.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The list listens to its own scrolling to auto-load. A later setOnScrollListener call
        // would replace this listener, since a ListView holds only one.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // The footer is added only once, on the first setAdapter, and before super.setAdapter so
        // the adapter is shown with the footer row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerHolder, null, false);
        }
        updateFooter();
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning pull refresh off also hides the header. Turning it on shows nothing until the
        // next pull.
        if (!enable) {
            headerBox.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** When true the next page loads as soon as the list is scrolled to its end. */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    /** Shows when the list was last refreshed, under the header hint. */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Must follow each onRefresh. Until it is called, refreshing stays true and neither a new pull
     * refresh nor a load can start.
     */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        headerBox.setVisibility(GONE);
    }

    /**
     * Must follow each onLoadMore. Until it is called, loading stays true and no further load
     * starts.
     */
    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        // While load-more is off the footer is gone and its holder collapses. While a load runs
        // the text shows the loading label.
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        footer.setText(loading ? "正在加载..." : "查看更多");
    }

    private void startRefresh() {
        // Does nothing while a refresh is already running, while pull refresh is off, or when
        // there is no listener.
        if (refreshing || !pullRefreshEnable || listener == null) {
            return;
        }
        refreshing = true;
        headerHint.setText("正在刷新...");
        headerBox.setVisibility(VISIBLE);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // A load is also blocked during a refresh, so this code never starts the two requests
        // together.
        if (loading || refreshing || !pullLoadEnable || listener == null) {
            return;
        }
        loading = true;
        updateFooter();
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw y is screen-based, so the measured distance does not shift as the list
                // itself scrolls.
                lastY = ev.getRawY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the down event never reached this method, the first move starts tracking with
                // a distance of 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The pull counts only at the top of the list. Once started it also follows upward
                // moves: for example, 80 down then 30 up leaves 50.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + (int) dy);
                    headerBox.setVisibility(pulled > 0 ? VISIBLE : GONE);
                    // At density 2 the threshold is 120px, so a pull of 130 shows the release
                    // hint.
                    headerHint.setText(pulled >= threshold() ? "松开刷新" : "下拉刷新");
                }
                break;
            default:
                lastY = -1;
                // Any other action, such as lifting the finger or a cancel, ends the drag. At or
                // past the threshold it refreshes; otherwise the header hides unless a running
                // refresh is showing it.
                if (pulled >= threshold()) {
                    startRefresh();
                } else if (!refreshing) {
                    headerBox.setVisibility(GONE);
                }
                pulled = 0;
                break;
        }
        // The event always goes on to the list, so the list scrolls as usual during a pull.
        return super.onTouchEvent(ev);
    }

    private int threshold() {
        // 60dp in pixels.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads once the last row, footer included, is on screen and there are rows besides the
        // header and footer. For example, with 1 header, 1 footer and 10 items the total is 12, so
        // it fires when first plus visible reaches 12; the loading flag stops repeat calls.
        if (autoLoadEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    /** Told when the list is pulled down to refresh and when it wants its next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
