/*
 * Draws one horizontal row per Data entry, with the name right-aligned in a left column, a rounded
 * bar in a middle column and the value text in a right column. onMeasure turns the base class's
 * margins, paddings and title sizes into a content rectangle and splits its width by three
 * percentages. The draw methods then place row i at mRectTop plus i scaled item heights. setData
 * copies the entries and sets mTemplateHeight so that height grows with the row count. Setters
 * return the view so calls can be chained.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.constant.CustomType;

import java.util.ArrayList;

public class HorizontalBarChartView extends BaseChartView<HorizontalBarChartView> {
    /**
     * Extra gaps, before changeSize, below the last row and between the title area and the first
     * row.
     */
    protected float mRectMarginBottom = 0;
    protected float mRectMarginTop = 40;

    // Item 高度
    protected float mItemHeight = 50;
    /**
     * Rows in draw order; the view owns this list, setData fills it, and it is never null.
     */
    private ArrayList<Data> mData = new ArrayList<>();
    /**
     * The value that fills the whole bar track; each bar's length is its value divided by this.
     */
    private float mMaxNumber = 100f;

    /**
     * Column widths in pixels, set in onMeasure from the proportions below.
     */
    protected float mLeftItemWidth;
    protected float mMiddleItemWidth;
    protected float mRightItemWidth;
    private float mLeftTextSize = 24;
    private int mLeftTextColor = Color.WHITE;

    private float mRightTextSize = 24;
    private int mRightTextColor = Color.WHITE;

    private float mMiddleGraphHeight = 15;
    private int mMiddleGraphBackgroundColor = 0x55FFFFFF;
    private int mMiddleGraphColor = Color.WHITE;

    /**
     * Content rectangle computed in onMeasure; every draw method positions its rows relative to
     * it.
     */
    protected float mRectLeft;
    protected float mRectTop;
    protected float mRectRight;
    protected float mRectBottom;
    protected float mRectWidth;
    protected float mRectHeight;

    /**
     * Percentages of mRectWidth for each column; the defaults add up to 99, leaving one percent
     * unused on the right.
     */
    private float mLeftProportion = 38.46f;
    private float mMiddleProportion = 43.15f;
    private float mRightProportion = 17.39f;

    public HorizontalBarChartView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The left edge sits past the margin and left padding; the top also clears the title
        // height, the title border and the top gap.
        mRectLeft = changeSize(mMargin) + changeSize(mPaddingLeft);
        mRectTop = changeSize(mMargin) + changeSize(mPaddingTop) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth) + changeSize(mRectMarginTop);
        mRectRight = mWidth - changeSize(mMargin) - changeSize(mPaddingRight);
        mRectBottom = mHeight - changeSize(mMargin) - changeSize(mPaddingBottom) - changeSize(mRectMarginBottom);
        mRectWidth = mRectRight - mRectLeft;
        mRectHeight = mRectBottom - mRectTop;

        // For a content width of 1000 px, the defaults give columns of 384.6, 431.5 and 173.9 px.
        mLeftItemWidth = mRectWidth / 100f * mLeftProportion;
        mMiddleItemWidth = mRectWidth / 100f * mMiddleProportion;
        mRightItemWidth = mRectWidth / 100f * mRightProportion;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSpace(canvas);
    }

    /**
     * Labels, bars and values each use their own column, so drawing them in this order never
     * overlaps them.
     */
    private void drawSpace(Canvas canvas) {
        drawLeftString(canvas);
        drawMiddleGraph(canvas);
        drawRightString(canvas);
    }

    private void drawMiddleGraph(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mMiddleGraphBackgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path rect = new Path();

        // The track starts padding plus 20 (scaled) after the left column and ends padding plus 30
        // before the right column; each bar's top is padding below its row top.
        int padding = changeSize(9f);
        float radius = changeSize(8f);
        float left = mRectLeft + mLeftItemWidth + padding + changeSize(20f);
        float right = mRectLeft + mLeftItemWidth + mMiddleItemWidth - padding - changeSize(30f);
        for (int i = 0; i < mData.size(); i++) {
            rect.reset();
            float top = mRectTop + changeSize(mItemHeight) * i + padding;
            float bottom = top + changeSize(mMiddleGraphHeight);
            float cy = top + (bottom - top) * 0.5f;
            // API 21 added arcTo with an explicit oval, so there the ends are half-circle arcs;
            // older versions approximate them with quadratic curves through the vertical midpoint
            // cy.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rect.moveTo(left + radius, bottom);
                rect.arcTo(left, top, left + bottom - top, bottom, -270, 180, true);
                rect.lineTo(right - radius, top);
                rect.arcTo(right - (bottom - top), top, right, bottom, -90, 180, true);
                rect.lineTo(left + radius, bottom);
            } else {
                rect.moveTo(left + radius, bottom);
                rect.quadTo(left, cy, left + radius, top);
                rect.lineTo(right - radius, top);
                rect.quadTo(right, cy, right - radius, bottom);
                rect.lineTo(left + radius, bottom);
            }
            canvas.drawPath(rect, paint);
        }

        // This second pass paints the filled part over the tracks from the same left edge, so each
        // bar grows rightwards from the start of its track.
        paint.setColor(mMiddleGraphColor);
        float maxWidth = right - left;
        for (int i = 0; i < mData.size(); i++) {
            // Zero and negative values draw no bar, leaving only the track.
            if (mData.get(i).getValue() <= 0) {
                continue;
            }
            rect.reset();
            float top = mRectTop + changeSize(mItemHeight) * i + padding;
            // For example, value 25 with max 100 on a 300 px track gives a 75 px bar.
            float width = mData.get(i).getValue() / mMaxNumber * maxWidth;
            float right1 = left + width;
            float bottom = top + changeSize(mMiddleGraphHeight);
            float distance = bottom - top;
            float space = distance / 2;

            // A bar shorter than half its height is widened to half its height so its rounded end
            // still has room; if the scaled bar height is 15, a 3 px width becomes 7.5 px.
            if ((right1 - left) < space) {
                right1 = space + left;
            }
            float cy = top + distance * 0.5f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rect.moveTo(left + radius, bottom);
                rect.arcTo(left, top, left + bottom - top, bottom, -270, 180, false);
                rect.lineTo(left + radius, top);
                rect.lineTo(right1 - radius, top);
                rect.arcTo(right1 - distance, top, right1, bottom, -90, 180, false);
                rect.lineTo(right1 - radius, bottom);
                rect.lineTo(left + radius, bottom);
            } else {
                rect.moveTo(left + radius, bottom);
                rect.quadTo(left, cy, left + radius, top);
                rect.lineTo(right1 - radius, top);
                rect.quadTo(right1, cy, right1 - radius, bottom);
                rect.lineTo(left + radius, bottom);
            }
            canvas.drawPath(rect, paint);
        }
    }

    private void drawRightString(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mRightTextColor);
        paint.setTextSize(changeSize(mRightTextSize));
        paint.setTypeface(CustomType.getTypeface());

        for (int i = 0; i < mData.size(); i++) {
            float left = mRectLeft + mLeftItemWidth + mMiddleItemWidth;
            // The baseline is one text size below the row top, so the text sits at the top of its
            // row, level with the label.
            float bottom = mRectTop + changeSize(mItemHeight) * i + paint.getTextSize();
            canvas.drawText(mData.get(i).getValueText(), left, bottom, paint);
        }
    }

    private void drawLeftString(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mLeftTextColor);
        paint.setTextSize(changeSize(mLeftTextSize));

        for (int i = 0; i < mData.size(); i++) {
            // Subtracting the measured width right-aligns the name against the end of the left
            // column.
            float left = mRectLeft + mLeftItemWidth - paint.measureText(mData.get(i).getName());
            float bottom = mRectTop + changeSize(mItemHeight) * i + paint.getTextSize();
            canvas.drawText(mData.get(i).getName(), left, bottom, paint);
        }
    }

    /**
     * Copies the given entries instead of keeping the caller's list; null clears all rows.
     * mTemplateHeight is summed from unscaled sizes without changeSize, and each row adds
     * mItemHeight, so three rows add 150 by default.
     */
    public HorizontalBarChartView setData(ArrayList<Data> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }

        mTemplateHeight = mMargin * 2 + mPaddingTop + mPaddingBottom + mTitleHeight + mTitleBorderWidth + mRectMarginBottom + mRectMarginTop + mItemHeight * mData.size();
        return this;
    }

    public HorizontalBarChartView setLeftTextSize(float leftTextSize) {
        mLeftTextSize = leftTextSize;
        return this;
    }

    public HorizontalBarChartView setLeftTextColor(int leftTextColor) {
        mLeftTextColor = leftTextColor;
        return this;
    }

    public HorizontalBarChartView setMaxNumber(float maxNumber) {
        mMaxNumber = maxNumber;
        return this;
    }

    public HorizontalBarChartView setRightTextSize(float rightTextSize) {
        mRightTextSize = rightTextSize;
        return this;
    }

    public HorizontalBarChartView setRightTextColor(int rightTextColor) {
        mRightTextColor = rightTextColor;
        return this;
    }

    public HorizontalBarChartView setMiddleGraphHeight(float middleGraphHeight) {
        mMiddleGraphHeight = middleGraphHeight;
        return this;
    }

    public HorizontalBarChartView setMiddleGraphBackgroundColor(int middleGraphBackgroundColor) {
        mMiddleGraphBackgroundColor = middleGraphBackgroundColor;
        return this;
    }

    public HorizontalBarChartView setMiddleGraphColor(int middleGraphColor) {
        mMiddleGraphColor = middleGraphColor;
        return this;
    }

    /**
     * Proportions are read only in onMeasure, so a change shows after the next measure pass; the
     * colour, size and max setters are read during drawing.
     */
    public HorizontalBarChartView setLeftProportion(float leftProportion) {
        mLeftProportion = leftProportion;
        return this;
    }

    public HorizontalBarChartView setMiddleProportion(float middleProportion) {
        mMiddleProportion = middleProportion;
        return this;
    }

    public HorizontalBarChartView setRightProportion(float rightProportion) {
        mRightProportion = rightProportion;
        return this;
    }

    /**
     * One row: a label, the numeric value that sets the bar length, and the text drawn in the
     * right column.
     */
    public static class Data {
        String name;
        float value;
        String valueText;

        public Data() {
        }

        public Data(String name, float value, String valueText) {
            this(name, value, valueText, "");
        }

        /**
         * valueText becomes the trimmed number followed by valueText and unitText, so name "A",
         * value 12f and text "%" show "12%".
         */
        public Data(String name, float value, String valueText, String unitText) {
            this.name = name;
            this.value = value;
            this.valueText = subZeroAndDot(value) + valueText + unitText;
        }

        /**
         * Turns the float into a string and, if it has a dot, strips trailing zeros and then a
         * trailing dot: 12.0 gives "12" and 3.50 gives "3.5".
         */
        private String subZeroAndDot(float num) {
            String s = "" + num;
            if (s.indexOf(".") > 0) {
                s = s.replaceAll("0+?$", "");
                s = s.replaceAll("[.]$", "");
            }
            return s;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        /**
         * Changing the value later does not rebuild valueText, so the right column keeps the old
         * text unless setValueText is also called.
         */
        public void setValue(float value) {
            this.value = value;
        }

        public String getValueText() {
            return valueText;
        }

        /**
         * Stored as given, without the number prefix that the constructor adds.
         */
        public void setValueText(String valueText) {
            this.valueText = valueText;
        }
    }
}
