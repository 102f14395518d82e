/*
 * Reads colours, dimensions and drawables by id from the resources of the application returned by
 * BaseApplication.getApp, so callers need no context.
 */
package com.talvatia.basic.utils.resources;

import android.graphics.drawable.Drawable;

import com.talvatia.basic.application.BaseApplication;

/**
 * Resource values read through the application context.
 */
public class ResUtils {

    public static int getColor(int resId) {
        return BaseApplication.getApp().getResources().getColor(resId);
    }

    public static int getDimen(int resId) {
        // Converts the dimension to whole pixels, so 1.5dp at density 2 gives 3.
        return BaseApplication.getApp().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return BaseApplication.getApp().getResources().getDrawable(resId);
    }
}
