// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.utils;

public class XLabels {
    public enum XLabelPosition { TOP, BOTTOM }

    public XLabelPosition position = XLabelPosition.TOP;
    public boolean centerText;
    public int spaceBetweenLabels = 4;
    public int textColor = 0xFF000000;
    public float textSize = 10f;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public void setCenterXLabelText(boolean center) {
        centerText = center;
    }

    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Kept as given; the library clamps it to 6 to 24 and converts it from dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
