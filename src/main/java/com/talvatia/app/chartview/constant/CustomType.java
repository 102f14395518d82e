/*
 * Holds one process-wide chart typeface; until setTypeface is called, or after null is set,
 * getTypeface falls back to Typeface.DEFAULT.
 */
package com.talvatia.app.chartview.constant;

import android.graphics.Typeface;

/**
 * 图表统一字体，由 Application 设置
 */
public class CustomType {

    private static Typeface sTypeface;

    public static Typeface getTypeface() {
        return sTypeface == null ? Typeface.DEFAULT : sTypeface;
    }

    public static void setTypeface(Typeface typeface) {
        sTypeface = typeface;
    }
}
