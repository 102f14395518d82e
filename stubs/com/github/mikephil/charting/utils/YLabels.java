// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class YLabels {
    public enum YLabelPosition { LEFT, BOTH_SIDED }

    public YLabelPosition position = YLabelPosition.LEFT;
    public int labelCount = 6;
    public int textColor = 0xFF000000;
    public Typeface typeface;

    public void setPosition(YLabelPosition position) {
        this.position = position;
    }

    public void setLabelCount(int count) {
        // Only the lower bound of 2 is applied; the library also caps the count.
        labelCount = Math.max(2, count);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface tf) {
        typeface = tf;
    }
}
