/*
 * Collects options on a new builder for each activity and applies them to that activity's window
 * in init, from Lollipop on. The status bar font shade is applied only from Marshmallow.
 */
package com.talvatia.basic.utils.immersion;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status and navigation bars of an activity: with(activity)...init().
 */
public class ImmersionBar {

    private final Activity mActivity;
    private boolean mDarkFont;
    /**
     * -1 marks that no colour was chosen, and then init leaves both bar colours as they are.
     */
    private int mBarColor = -1;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar barColor(@ColorRes int colorId) {
        mBarColor = mActivity.getResources().getColor(colorId);
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        // The system paints the bar colours only when the translucent flag is cleared and the
        // draw-system-bar-backgrounds flag is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mBarColor != -1) {
            window.setStatusBarColor(mBarColor);
            window.setNavigationBarColor(mBarColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Sets or clears only the light-status-bar bit and keeps the decor view's other flags.
            flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
