// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    float lineWidth = 1f;
    float circleSize = 3f;
    int[] circleColors;
    int highLightColor;
    boolean drawFilled;
    int fillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * The size is kept as given, while MPAndroidChart converts it from dp to pixels.
     */
    public void setCircleSize(float size) {
        circleSize = size;
    }

    public void setCircleColor(int color) {
        circleColors = new int[]{color};
    }

    public void setCircleColors(int[] colors) {
        circleColors = colors;
    }

    public int getCircleColor(int i) {
        return circleColors == null || circleColors.length == 0 ? getColor(0) : circleColors[i % circleColors.length];
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public int getFillColor() {
        return fillColor;
    }
}
