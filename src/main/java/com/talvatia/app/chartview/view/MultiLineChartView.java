/*
 * Draws several named lines over shared axes: setData stores each series as a Line, and onDraw
 * derives the plot box, the point count and the value range, draws axes, labels and the legend,
 * and calls drawLine for each series. Horizontal spacing comes from the larger of the label list
 * and the longest series. Vertical scale runs from mMinValue up to the largest main or extra value
 * plus ten percent headroom. The setters return this so they can be chained, but only setData
 * triggers a redraw itself.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.bean.MultiLineChartDataBean;
import com.talvatia.app.chartview.constant.CustomType;

import java.util.ArrayList;
import java.util.List;

/**
 * 多折线图（儿童身高/体重曲线）：每条线是按月排列的数据，值为0的月份不画；
 * 月内的附加测量按日期位置画成点。底部为图例。
 */
public class MultiLineChartView extends BaseChartView<MultiLineChartView> {

    private final List<Line> mLines = new ArrayList<>();
    private List<String> mUnitText = new ArrayList<>();
    private float mMinValue = 0;
    private String mBottomText;
    private String mLeftText;
    private int mAxisColor = 0xffcccccc;
    private int mTextColor = 0xff999999;
    private int mTextSize = 18;
    private int mLegendHeight = 60;
    private int mNumberSpace = 12;

    public MultiLineChartView(Context context) {
        super(context);
        mTemplateHeight = 620;
        mPaddingLeft = 60;
        // The legend band of mLegendHeight is reserved below the axis, so with the defaults the
        // bottom padding is 100 template units.
        mPaddingBottom = 40 + mLegendHeight;
        mTitleBorderWidth = 0;
    }

    public MultiLineChartView setMinValue(float minValue) {
        mMinValue = minValue;
        return this;
    }

    public MultiLineChartView setBottomText(String bottomText) {
        mBottomText = bottomText;
        return this;
    }

    public MultiLineChartView setLeftText(String leftText) {
        mLeftText = leftText;
        return this;
    }

    /**
     * 横轴每个点的名称（年龄）
     */
    public MultiLineChartView setUnitText(List<String> unitText) {
        // The caller's list is kept as is; a null becomes an empty list, so the size checks in
        // drawing need no null test.
        mUnitText = unitText == null ? new ArrayList<String>() : unitText;
        return this;
    }

    public MultiLineChartView setData(ArrayList<MultiLineChartDataBean> data, int color, String name) {
        return setData(data, color, name, 1);
    }

    /**
     * 加一条线，同名的线被替换
     *
     * @param lineWidth 线宽（模板尺寸）
     */
    public MultiLineChartView setData(ArrayList<MultiLineChartDataBean> data, int color, String name, int lineWidth) {
        // Only the first line with the same name is removed; the replacement is appended, so it
        // moves to the end of the legend and is drawn over the others. TextUtils.equals also
        // matches two null names.
        for (int i = 0; i < mLines.size(); i++) {
            if (TextUtils.equals(mLines.get(i).name, name)) {
                mLines.remove(i);
                break;
            }
        }
        // The series list is stored by reference, so changes the caller makes to it later show on
        // the next redraw.
        mLines.add(new Line(data == null ? new ArrayList<MultiLineChartDataBean>() : data, color, name, lineWidth));
        invalidate();
        return this;
    }

    /**
     * Point count is the larger of the label count and the longest series; for example, 61 labels
     * and a 49-month series give 61.
     */
    private int getPointCount() {
        int count = mUnitText.size();
        for (Line line : mLines) count = Math.max(count, line.data.size());
        return count;
    }

    /**
     * Example: minimum 0 and highest value 50 give 55, leaving ten percent headroom above the top
     * point. With no value above the minimum the result equals it, and onDraw draws nothing.
     */
    float getMaxValue() {
        float max = mMinValue;
        for (Line line : mLines) {
            for (MultiLineChartDataBean bean : line.data) {
                max = Math.max(max, bean.getValue());
                for (MultiLineChartDataBean.SecondaryBean s : bean.getSecondary()) {
                    max = Math.max(max, s.getValue());
                }
            }
        }
        return max + (max - mMinValue) * 0.1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = changeSize(mMargin) + changeSize(mPaddingLeft);
        float top = changeSize(mMargin) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth) + changeSize(mPaddingTop);
        float right = getWidth() - changeSize(mMargin) - changeSize(mPaddingRight);
        float bottom = getHeight() - changeSize(mMargin) - changeSize(mPaddingBottom);
        int count = getPointCount();
        float max = getMaxValue();
        // Fewer than two points would divide by zero in stepX, and a flat or inverted box or range
        // has nothing to scale.
        if (count < 2 || bottom <= top || max <= mMinValue) return;
        // Example: a 600-pixel-wide plot with 61 points puts the points 10 pixels apart.
        float stepX = (right - left) / (count - 1);
        float scale = (bottom - top) / (max - mMinValue);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(CustomType.getTypeface());
        paint.setTextSize(changeSize(mTextSize));
        paint.setColor(mAxisColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(mTextColor);
        // Only every mNumberSpace-th label is drawn (indices 0, 12, 24 with the default), centred
        // under its point; empty entries are skipped.
        for (int i = 0; i < mUnitText.size(); i += mNumberSpace) {
            String text = mUnitText.get(i);
            if (TextUtils.isEmpty(text)) continue;
            canvas.drawText(text, left + i * stepX - paint.measureText(text) / 2, bottom + paint.getTextSize() + changeSize(6), paint);
        }
        // Five value labels mark the quarters of the range, rounded to whole numbers; adding a
        // third of the text size roughly centres each on its height.
        for (int i = 0; i <= 4; i++) {
            float value = mMinValue + (max - mMinValue) * i / 4;
            String text = String.valueOf(Math.round(value));
            canvas.drawText(text, left - paint.measureText(text) - changeSize(6), bottom - (value - mMinValue) * scale + paint.getTextSize() / 3, paint);
        }
        if (!TextUtils.isEmpty(mLeftText)) {
            canvas.drawText(mLeftText, left, top - changeSize(8), paint);
        }
        if (!TextUtils.isEmpty(mBottomText)) {
            canvas.drawText(mBottomText, right - paint.measureText(mBottomText), bottom - changeSize(8), paint);
        }

        float legendX = left;
        // Legend entries run left to right across the reserved bottom band, vertically centred in
        // it.
        float legendY = getHeight() - changeSize(mMargin) - changeSize(mLegendHeight) / 2f;
        for (Line line : mLines) {
            // Each series is drawn before its legend entry, so later series lie over earlier ones.
            drawLine(canvas, line, left, bottom, stepX, scale);
            paint.setColor(line.color);
            paint.setStrokeWidth(changeSize(4));
            canvas.drawLine(legendX, legendY, legendX + changeSize(24), legendY, paint);
            paint.setColor(mTextColor);
            canvas.drawText(line.name, legendX + changeSize(30), legendY + paint.getTextSize() / 3, paint);
            // Advances past the swatch and the gap to the text, then adds the text width and a
            // spacing.
            legendX += changeSize(40) + paint.measureText(line.name) + changeSize(16);
        }
    }

    /**
     * Builds one path through the main values and draws the extra measurements as filled dots of
     * radius changeSize(4). It uses the same value-to-pixel mapping as the axis labels.
     */
    private void drawLine(Canvas canvas, Line line, float left, float bottom, float stepX, float scale) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(line.color);
        paint.setStyle(Paint.Style.STROKE);
        // Line width is doubled before scaling and kept at least one pixel.
        paint.setStrokeWidth(Math.max(1, changeSize(line.width * 2)));
        Path path = new Path();
        boolean started = false;
        Paint dot = new Paint(paint);
        dot.setStyle(Paint.Style.FILL);
        for (int i = 0; i < line.data.size(); i++) {
            MultiLineChartDataBean bean = line.data.get(i);
            // Points with a zero or negative main value are left out, but the path is not broken:
            // the next positive point joins the previous one with a straight segment.
            if (bean.getValue() > 0) {
                float x = left + i * stepX;
                float y = bottom - (bean.getValue() - mMinValue) * scale;
                if (started) path.lineTo(x, y);
                else path.moveTo(x, y);
                started = true;
            }
            // Extra dots are drawn even when the point's main value is skipped.
            for (MultiLineChartDataBean.SecondaryBean s : bean.getSecondary()) {
                // Positions above 1 are read as a day number over 30, so day 15 becomes 0.5 and
                // lands halfway to the next point; positions from 0 to 1 are used directly.
                float day = s.getDayForMonth() > 1 ? s.getDayForMonth() / 30f : s.getDayForMonth();
                canvas.drawCircle(left + (i + day) * stepX, bottom - (s.getValue() - mMinValue) * scale, changeSize(4), dot);
            }
        }
        // The path is stroked once after the loop, so it lies over this series' dots.
        canvas.drawPath(path, paint);
    }

    /**
     * Unchanging record of one series as passed to setData.
     */
    private static class Line {
        final List<MultiLineChartDataBean> data;
        final int color;
        final String name;
        final int width;

        Line(List<MultiLineChartDataBean> data, int color, String name, int width) {
            this.data = data;
            this.color = color;
            this.name = name;
            this.width = width;
        }
    }
}
