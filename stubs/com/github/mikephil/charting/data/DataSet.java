// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> yVals;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        colors.add(0xFF8CEAFF);
    }

    public List<T> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour of the entry at index i; the colours repeat when there are fewer than entries. */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }

    /**
     * Both bounds start at 0 here, unlike the library, which takes them from the values only.
     */
    public float getYMax() {
        float max = 0;
        for (T e : yVals) max = Math.max(max, e.getVal());
        return max;
    }

    public float getYMin() {
        float min = 0;
        for (T e : yVals) min = Math.min(min, e.getVal());
        return min;
    }

    public float getYValueSum() {
        float sum = 0;
        for (T e : yVals) sum += Math.abs(e.getVal());
        return sum;
    }
}
