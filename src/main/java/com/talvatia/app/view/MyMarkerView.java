/*
 * Fills the marker's text from the touched entry: the x label at the entry's index, then the
 * value, then the unit.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;
import com.talvatia.app.R;

import java.util.List;

/**
 * Bubble over a touched chart point: its x label and value with the chart's unit.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final List<String> xVals;
    private final String unit;

    public MyMarkerView(Context context, int layoutResource, int textColor, List<String> xVals, String unit) {
        super(context, layoutResource);
        this.xVals = xVals;
        // A null unit becomes empty, so it never prints as "null".
        this.unit = unit == null ? "" : unit;
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setTextColor(textColor);
    }

    @Override
    public void refreshContent(Entry e, int dataSetIndex) {
        int x = e.getXIndex();
        // No label is shown when the list is missing or the index falls outside it.
        String label = xVals != null && x >= 0 && x < xVals.size() ? xVals.get(x) + " " : "";
        float v = e.getVal();
        // Whole values drop the decimal part: 72.0 shows as "72", while 72.5 stays "72.5".
        String value = v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
        tvContent.setText(label + value + unit);
    }
}
