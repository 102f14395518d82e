/*
 * A bar chart that paints a filled half-circle cap on top of each positive bar, after the normal
 * value labels are drawn.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bar chart of the meal structure/nutrition pages whose bars end in a rounded cap.
 */
public class CapBarChart extends BarChart {

    private final RectF cap = new RectF();

    public CapBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        super.drawValues(canvas);
        int sets = mData.getDataSets().size();
        // Each x position gets an equal slot of the content width, and each set's bars share the
        // part of the slot not taken by bar space. Example: slot 60, bar space 0.2 and 2 sets give
        // a bar width of 60 × 0.8 / 2 = 24; set 0 starts 24 px left of the slot's center and set 1
        // starts at the center.
        float slot = mContent.width() / xCount();
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            float barWidth = slot * (1 - set.getBarSpace()) / sets;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                // Zero and negative values get no cap.
                if (e.getVal() <= 0) continue;
                float left = xPixel(e.getXIndex()) - slot * (1 - set.getBarSpace()) / 2 + s * barWidth;
                float top = yPixel(e.getVal());
                cap.set(left, top - barWidth / 2, left + barWidth, top + barWidth / 2);
                mPaint.setColor(set.getColor(i));
                // An arc starting at 180° and sweeping 180° is the upper half of a circle, of
                // diameter barWidth, centered on the bar's top edge.
                canvas.drawArc(cap, 180, 180, true, mPaint);
            }
        }
    }
}
