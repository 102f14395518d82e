/*
 * Draws a bar chart on a custom view. Each Data item gets a column of equal width inside a plot
 * rectangle, and its height is scaled linearly from the range mMinValue..mMaxValue onto that
 * rectangle. onMeasure derives the rectangle from the base class's width, height, margin and
 * paddings. onDraw then paints the bars, the bottom axis line, the item names under the bars, and
 * last a translucent band with dashed edges between mMinTag and mMaxTag. Setters return the view
 * so calls can be chained, and a click hands the view to ChartViewShowActivity.showView.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.constant.CustomType;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能：柱状图 .
 */
public class BarChartView extends BaseChartView<BarChartView> {
    /**
     * This is the top of the value range, and bars at or above it reach mRectTop. setMaxValue
     * keeps it positive.
     */
    protected float mMaxValue = 100;
    //顶部刻度线
    protected float mMaxTag = 0,
            mMinTag = 0,
            mMinValue = 0;
    //刻度区域颜色,默认半透明白色
    protected int mTagColor = 0x22FFFFFF;
    //虚线颜色
    protected int mDashedColor = Integer.MAX_VALUE;
    //虚线大小
    protected int mDashedSize = 1;
    //底部坐标线颜色,默认白色
    protected int mBottomLineColor = Color.WHITE;
    //底部坐标线大小
    protected int mBottomLineWidth = 2;
    //底部刻度文字颜色
    protected int mBottomTextColor = Color.WHITE;
    //底部刻度文字大小
    protected int mBottomTextSize = 20;
    //默认列颜色
    protected int mColumnColor = Color.WHITE;
    //默认柱状图宽度
    protected int mColumnWidth = 12;
    //列间距
    protected int mColumnSpace = 10;
    //数字间隔
    protected int mNumberSpace = 5;
    /**
     * This is the plot rectangle in pixels. It is recomputed on every onMeasure, so values passed
     * to the setRect methods last only until the next measure pass.
     */
    protected float mRectLeft, mRectTop, mRectRight, mRectBottom;
    /**
     * setData copies the given elements into this list instead of keeping the caller's list.
     */
    private List<Data> mData = new ArrayList<>();

    public BarChartView(Context context) {
        super(context);
        initView();
    }

    /**
     * Builds a new view and copies the tags, label step, max value, data, titles and background
     * through the setters. Bar width, colors and the plot rectangle start from their defaults.
     * Right titles that are not empty gain eight trailing spaces, and empty or null ones become
     * "".
     */
    @Override
    public BarChartView clone() {
        BarChartView view = new BarChartView(getContext());
        view.setMinTag(mMinTag)
                .setMaxTag(mMaxTag)
                .setNumberSpace(mNumberSpace)
                .setMaxValue(mMaxValue)
                .setData(mData)

                .setTitle(mTitle)

                .setLeftTitle(mLeftTitle)
                .setLeftTitle(mLeftTopTitle, mLeftBottomTitle)

                .setRightTitle(TextUtils.isEmpty(mRightTitle) ? "" : mRightTitle + "        ")
                .setRightTitle(TextUtils.isEmpty(mRightTopTitle) ? "" : mRightTopTitle + "        "
                        , TextUtils.isEmpty(mRightBottomTitle) ? "" : mRightBottomTitle + "        ")

                .setFixHeight(false)
                .setBackground(mBackgroundColor);
        return view;
    }

    /**
     * A null list leaves the chart empty. The list holds the same Data objects, so later changes
     * to them show up on the next draw.
     */
    public BarChartView setData(List<Data> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The call order sets which layer is on top: the axis line is painted over the bottoms of
        // the bars, and the translucent tag band over the bars. Passing each tag minus mMinValue
        // puts the tags in the same offset units that drawTag scales.
        super.onDraw(canvas);
        drawSpace(canvas);
        drawLine(canvas);
        drawText(canvas);
        drawTag(canvas, mMinTag - mMinValue, mMaxTag - mMinValue);
    }

    protected void drawTag(Canvas canvas, float minTag, float maxTag) {
        // Equal tags, including both left at 0, draw no band.
        if (minTag == maxTag) return;
        // Uses mMaxValue - mMinValue, the same range as drawSpace, so the band lines up with the
        // bars.
        float scale = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);
        float minTagY = mRectBottom - (minTag * scale);
        float maxTagY = mRectBottom - (maxTag * scale);
        Paint paint = new Paint();
        // A top tag at or above the top of the plot stretches the band up past mRectTop by the
        // scaled title border width.
        float topSpace = maxTagY <= mRectTop ? mRectTop - changeSize(mTitleBorderWidth) : maxTagY;
        paint.setStrokeWidth(changeSize(mDashedSize));
        RectF rectF = new RectF(mRectLeft
                , topSpace
                , mRectRight
                , minTagY);
        // The stroke width is already set, so the FILL_AND_STROKE rectangle spreads half a stroke
        // beyond rectF on each side.
        paint.setColor(mTagColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(rectF, paint);
        Path path = new Path();
        // The dash effect is applied only after the fill, so the band stays solid while its two
        // edge lines are dashed 5 px on and 5 px off.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        paint.setColor(mDashedColor);
        path.moveTo(mRectLeft, minTagY);
        path.lineTo(mRectRight, minTagY);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(mRectLeft, topSpace);
        path.lineTo(mRectRight, topSpace);
        canvas.drawPath(path, paint);
    }

    protected void drawSpace(Canvas canvas) {
        // Each item owns a slot of width (plot width / item count), and its bar is centred in that
        // slot. Example: a plot 600 px wide, 6 items and a 12 px bar give 100 px slots with 88 px
        // to spare, so bar 2 spans left+244 to left+256. With no items the loop does not run.
        float scale = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);
        float columnSpace = (mRectRight - mRectLeft) / getDataSize();
        float space = columnSpace - changeSize(mColumnWidth);
        for (int i = 0; i < getDataSize(); i++) {
            // A null item ends drawing, so items after it get no bar.
            if (mData.get(i) == null) return;
            float centerY = mRectBottom - ((mData.get(i).getValue() - mMinValue) * scale);
            // Values over mMaxValue are capped at the top of the plot.
            if (centerY < mRectTop)
                centerY = mRectTop;
            drawCylinder(canvas, mData.get(i).getColor()
                    , mRectLeft + (i * columnSpace) + (space / 2)
                    , centerY
                    , mRectLeft + (i * columnSpace) + changeSize(mColumnWidth) + (space / 2)
                    , mRectBottom);
        }
    }

    //柱体顶部为圆弧
    private void drawCylinder(Canvas canvas, int color, float left, float top, float right, float bottom) {
        // Bars with zero width or zero height are skipped.
        if (left == right || top == bottom) return;
        // Bars shorter than a scaled 7 units, including zero values and values below mMinValue,
        // are raised to that height, so each item still shows a stub with its rounded cap.
        if (top >= mRectBottom - changeSize(7.0F))
            top = mRectBottom - changeSize(7.0F);
        Path path = new Path();
        float halfWidth = (right - left) / 2;
        float controlOffset = halfWidth;
        path.moveTo(left, bottom);
        // The sides stop half a bar width below top, and the quadratic cap, whose control point is
        // at the top centre, peaks halfway between. For a 12 px bar the sides end at top+6 and the
        // cap's highest point is top+3. The fill closes the open path along the bottom.
        path.lineTo(left, top + halfWidth);
        path.quadTo(left + controlOffset, top, right, top + halfWidth);
        path.lineTo(right, bottom);
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(color);
        rectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, rectPaint);
    }

    protected void drawText(Canvas canvas) {
        Paint textRectPaint = new Paint();
        textRectPaint.setAntiAlias(true);
        textRectPaint.setTextSize(changeSize(mBottomTextSize));
        textRectPaint.setTypeface(CustomType.getTypeface());
        textRectPaint.setColor(mBottomTextColor);
        float columnSpaceWidth = (mRectRight - mRectLeft) / getDataSize();
        float space = columnSpaceWidth - changeSize(mColumnWidth);
        // Labels go on every mNumberSpace-th item, starting at index 0. A negative step drives i
        // below zero on the second pass, which throws.
        for (int i = 0; i < getDataSize(); i += mNumberSpace) {
            if (i < 0)
                throw new RuntimeException("mNumberSpace must >  0");
            // A null item stops labelling from that point on.
            if (mData.get(i) == null) return;
            // The label starts at the bar's left edge, moves left by half the text width and right
            // by a quarter of the text size. With a 20 px text size that shift is 5 px, against a
            // 12 px bar's 6 px half width.
            float x = mRectLeft + (i * columnSpaceWidth) + (space / 2) - (textRectPaint.measureText(getText(i)) / 2) + textRectPaint.getTextSize() / 4;
            // The baseline sits half the bottom padding below mRectBottom, inside the space that
            // mPaddingBottom reserves.
            canvas.drawText(getText(i), x, mRectBottom + changeSize(mPaddingBottom / 2), textRectPaint);

        }
    }

    /**
     * This count sets the bar and label loop bounds and divides the plot width into slots.
     */
    protected int getDataSize() {
        return mData.size();
    }

    /**
     * Returns the name that is drawn as the label under the bar at that position.
     */
    protected String getText(int position) {
        return mData.get(position).getName();
    }

    protected void drawLine(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(mBottomLineColor);
        linePaint.setStrokeWidth(changeSize(mBottomLineWidth));
        canvas.drawLine(mRectLeft, mRectBottom, mRectRight, mRectBottom, linePaint);
    }

    protected void initView() {
        // Tapping the chart passes this view to ChartViewShowActivity.showView.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChartViewShowActivity.showView(BarChartView.this);
            }
        });
        // This is set after the base constructor has run and leaves room under mRectBottom for the
        // labels.
        mPaddingBottom = 58;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Left and right are inset by margin plus side padding. Top also skips the title height
        // and title border width. Each of these passes through changeSize, while mWidth and
        // mHeight are used as they are.
        mRectLeft = changeSize(mMargin) + changeSize(mPaddingLeft);
        mRectTop = changeSize(mMargin) + changeSize(mPaddingTop) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth);
        mRectRight = mWidth - changeSize(mMargin) - changeSize(mPaddingRight);
        mRectBottom = mHeight - changeSize(mMargin) - changeSize(mPaddingBottom);
    }

    public BarChartView setRectLeft(float rectLeft) {
        mRectLeft = rectLeft;
        return this;
    }

    public BarChartView setRectTop(float rectTop) {
        mRectTop = rectTop;
        return this;
    }

    public BarChartView setRectRight(float rectRight) {
        mRectRight = rectRight;
        return this;
    }

    public BarChartView setRectBottom(float rectBottom) {
        mRectBottom = rectBottom;
        return this;
    }

    public BarChartView setMaxTag(float maxTag) {
        mMaxTag = maxTag;
        return this;
    }

    public BarChartView setMinTag(float minTag) {
        mMinTag = minTag;
        return this;
    }

    public BarChartView setTagColor(int tagColor) {
        mTagColor = tagColor;
        return this;
    }

    public BarChartView setDashedColor(int dashedColor) {
        mDashedColor = dashedColor;
        return this;
    }

    public BarChartView setDashedSize(int dashedSize) {
        mDashedSize = dashedSize;
        return this;
    }

    public BarChartView setBottomLineColor(int bottomLineColor) {
        mBottomLineColor = bottomLineColor;
        return this;
    }

    public BarChartView setBottomLineWidth(int bottomLineWidth) {
        mBottomLineWidth = bottomLineWidth;
        return this;
    }

    public BarChartView setBottomTextColor(int bottomTextColor) {
        mBottomTextColor = bottomTextColor;
        return this;
    }

    public BarChartView setBottomTextSize(int bottomTextSize) {
        mBottomTextSize = bottomTextSize;
        return this;
    }

    public BarChartView setColumnColor(int columnColor) {
        mColumnColor = columnColor;
        return this;
    }

    public BarChartView setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
        return this;
    }

    public BarChartView setColumnSpace(int columnSpace) {
        mColumnSpace = columnSpace;
        return this;
    }

    public BarChartView setNumberSpace(int numberSpace) {
        this.mNumberSpace = numberSpace;
        return this;
    }

    public BarChartView setMaxValue(float maxValue) {
        // Zero or negative maxima are ignored, which keeps the scale divisor mMaxValue - mMinValue
        // positive while mMinValue stays 0.
        if (maxValue <= 0) return this;
        this.mMaxValue = maxValue;
        return this;
    }

    /**
     * Holds one bar: its label, its value in data units and its ARGB fill color, which is white
     * unless set.
     */
    public static class Data {
        int color = Color.WHITE;
        String name;
        float value;

        public Data() {
        }

        public Data(String name, float value) {
            this.name = name;
            this.value = value;
        }

        public Data(String name, float value, int color) {
            this.name = name;
            this.value = value;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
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

        public void setValue(float value) {
            this.value = value;
        }
    }
}
