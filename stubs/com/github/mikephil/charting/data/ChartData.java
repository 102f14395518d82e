// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends DataSet<? extends Entry>> {
    private final ArrayList<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<>(xVals);
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Both bounds start at 0 here, so the range always includes 0; the library takes them from the
     * data only.
     */
    public float getYMax() {
        float max = 0;
        for (T s : dataSets) max = Math.max(max, s.getYMax());
        return max;
    }

    public float getYMin() {
        float min = 0;
        for (T s : dataSets) min = Math.min(min, s.getYMin());
        return min;
    }
}
