// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadius = 50f, mRotationAngle = 270f;
    private boolean mDrawHole = true, mDrawXValues = true, mUsePercentValues, mRotationEnabled = true, mDrawCenterText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) { mHoleColor = color; }

    public void setHoleRadius(float percent) { mHoleRadius = percent; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    /**
     * The flag is only stored here, while the library draws its center text inside the hole when
     * it is on.
     */
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }

    /**
     * The flag is only stored in this stub, while the library lets a drag rotate the pie when it
     * is on.
     */
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }

    public void setDrawXValues(boolean enabled) { mDrawXValues = enabled; }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    private RectF circle() {
        float r = Math.min(mContent.width(), mContent.height()) / 2;
        return new RectF(mContent.centerX() - r, mContent.centerY() - r, mContent.centerX() + r, mContent.centerY() + r);
    }

    @Override
    protected Highlight getHighlight(float x, float y) {
        RectF c = circle();
        double dx = x - c.centerX(), dy = y - c.centerY();
        if (Math.hypot(dx, dy) > c.width() / 2) return null;
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle + 720) % 360);
        PieDataSet set = mData.getDataSets().get(0);
        float sum = set.getYValueSum(), start = 0;
        for (Entry e : set.getYVals()) {
            float sweep = sum == 0 ? 0 : 360 * Math.abs(e.getVal()) / sum;
            if (angle < start + sweep) return new Highlight(e.getXIndex(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return new float[]{mContent.centerX(), mContent.centerY()};
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSets().get(0);
        List<Entry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();
        RectF c = circle();
        float sum = set.getYValueSum(), start = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = sum == 0 ? 0 : 360 * Math.abs(e.getVal()) / sum;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(c, start + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, mPaint);
            double mid = Math.toRadians(start + sweep / 2);
            float tx = c.centerX() + (float) Math.cos(mid) * c.width() / 3, ty = c.centerY() + (float) Math.sin(mid) * c.width() / 3;
            mPaint.setColor(0xFFFFFFFF);
            if (mDrawYValues)
                canvas.drawText(mUsePercentValues ? String.format("%.1f %%", sum == 0 ? 0 : 100 * e.getVal() / sum) : String.valueOf(e.getVal()), tx, ty, mPaint);
            if (mDrawXValues && e.getXIndex() < xVals.size())
                canvas.drawText(xVals.get(e.getXIndex()), tx, ty + mPaint.getTextSize(), mPaint);
            start += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(c.centerX(), c.centerY(), c.width() / 2 * mHoleRadius / 100, mPaint);
        }
    }
}
