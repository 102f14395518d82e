/*
 * Reads the current display metrics to convert between dp and pixels and to report screen and
 * status bar sizes.
 */
package com.talvatia.app.utils;

import android.content.Context;

/**
 * 屏幕尺寸与dp、px换算
 */
public class DisUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10.5 dp at density 1.5 is 15.75, which
        // becomes 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; 0 when it is absent.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
