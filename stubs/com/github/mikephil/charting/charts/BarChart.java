// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    protected boolean mDrawValueAboveBar = true, m3DEnabled, mDrawBarShadow;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void set3DEnabled(boolean enabled) { m3DEnabled = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    @Override
    protected void drawValues(Canvas canvas) {
        int sets = mData.getDataSets().size();
        float slot = mContent.width() / xCount();
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSets().get(s);
            float barWidth = slot * (1 - set.getBarSpace()) / sets;
            for (int i = 0; i < set.getYVals().size(); i++) {
                BarEntry e = set.getYVals().get(i);
                float left = xPixel(e.getXIndex()) - slot * (1 - set.getBarSpace()) / 2 + s * barWidth;
                float top = yPixel(Math.max(0, e.getVal())), bottom = yPixel(Math.min(0, e.getVal()));
                if (mDrawBarShadow) {
                    mPaint.setColor(0x22000000);
                    canvas.drawRect(left, mContent.top, left + barWidth, mContent.bottom, mPaint);
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + barWidth, bottom, mPaint);
                if (m3DEnabled) {
                    mPaint.setColor((set.getColor(i) & 0x00FFFFFF) | 0x88000000);
                    canvas.drawRect(left + barWidth * 0.85f, top, left + barWidth, bottom, mPaint);
                }
                // Value labels are drawn however many bars there are, while the library's bar
                // chart leaves them out once the value count reaches the maximum visible count.
                if (mDrawYValues) {
                    mPaint.setColor(0xFF000000);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label(e.getVal()), left + barWidth / 2, mDrawValueAboveBar ? top - 4 : top + mPaint.getTextSize(), mPaint);
                }
            }
        }
    }
}
