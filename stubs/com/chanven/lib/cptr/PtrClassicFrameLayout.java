// Stand-in for the chanven CommonPullToRefresh library's PtrClassicFrameLayout: a
// PtrFrameLayout with a plain text header ("pull to refresh" / "release" / "refreshing").
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView headerText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerText = new TextView(context);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        headerText.setPadding(pad, pad, pad, pad);
        headerText.setGravity(Gravity.CENTER);
        headerText.setText("下拉刷新");
        setHeaderView(headerText);
    }

    @Override
    protected void onPullChanged(float ratio) {
        if (!isRefreshing()) {
            // Text only here: the library's classic header also shows an arrow and the last update
            // time.
            headerText.setText(ratio >= 1f ? "释放立即刷新" : "下拉刷新");
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        headerText.setText(refreshing ? "正在刷新..." : "下拉刷新");
    }
}
