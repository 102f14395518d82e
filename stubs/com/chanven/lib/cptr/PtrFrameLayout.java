// Stand-in for the chanven CommonPullToRefresh library's PtrFrameLayout: a layout around one
// list (or other scrolling view) that refreshes when pulled down past its header and loads the
// next page when the list is scrolled to its end. Own small implementation, written from the
// app's calls.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {

    private View header;
    private View content;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private ILoadMoreViewFactory footerFactory;
    private View footer;

    private boolean loadMoreEnable;
    private boolean autoLoadMoreEnable = true;
    private boolean pullToRefresh;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMore = true;

    private float downY;
    private float lastY;
    private boolean pulling;
    private float offset;
    private final int touchSlop;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMoreEnable && contentAtEnd()) {
                triggerLoadMore();
            }
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the view shown above the content while pulling; subclasses call it. */
    protected void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            view.setVisibility(INVISIBLE);
        }
    }

    public View getHeaderView() {
        return header;
    }

    public View getContentView() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getContentView();
        if (header != null) {
            header.bringToFront();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** When true a refresh starts as soon as the pull passes the threshold, not on release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            hasMore = true;
            attachFooter();
        } else {
            detachFooter();
        }
        updateFooter();
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    /** When false the next page loads only when the footer is tapped. */
    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public void setFooterView(ILoadMoreViewFactory factory) {
        detachFooter();
        footerFactory = factory;
        if (loadMoreEnable) {
            attachFooter();
            updateFooter();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the user had pulled; the handler's onRefreshBegin runs. atOnce false
     * starts it once the header has scrolled out, so before the first layout (no header height
     * yet) it starts none.
     */
    public void autoRefresh(boolean atOnce) {
        if (atOnce) {
            beginRefresh();
        } else if (isLaidOut()) {
            post(new Runnable() {
                @Override
                public void run() {
                    beginRefresh();
                }
            });
        }
    }

    /** Ends a refresh: the header closes and the content goes back to its place. */
    public void refreshComplete() {
        refreshing = false;
        // The content jumps straight back here, where the library scrolls the header closed with
        // an animation.
        setOffset(0);
        onRefreshStateChanged(false);
    }

    /** Ends a page load; hasMore false shows "no more" and stops further loads. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        updateFooter();
    }

    /** Asks the listener for the next page, unless one is loading, none is left or it is off. */
    public boolean triggerLoadMore() {
        if (!loadMoreEnable || loadingMore || refreshing || !hasMore || onLoadMoreListener == null) {
            return false;
        }
        loadingMore = true;
        updateFooter();
        onLoadMoreListener.loadMore();
        return true;
    }

    private void beginRefresh() {
        if (refreshing || ptrHandler == null) {
            return;
        }
        refreshing = true;
        setOffset(threshold());
        onRefreshStateChanged(true);
        ptrHandler.onRefreshBegin(this);
    }

    /** Subclasses show the refresh state on their header. */
    protected void onRefreshStateChanged(boolean refreshing) {
    }

    /** Subclasses show how far the header has been pulled (0 to 1 and beyond). */
    protected void onPullChanged(float ratio) {
    }

    /**
     * A refresh starts once the pull reaches the full header height, or 60 dp before the header is
     * measured; the library's ratio of header height to refresh is settable and defaults to 1.2.
     */
    private int threshold() {
        int h = header != null ? header.getHeight() : 0;
        if (h <= 0) {
            h = (int) (60 * getResources().getDisplayMetrics().density);
        }
        return h;
    }

    private void setOffset(float value) {
        offset = Math.max(0, value);
        View c = getContentView();
        if (c != null) {
            c.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - threshold());
        }
        onPullChanged(offset / threshold());
    }

    private boolean contentAtEnd() {
        View c = getContentView();
        return c != null && c.getHeight() > 0 && !c.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - downY;
                if (!pulling && !refreshing && dy > touchSlop && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content, header)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                lastY = y;
                if (pulling) {
                    // A fixed resistance of 2, moving the content half the finger's travel; the
                    // library's resistance is settable and defaults to 1.7.
                    setOffset(dy / 2f);
                    if (pullToRefresh && offset >= threshold()) {
                        pulling = false;
                        beginRefresh();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= threshold()) {
                        beginRefresh();
                    } else {
                        setOffset(0);
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && autoLoadMoreEnable
                        && downY - ev.getY() > touchSlop && contentAtEnd()) {
                    triggerLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void attachFooter() {
        View c = getContentView();
        // Only a ListView gets a footer here; the library also adds load-more footers to GridView
        // and RecyclerView contents.
        if (footer != null || !(c instanceof ListView)) {
            return;
        }
        if (footerFactory != null) {
            footer = footerFactory.createFooterView(getContext());
        } else {
            TextView text = new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setGravity(Gravity.CENTER);
            footer = text;
        }
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerLoadMore();
            }
        });
        ((ListView) c).addFooterView(footer, null, false);
    }

    private void detachFooter() {
        View c = getContentView();
        if (footer != null && c instanceof ListView) {
            ((ListView) c).removeFooterView(footer);
        }
        footer = null;
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        int state = loadingMore ? ILoadMoreViewFactory.STATE_LOADING
                : hasMore ? ILoadMoreViewFactory.STATE_IDLE : ILoadMoreViewFactory.STATE_NO_MORE;
        if (footerFactory != null) {
            footerFactory.showState(footer, state);
        } else if (footer instanceof TextView) {
            ((TextView) footer).setText(state == ILoadMoreViewFactory.STATE_LOADING ? "加载中..."
                    : state == ILoadMoreViewFactory.STATE_NO_MORE ? "没有更多了" : "点击加载更多");
        }
    }
}
