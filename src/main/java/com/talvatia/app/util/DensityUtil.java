/*
 * Converts dp to pixels by scaling with the display density and adding 0.5 before truncating. For
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package com.talvatia.app.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }
}
