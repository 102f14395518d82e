/*
 * Reads the display size from the context's current resource metrics.
 */
package com.talvatia.basic.utils.window;

import android.content.Context;

public class WindowUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        // Follows the current orientation, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
