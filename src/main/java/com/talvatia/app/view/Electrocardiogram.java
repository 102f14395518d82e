/*
 * Draws a scrolling-width electrocardiogram trace over a square grid. setData must run before the
 * view is measured and drawn, because it fills the samples and the width that onMeasure and onDraw
 * read. onDraw paints the horizontal grid, then the vertical grid with a rectangular pulse in the
 * left margin, then joins the samples as line segments.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvatia.app.R;

/**
 *  心电图生成
 */
public class Electrocardiogram extends View {

    private float viewHeight;
    private float viewWidth;
    private float xDistance;

    /**
     * Samples are kept as the raw comma-separated pieces and are only trimmed and parsed while
     * drawing.
     */
    private String [] points;

    private Paint paint;
    private Paint bigPaint;
    private Paint linePaint;

    private String rawData;

    public Electrocardiogram(Context context) {
        super(context);
        initView();
    }

    public Electrocardiogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Electrocardiogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The thin gray paint draws ordinary grid lines, the thick gray paint draws every fifth line,
     * and the primary-colored paint draws the trace and pulse.
     */
    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.color_health_square_gray));

        bigPaint = new Paint();
        bigPaint.setAntiAlias(true);
        bigPaint.setStrokeWidth(3);
        bigPaint.setStrokeCap(Paint.Cap.ROUND);
        bigPaint.setStyle(Paint.Style.STROKE);
        bigPaint.setColor(getResources().getColor(R.color.color_health_square_gray));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 设置心电图数据
     * @param data (数据格式是：512, 512, 512, 512)
     */
    public void setData(String data) {
        points = data.split(",");
        xDistance = 1.5f;
        viewHeight = 400;

        // The width is a 40 px margin for the pulse plus 1.5 px per sample, so 200 samples give 40
        // + 300 = 340 px.
        viewWidth = 40 + xDistance * points.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) viewWidth, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        // Eleven lines at 40 px spacing cover y = 0 to 400, and index 5 at y = 200 is the thick
        // baseline that a value of 512 maps to.
        for (int i = 0; i < 11; i++) {
            if (i == 5) {
                canvas.drawLine(0, i * 40, viewWidth, i * 40, bigPaint);
            } else {
                canvas.drawLine(0, i * 40, viewWidth, i * 40, paint);
            }
        }

        // Vertical lines are 40 px apart while i * 40 stays below the width: a width of 340 gives
        // i = 0 through 8, with i = 0 and 5 drawn thick.
        for (int i = 0; i < viewWidth / 40; i++) {
            if (i == 0) {
                // The pulse rises 80 px above the baseline between x = 10 and 30, which matches a
                // sample 40 above 512 under the doubling used for the trace.
                canvas.drawLine(0, 200, 10, 200, linePaint);
                canvas.drawLine(10, 200, 10, 120, linePaint);
                canvas.drawLine(10, 120, 30, 120, linePaint);
                canvas.drawLine(30, 120, 30, 200, linePaint);
                canvas.drawLine(30, 200, 40, 200, linePaint);
            }

            if (i % 5 == 0){
                canvas.drawLine(i * 40, 0, i * 40, viewHeight, bigPaint);
            } else {
                canvas.drawLine(i * 40, 0, i * 40, viewHeight, paint);
            }
        }

        for (int i = 0; i < points.length; i++) {
            int y;
            if (i == 0) {
                y = 200;
            } else {
                // Each segment runs from the previous sample to the current one, and the first
                // starts on the 200 baseline. A value's distance from 512 is doubled and taken
                // from 200, so 512 lies on the baseline and larger values go up: 562 gives y = 100.
                y = 200 - (Integer.parseInt(points[i - 1].trim()) - 512) * 2;
            }
            // Sample i ends at x = 40 + 1.5 * (i + 1), so the first segment runs from the baseline
            // at x = 40 to x = 41.5.
            canvas.drawLine(40 + (xDistance) * i, y, 40 + (xDistance) * (i + 1), 200 - (Integer.parseInt(points[i].trim()) - 512) * 2, linePaint);
        }
    }
}
