// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

/** A chart with x and y axes: grid, border, labels and the value-to-pixel mapping. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    public enum BorderPosition { LEFT, RIGHT, TOP, BOTTOM }

    protected final XLabels mXLabels = new XLabels();
    protected final YLabels mYLabels = new YLabels();
    protected boolean mStartAtZero = true, mDrawBorder = true, mDrawVerticalGrid = true, mDrawHorizontalGrid = true;
    protected boolean mDrawGridBackground = true, mDrawXLabels = true, mDrawYLabels = true, mScaleEnabled = true, mPinchZoom;
    protected float mBorderWidth = 1f, mGridWidth = 1f;
    protected int mBorderColor = 0xFF000000, mGridColor = 0xFFDDDDDD, mMaxVisibleCount = 100;
    protected BorderPosition[] mBorderPositions = {BorderPosition.BOTTOM, BorderPosition.LEFT};

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartAtZero(boolean enabled) { mStartAtZero = enabled; }

    public void setDrawBorder(boolean enabled) { mDrawBorder = enabled; }

    public void setBorderWidth(float width) { mBorderWidth = width; }

    public void setBorderColor(int color) { mBorderColor = color; }

    public void setBorderPositions(BorderPosition[] positions) { mBorderPositions = positions; }

    public void setDrawVerticalGrid(boolean enabled) { mDrawVerticalGrid = enabled; }

    public void setDrawHorizontalGrid(boolean enabled) { mDrawHorizontalGrid = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setGridColor(int color) { mGridColor = color; }

    public void setGridWidth(float width) { mGridWidth = width; }

    /**
     * setScaleEnabled and setPinchZoom only store their flags in this stub and no gesture scales
     * the chart, while the library lets touch zoom it when they are on.
     */
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setDrawXLabels(boolean enabled) { mDrawXLabels = enabled; }

    public void setDrawYLabels(boolean enabled) { mDrawYLabels = enabled; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public XLabels getXLabels() { return mXLabels; }

    public YLabels getYLabels() { return mYLabels; }

    protected float yMin() {
        return mStartAtZero ? Math.min(0, mData.getYMin()) : mData.getYMin();
    }

    protected float yMax() {
        float max = mData.getYMax();
        return max <= yMin() ? yMin() + 1 : max;
    }

    protected int xCount() {
        return Math.max(1, mData.getXVals().size());
    }

    /** x pixel of the centre of slot i */
    protected float xPixel(float i) {
        return mContent.left + mContent.width() * (i + 0.5f) / xCount();
    }

    protected float yPixel(float val) {
        return mContent.bottom - mContent.height() * (val - yMin()) / (yMax() - yMin());
    }

    @Override
    protected Highlight getHighlight(float x, float y) {
        if (!mContent.contains(x, y)) return null;
        int xIndex = (int) ((x - mContent.left) * xCount() / mContent.width());
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getYVals()) {
                float d = Math.abs(yPixel(e.getVal()) - y);
                if (e.getXIndex() == xIndex && d < bestDist) {
                    bestDist = d;
                    best = i;
                }
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        Entry e = getEntry(h);
        return new float[]{xPixel(h.getXIndex()), yPixel(e.getVal())};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        int rows = mYLabels.labelCount - 1;
        // As the library does, the offsets are the least margin: room is kept for the labels and values drawn outside the content.
        float yw = 0, xh = mDrawXLabels ? mXLabels.textSize * density * 1.5f : 0;
        mPaint.setTypeface(mYLabels.typeface);
        for (int r = 0; r <= rows && mDrawYLabels; r++) yw = Math.max(yw, mPaint.measureText(label(yMin() + (yMax() - yMin()) * r / rows)) + 4);
        boolean xTop = mXLabels.position == XLabels.XLabelPosition.TOP, bothSided = mYLabels.position == YLabels.YLabelPosition.BOTH_SIDED;
        float vr = mDrawYValues ? mPaint.getTextSize() + 8 : 0; // the values drawn above their points
        float top = Math.max((xTop ? xh : 0) + vr, mDrawYLabels ? mPaint.getTextSize() : 0); // the top y label sits on the top line
        mContent.set(Math.max(mOffsetLeft, yw), Math.max(mOffsetTop, top),
                getWidth() - Math.max(mOffsetRight, bothSided ? yw : 0), getHeight() - Math.max(mOffsetBottom, xTop ? 0 : xh));
        mPaint.setStyle(Paint.Style.STROKE);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mContent, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
        }
        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(mGridWidth);
        for (int r = 0; r <= rows && mDrawHorizontalGrid; r++) {
            float y = mContent.bottom - mContent.height() * r / rows;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        for (int i = 0; i < xCount() && mDrawVerticalGrid; i++)
            canvas.drawLine(xPixel(i), mContent.top, xPixel(i), mContent.bottom, mPaint);
        if (mDrawBorder) {
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderWidth);
            for (BorderPosition p : mBorderPositions) {
                if (p == BorderPosition.LEFT) canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
                if (p == BorderPosition.RIGHT) canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
                if (p == BorderPosition.TOP) canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
                if (p == BorderPosition.BOTTOM) canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawYLabels) {
            mPaint.setColor(mYLabels.textColor);
            mPaint.setTypeface(mYLabels.typeface);
            for (int r = 0; r <= rows; r++) {
                float val = yMin() + (yMax() - yMin()) * r / rows;
                float y = mContent.bottom - mContent.height() * r / rows;
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(val), mContent.left - 2, y, mPaint);
                if (bothSided) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label(val), mContent.right + 2, y, mPaint);
                }
            }
        }
        if (mDrawXLabels) {
            mPaint.setColor(mXLabels.textColor);
            mPaint.setTypeface(null);
            mPaint.setTextSize(mXLabels.textSize * density);
            mPaint.setTextAlign(mXLabels.centerText ? Paint.Align.CENTER : Paint.Align.LEFT);
            float y = xTop ? mContent.top - vr - 2 : mContent.bottom + mPaint.getTextSize();
            int step = Math.max(1, mData.getXVals().size() * 4 / Math.max(1, (int) (mContent.width() / mPaint.getTextSize())));
            for (int i = 0; i < mData.getXVals().size(); i += step)
                canvas.drawText(mData.getXVals().get(i), xPixel(i), y, mPaint);
            mPaint.setTextSize(mValueTextSize * density);
        }
        drawValues(canvas);
    }

    protected String label(float val) {
        return (val == (int) val ? String.valueOf((int) val) : String.format("%.1f", val)) + mUnit;
    }

    /** Draws the data sets inside mContent. */
    protected abstract void drawValues(Canvas canvas);
}
