// Stand-in for MPAndroidChart (PhilJay, v1 API), which is not served on Maven Central: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.MarkerView;

/** Base chart view: holds the data, the drawing area and the selected value. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    protected String mDescription = "";
    protected String mNoDataText = "No chart data available.";
    protected boolean mDrawYValues = true, mDrawLegend = true, mTouchEnabled = true, mHighlightIndicator = true;
    protected float mValueTextSize = 10f;
    protected String mUnit = "";
    protected float mOffsetLeft = 12, mOffsetTop = 12, mOffsetRight = 12, mOffsetBottom = 12;
    protected Highlight[] mHighlights;
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarkerView;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlights = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * The description is stored but never drawn in this stub; the library draws it near the bottom
     * right corner of the chart.
     */
    public void setDescription(String desc) {
        mDescription = desc;
    }

    /**
     * In this stub the text replaces the no-data message itself, while the library keeps its own
     * message and draws this text on a second line beneath it.
     */
    public void setNoDataTextDescription(String text) {
        mNoDataText = text;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    /**
     * Nothing in this stub draws mLegend, while the library draws the legend beside the chart when
     * this is on.
     */
    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicator = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void setOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        invalidate();
    }

    /** Animations are not played: the chart is drawn in its final state. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /**
     * Like animateXY, this only redraws, while the library animates the values growing over the
     * given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mHighlights = highs;
        invalidate();
    }

    /** The value at a touch point, or null. */
    protected abstract Highlight getHighlight(float x, float y);

    /** Where the value of a highlight is drawn. */
    protected abstract float[] getMarkerPosition(Highlight h);

    protected abstract void drawData(Canvas canvas);

    protected Entry getEntry(Highlight h) {
        if (mData == null || h.getDataSetIndex() >= mData.getDataSets().size()) return null;
        for (Entry e : mData.getDataSets().get(h.getDataSetIndex()).getYVals())
            if (e.getXIndex() == h.getXIndex()) return e;
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlight(event.getX(), event.getY());
            Entry e = h == null ? null : getEntry(h);
            if (e == null) {
                highlightValues(null);
                if (mListener != null) mListener.onNothingSelected();
            } else {
                highlightValues(new Highlight[]{h});
                if (mListener != null) mListener.onValueSelected(e, h.getDataSetIndex());
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(mValueTextSize * getResources().getDisplayMetrics().density);
        if (mData == null || mData.getDataSets().isEmpty()) {
            mPaint.setColor(0xFF000000);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mContent.set(mOffsetLeft, mOffsetTop, getWidth() - mOffsetRight, getHeight() - mOffsetBottom);
        drawData(canvas);
        if (mHighlights != null && mMarkerView != null) {
            for (Highlight h : mHighlights) {
                Entry e = getEntry(h);
                if (e == null) continue;
                mMarkerView.refreshContent(e, h.getDataSetIndex());
                float[] pos = getMarkerPosition(h);
                mMarkerView.draw(canvas, pos[0], pos[1]);
            }
        }
    }
}
