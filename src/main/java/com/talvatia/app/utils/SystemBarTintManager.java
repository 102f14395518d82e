/*
 * Puts a colored bar behind a translucent status bar. The constructor sizes a plain View to the
 * system status-bar height and adds it, hidden, at the top of the window's decor view; the two
 * setters later show or hide it and set its background. The bar can only become visible if the
 * window already had the translucent-status flag when the manager was built.
 */
package com.talvatia.app.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏下，在状态栏位置加一块着色的 View。
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    private final boolean mTranslucent;

    public SystemBarTintManager(Activity activity) {
        mTranslucent = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        // Looks up the platform's status_bar_height dimension; if it is not found the id is 0 and
        // the bar gets height 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mStatusBarTintView);
    }

    /** 只有窗口为透明状态栏时才显示着色 View */
    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled && mTranslucent ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }
}
