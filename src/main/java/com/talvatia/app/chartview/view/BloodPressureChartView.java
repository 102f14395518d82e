/*
 * Draws a two-series line chart on a vertical scale from 0 to a set maximum. Each series is a
 * smoothed cubic curve with ringed dots at its points, drawn over a bottom axis with name labels,
 * an optional shaded band between two tag values, and a value bubble shown at a touched point.
 * onMeasure fixes the plot rectangle from the base class's margins, paddings and title sizes.
 * onDraw then derives the point spacing from the first series' size and paints, in order, the
 * axis, labels, second series, first series, band and bubble, so each later layer covers the
 * earlier ones. Both series share that spacing, so point i of each sits at the same x. Settings go
 * through chained setters that return this, and a click opens a copy of the view through
 * ChartViewShowActivity.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.base.BaseChartView;

import java.util.ArrayList;

public class BloodPressureChartView extends BaseChartView<BloodPressureChartView> {

    /**
     * Set to the first series' size at the start of each onDraw; the spacing and the left inset
     * are derived from it.
     */
    private float mNumberOfElements;//数据源个数
    /**
     * Horizontal distance between adjacent points, rectWidth / (count + 1); a 600 px plot with 5
     * points gives 100.
     */
    private float mInterval;//间隔

    /**
     * Top of the vertical scale; getPathY clamps values into [mMinValue, mMaxValue] before mapping
     * them to pixels.
     */
    private float mMaxValue = 50;//最大显示数值
    /**
     * No setter assigns this, so the scale always starts at 0 and every y mapping divides by
     * mMaxValue.
     */
    private float mMinValue = 0;//最小显示数值

    /**
     * The Top styles apply to mData, drawn by drawTopLines and drawTopCircles; the Bot styles
     * below apply to mData2.
     */
    private float mTopLineWidth = 4f;//上连线宽度
    private float mTopInnerRaceWidth = 5f;//上内同心圆宽度
    /**
     * Larger than the inner radius, so the outer colour shows as a ring around the inner dot.
     */
    private float mTopOuterRaceWidth = 6.5f;//上外同心圆宽度
    private int mTopLineColor = 0xFFFFFF00;//上连线颜色
    private int mTopInnerRaceColor = 0xFFFFD72F;//上内同心圆颜色
    private int mTopOuterRaceColor = 0xFFFFFF02;//上外同心圆颜色

    private float mBotLineWidth = 4f;
    private float mBotInnerRaceWidth = 5f;
    private float mBotOuterRaceWidth = 6.5f;
    private int mBotLineColor = 0xFFCCFF00;
    private int mBotInnerRaceColor = 0xFF6FD72F;
    private int mBotOuterRaceColor = 0xFFD2FF02;

    protected int mBottomLineColor = 0xFFFFFFFF; // 底部线颜色
    protected int mBottomLineWidth = 2; // 底部线宽
    protected int mBottomTextColor = 0xFFFFFFFF; // 底部文字颜色
    protected int mBottomTextSize = 20; // 底部文字大小

    private int mNumberSpace = 5;//X露出的数字间隔

    private int mShadowColor = 0x66FFFFFF;//阴影颜色

    /**
     * Band edges in data units; while both stay equal, as with the defaults of 0, drawTag draws
     * nothing.
     */
    protected float mMaxTag = 0;//最高标记值
    protected float mMinTag = 0;//最低标记值
    protected int mTagColor = 0x22FFFFFF;//标记色
    protected int mDashedColor = 0x7FFFFFFF;//虚线颜色
    protected int mDashedSize = 1;//虚线大小

    protected float mHeightBloodPressure = 40;//高压
    protected float mLowBloodPressure = 30;//低压

    /**
     * Plot rectangle in view pixels, computed in onMeasure; every drawing method maps data into
     * it.
     */
    private float mRectLeft;
    private float mRectTop;
    private float mRectRight;
    private float mRectBottom;
    private float mRectWidth;
    private float mRectHeight;

    /**
     * Works out to exactly one mInterval, so the first point sits one spacing in from mRectLeft
     * and the last one spacing in from mRectRight.
     */
    private float mRectLeftPadding;//闭环左
    private float mRectRightPadding;//闭环右


    /**
     * First series: it sets the point count, the x labels and the bound of the bubble loop.
     */
    private ArrayList<Data> mData = new ArrayList<Data>();// 绘制的集合
    /**
     * Second series, placed at the same x positions as the first; entries past the first series'
     * length are drawn but never get a bubble.
     */
    private ArrayList<Data> mData2 = new ArrayList<Data>();// 绘制的集合

    protected boolean mShowMinValue = true;

    /**
     * Gates recording of touch-down positions; off by default and switched on in clone.
     */
    private boolean mIsShowTouch = false;

    /**
     * Reset at the start of each bubble pass; the first matching point sets it, so at most one
     * bubble is drawn per frame.
     */
    private boolean mIsShowedTouch = false;
    /**
     * Hit radius, set to changeSize(10) in onDraw; drawPrompt passes it through changeSize again
     * before comparing.
     */
    private float mTouchAccuracy;

    /**
     * Last touch-down position; it persists, so the same bubble reappears on every redraw until a
     * new touch.
     */
    private float mPromptX = 0;
    private float mPromptY = 0;

    /**
     * 构造初始化
     *
     * @param context
     */
    public BloodPressureChartView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each inset goes through changeSize before use; the top edge also leaves room for the
        // title and its border.
        mRectLeft     = changeSize(mMargin) + changeSize(mPaddingLeft);
        mRectTop      = changeSize(mMargin) + changeSize(mPaddingTop) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth);
        mRectRight    = mWidth - changeSize(mMargin) - changeSize(mPaddingRight);
        mRectBottom   = mHeight - changeSize(mMargin) - changeSize(mPaddingBottom);
        mRectWidth    = mRectRight - mRectLeft;
        mRectHeight   = mRectBottom - mRectTop;
    }

    protected void initView() {
        // A click hands this view to ChartViewShowActivity.showView; onTouchEvent still calls
        // super, so the click fires even after a touch-down is recorded for the bubble.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChartViewShowActivity.showView(BloodPressureChartView.this);
            }
        });
    }

    @Override
    public BloodPressureChartView clone() {
        // The new view receives the scale maximum, tags, label spacing, both series, titles and
        // background; line and dot styles are not passed, so the copy keeps the field defaults.
        BloodPressureChartView mColumnarChartView = new BloodPressureChartView(getContext());
        mColumnarChartView
                .setMinTag(mMinTag)
                .setMaxTag(mMaxTag)
                .setMaxValue(mMaxValue)
                .setNumberSpace(mNumberSpace)
                .setData(mData)
                .setData2(mData2)
                .setShowTouch(true)
                .setTitle(mTitle)
                .setLeftTitle(mLeftTitle)
                .setLeftTitle(mLeftTopTitle, mLeftBottomTitle)
                .setRightTitle(mRightTitle)
                .setRightTitle(mRightTopTitle, mRightBottomTitle)
                .setFixHeight(false)
                .setBackground(mBackgroundColor);
        return mColumnarChartView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mNumberOfElements = getDataSize();
        // Dividing by count + 1 leaves one spacing free at each side; with no data the interval is
        // the full plot width.
        mInterval = mRectWidth / (mNumberOfElements + 1);
        mTouchAccuracy = changeSize(10);//触摸精准度

        // rectWidth - interval × count equals one interval, for example 600 - 100 × 5 = 100.
        mRectLeftPadding = (mRectWidth - mInterval * mNumberOfElements);//闭环左
        mRectRightPadding = (mRectWidth - mInterval * mNumberOfElements);//闭环右

        // Call order sets the layering: second series under first series, then the translucent tag
        // band over both, and the bubble last so it stays on top.
        drawLine(canvas);//画线
        drawText(canvas);//画字

        drawBotLines(canvas);
        drawBotCircles(canvas);

        drawTopLines(canvas);
        drawTopCircles(canvas);

        drawTag(canvas, mMinTag - mMinValue, mMaxTag - mMinValue);


        // The loop runs to the first series' length; at each index the first series is tested
        // before the second, so where both match, the first series wins.
        mIsShowedTouch = false;
        for (int i = 0; i < getDataSize(); i++) {
            drawPrompt(canvas, mData, i);
            drawPrompt(canvas, mData2, i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down is used; drawPrompt reads the stored position when the view next draws.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mIsShowTouch) {
            mPromptX = event.getX();
            mPromptY = event.getY();
            notifyChangeView();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 由折线点生成平滑曲线
     */
    private PathMeasure measurePath(ArrayList<Point> arr){
        // Builds one cubic segment per point after the first, with cp1 = previous + 0.13 ×
        // (current − point before previous) and cp2 = current − 0.13 × (next − previous); at the
        // ends a missing neighbour is replaced by the end point itself.
        Path path = new Path();
        Path controlPath = new Path();

        // The loop shifts these after each step, so from index 1 on, x1 already holds arr[index],
        // x2 the previous point and x0 the one before it; the NaN checks only load values on the
        // first pass.
        float x1 = Float.NaN;//当前点
        float y1 = Float.NaN;
        float x2 = Float.NaN;//上一点
        float y2 = Float.NaN;
        float x0 = Float.NaN;//上上一点
        float y0 = Float.NaN;
        float dx;
        float dy;
        Point point;

        int length = arr.size();
        for (int index = 0; index < length; ++index) {
            if (Float.isNaN(x1)) {
                point = arr.get(index);
                x1 = point.x;
                y1 = point.y;
            }
            float prevX;
            float prevY;
            if (Float.isNaN(x2)) {
                if (index > 0) {
                    point = arr.get(index - 1);
                    prevX = point.x;
                    prevY = point.y;
                } else {
                    prevX = x1;
                    prevY = y1;
                }
            } else {
                prevX = x2;
                prevY = y2;
            }

            if (Float.isNaN(x0)) {
                if (index > 1) {
                    point = arr.get(index - 2);
                    x0 = point.x;
                    y0 = point.y;
                } else {
                    x0 = prevX;
                    y0 = prevY;
                }
            }

            float x3;
            float y3;
            // At the last point, next is taken as the point itself, so cp2 lands on the chord from
            // the previous point, 13% back from the end.
            if (index < length - 1) {
                point = arr.get(index + 1);
                x3 = point.x;
                y3 = point.y;
            } else {
                x3 = x1;
                y3 = y1;
            }

            // The first point only starts both paths. controlPath traces the control polygon and is
            // never returned.
            if (index == 0) {
                path.moveTo(x1, y1);
                controlPath.moveTo(x1, y1);
            } else {
                dx = x1 - x0;
                dy = y1 - y0;
                float dxNext = x3 - prevX;
                float dyNext = y3 - prevY;
                // Smoothing factor: larger values push the control points further along the
                // neighbour directions and bend the curve more.
                float c = 0.13f;
                float e = 0.13f;
                float cp1x;
                float cp1y;
                float cp2x;
                float cp2y;

                // A segment whose ends share a height gets its control points on its own ends, so
                // it is drawn straight and a flat run does not bow; the edge points added by the
                // draw methods make the first and last segments flat this way.
                if (prevY == y1) {
                    cp2x = x1;
                    cp2y = y1;
                    cp1x = prevX;
                    cp1y = prevY;
                } else {
                    // With (0,100), (100,50), (200,100) at index 1: dx=100 and dy=-50 give
                    // cp1=(13,93.5); dxNext=200 and dyNext=0 give cp2=(74,50), so the curve meets
                    // the peak with a level tangent.
                    cp1x = prevX + c * dx;
                    cp1y = prevY + c * dy;
                    cp2x = x1 - e * dxNext;
                    cp2y = y1 - e * dyNext;
                }

                path.cubicTo(cp1x, cp1y, cp2x, cp2y, x1, y1);
                controlPath.lineTo(cp1x, cp1y);
                controlPath.lineTo(cp2x, cp2y);
                controlPath.lineTo(x1, y1);
            }

            // Shift the window forward one point; x1 takes the next point, so the next pass need
            // not read arr again.
            x2 = x1;
            y2 = y1;
            x0 = prevX;
            y0 = prevY;
            x1 = x3;
            y1 = y3;
        }
        return new PathMeasure(path, false);
    }

    /**
     * 绘制提示
     *
     * @param canvas
     */
    private void drawPrompt(Canvas canvas, ArrayList<Data> mData, int index) {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // A null entry is skipped, and so is an index past the end of this series, since the
        // caller loops over getDataSize() and the second series may be shorter than the first.
        if (index >= mData.size() || mData.get(index) == null) {
            return;
        }
        // Another point has already shown its bubble in this frame.
        if (mIsShowedTouch) {
            return;
        }

        // The hit test is a square: both the x and the y distance from the touch to the point must
        // be under the threshold, and y here uses the raw value rather than the clamped getPathY.
        if (Math.abs(mPromptX - (mRectLeft + mInterval * (index) + mRectLeftPadding)) < changeSize(mTouchAccuracy)
                && Math.abs(mPromptY - (mRectBottom - mRectHeight * (mData.get(index).getValue() - mMinValue) / (mMaxValue - mMinValue))) < changeSize(mTouchAccuracy)) {
            // A value equal to the scale minimum, such as the Data default of 0, shows no bubble.
            if (mData.get(index).getValue() == mMinValue) {
                return;
            }
            mIsShowedTouch = true;

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setTextSize(changeSize(20));
            // The label truncates toward zero, so 128.9 shows as 128.
            String miles = String.valueOf((int) (mData.get(index).getValue()));
            float miles_radius_x = mRectLeft + index * mInterval + mRectLeftPadding;
            // The bubble centre sits 30 scaled units above the point, and the 50 × 30 box spans 15
            // above and 15 below that centre.
            float miles_radius_y = mRectBottom - mRectHeight * (mData.get(index).getValue() - mMinValue) / (mMaxValue - mMinValue) - changeSize(30);

            RectF rectF = new RectF(miles_radius_x - changeSize(25), miles_radius_y - changeSize(15), miles_radius_x + changeSize(25), miles_radius_y + changeSize(15));
            canvas.drawRoundRect(rectF, changeSize(5), changeSize(5), paint);

            // A downward pointer 16 wide and 8 tall hangs under the box; its tip stops 7 units
            // above the point.
            Path trianglePath = new Path();
            int triangle_bottom = changeSize(8);
            trianglePath.moveTo(miles_radius_x - triangle_bottom, rectF.bottom);
            trianglePath.lineTo(miles_radius_x + triangle_bottom, rectF.bottom);
            trianglePath.lineTo(miles_radius_x, rectF.bottom + changeSize(8));
            canvas.drawPath(trianglePath, paint);

            float text_miles_start_x = miles_radius_x - (paint.measureText(miles) / 2);
            // Setting the baseline a quarter of the text size below the centre places the digits
            // near the middle of the box.
            float text_miles_start_y = miles_radius_y + ((paint.getTextSize()) / 4);
            paint.setStrokeWidth(0);
            paint.setColor(Color.WHITE);
            canvas.drawText(miles, text_miles_start_x, text_miles_start_y, paint);
        }
    }

    /**
     * 绘制标记
     *
     * @param canvas
     */
    protected void drawTag(Canvas canvas, float min, float max) {
        // Receives tags already offset by mMinValue; equal bounds draw no band.
        if (min == max) {
            return;
        }

        // A 500 px plot with a scale of 0 to 50 gives 10 px per unit, so tags 20 and 35 put the
        // lines at bottom−200 and bottom−350.
        float tag_item_start_y = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);// 每单位数值的高度
        float tag_item_final_y = mRectBottom - min * tag_item_start_y; // 下限位置
        float tag_item_max_y = mRectBottom - max * tag_item_start_y; // 上限位置

        Paint paint = new Paint();
        // An upper bound at or above the plot top is moved above it by the title border width, so
        // the band runs past the plot edge.
        if (tag_item_max_y <= mRectTop) {
            tag_item_max_y = mRectTop - changeSize(mTitleBorderWidth);
        }

        paint.setStrokeWidth(changeSize(mDashedSize));

        RectF r = new RectF(mRectLeft, tag_item_max_y, mRectRight, tag_item_final_y);// 区域
        paint.setColor(mTagColor);// 区域颜色
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(r, paint);


        // 下限虚线
        Path path = new Path();
        // Dashes of 5 on and 5 off with phase 1; the same paint then draws both edge lines over
        // the fill.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        paint.setColor(mDashedColor);//线的颜色

        path.moveTo(mRectLeft, tag_item_final_y);
        path.lineTo(mRectRight, tag_item_final_y);
        canvas.drawPath(path, paint);
        path.reset();

        // 上限虚线
        path.moveTo(mRectLeft, tag_item_max_y);
        path.lineTo(mRectRight, tag_item_max_y);
        canvas.drawPath(path, paint);
    }

    /**
     * 画线
     *
     * @param canvas
     */
    protected void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);                               //抗锯齿
        paint.setColor(mBottomLineColor);                          //设置颜色
        paint.setStrokeWidth(changeSize(mBottomLineWidth));
        // Horizontal axis along the plot bottom, across the full plot width.
        canvas.drawLine(mRectLeft, mRectBottom, mRectRight, mRectBottom, paint);
    }

    /**
     * 画字
     *
     * @param canvas
     */
    protected void drawText(Canvas canvas) {
        if (getDataSize() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);                                   //抗锯齿
        paint.setTextSize(changeSize(mBottomTextSize));                             //字体大小
        paint.setColor(mBottomTextColor);                                  //字体颜色

        // Labels every mNumberSpace-th point starting at 0, so 12 points with a space of 5 are
        // labelled at 0, 5 and 10; the step must be at least 1 for the loop to advance.
        for (int i = 0; i < getDataSize(); i += mNumberSpace) {
            // Empty names, including the Data default, get no label.
            if (TextUtils.isEmpty(getText(i))) {
                continue;
            }
            // Centred under the point by subtracting half the text width from its x.
            float text_start_x = mRectLeft + (i * mInterval) + mRectLeftPadding - (paint.measureText(getText(i)) / 2);
            // The baseline sits half the bottom padding below the axis plus half the text size.
            float text_start_y = mRectBottom + changeSize((mPaddingBottom / 2)) + (paint.getTextSize() / 2);
            canvas.drawText(getText(i), text_start_x, text_start_y, paint);             //字
        }
    }

    private void drawTopLines(Canvas canvas) {
        if (getDataSize() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mTopLineWidth));
        paint.setColor(mTopLineColor);

        Path mPath = new Path();
        ArrayList<Point> points = new ArrayList<>();
        float coordinate_x;
        float coordinate_y;
        int index = 0;
        // Points are stored as integer Points, so pixel positions are truncated.
        for (; index < getDataSize(); index++) {
            coordinate_x = mRectLeft + (index * mInterval) + mRectLeftPadding;
            // getPathY clamps, so out-of-range values run the curve along the top or bottom edge,
            // while drawTopCircles skips those points instead.
            coordinate_y = getPathY(mData.get(index).getValue());
            points.add(new Point((int) coordinate_x, (int) coordinate_y));
        }
        //首尾各补一点延伸到边界
        points.add(new Point((int) (mRectRight), points.get(points.size() - 1).y));
        // The start point is inserted after the end point is appended, so points.get(0) still
        // reads the first data point; each added point copies its neighbour's height, giving a
        // flat run out to mRectLeft and mRectRight.
        points.add(0, new Point((int) (mRectLeft), points.get(0).y));
        PathMeasure mPathMeasure = measurePath(points);
        float length = mPathMeasure.getLength();
        float stop = length;
        float start = (float) (0);
        // Copies the whole measured curve into mPath, starting with a moveTo.
        mPathMeasure.getSegment(start, stop, mPath,
                true);
        canvas.drawPath(mPath, paint);
    }

    /**
     * Maps a value to y as bottom − height × (value − min) / (max − min) after clamping; with
     * bottom 800, height 500 and a scale of 0 to 50, 20 maps to 600 and 60 clamps to 300, the plot
     * top.
     */
    private float getPathY(float value) {
        if (value < mMinValue) {
            value = mMinValue;
        } else if (value > mMaxValue) {
            value = mMaxValue;
        }
        return mRectBottom - mRectHeight * (value - mMinValue) / (mMaxValue - mMinValue);
    }

    /**
     * 画底线表
     *
     * @param canvas
     */
    private void drawBotLines(Canvas canvas) {
        // Same construction as drawTopLines, but over mData2 with the Bot styles; its point count
        // comes from mData2 while the spacing still comes from mData's count.
        if (getData2Size() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mBotLineWidth));
        paint.setColor(mBotLineColor);

        Path mPath = new Path();
        ArrayList<Point> points = new ArrayList<>();
        float coordinate_x;
        float coordinate_y;
        int index = 0;
        for (; index < getData2Size(); index++) {
            coordinate_x = mRectLeft + (index * mInterval) + mRectLeftPadding;
            coordinate_y = getPathY(mData2.get(index).getValue());
            points.add(new Point((int) coordinate_x, (int) coordinate_y));
        }
        //首尾各补一点延伸到边界
        points.add(new Point((int) (mRectRight), points.get(points.size() - 1).y));
        points.add(0, new Point((int) (mRectLeft), points.get(0).y));
        PathMeasure mPathMeasure = measurePath(points);
        float length = mPathMeasure.getLength();
        float stop = length;
        float start = (float) (0);
        mPathMeasure.getSegment(start, stop, mPath,
                true);
        canvas.drawPath(mPath, paint);
    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawTopCircles(Canvas canvas) {
        if (getDataSize() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (int i = 0; i < getDataSize(); i++) {
            // Values of 0, values at or below the minimum, and values above the maximum get no
            // dot, though the line still passes through their clamped position.
            if (mData.get(i).getValue() == 0 || (mData.get(i).getValue() <= mMinValue) || (mData.get(i).getValue() > mMaxValue)) {
                continue;
            }
            paint.setColor(mTopOuterRaceColor);
            float coordinate_x = mRectLeft + (i * mInterval) + mRectLeftPadding;
            float coordinate_y = mRectBottom - mRectHeight * (mData.get(i).getValue() - mMinValue) / (mMaxValue - mMinValue);
            // The outer circle is drawn first and the inner one on top, leaving a ring of the
            // outer colour.
            canvas.drawCircle(coordinate_x, coordinate_y, changeSize(mTopOuterRaceWidth), paint);

            paint.setColor(mTopInnerRaceColor);
            canvas.drawCircle(coordinate_x, coordinate_y, changeSize(mTopInnerRaceWidth), paint);
        }
    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawBotCircles(Canvas canvas) {
        if (getData2Size() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (int i = 0; i < getData2Size(); i++) {
            // Same filter and ring drawing as drawTopCircles, applied to mData2.
            if (mData2.get(i).getValue() == 0 || (mData2.get(i).getValue() <= mMinValue) || (mData2.get(i).getValue() > mMaxValue)) {
                continue;
            }
            paint.setColor(mBotOuterRaceColor);
            float coordinate_x = mRectLeft + (i * mInterval) + mRectLeftPadding;
            float coordinate_y = mRectBottom - mRectHeight * (mData2.get(i).getValue() - mMinValue) / (mMaxValue - mMinValue);
            canvas.drawCircle(coordinate_x, coordinate_y, changeSize(mBotOuterRaceWidth), paint);

            paint.setColor(mBotInnerRaceColor);
            canvas.drawCircle(coordinate_x, coordinate_y, changeSize(mBotInnerRaceWidth), paint);
        }
    }

    /**
     * One chart entry: name is the x label, which is read from the first series only, and value is
     * the plotted number.
     */
    public static class Data {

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

        /**
         * Defaults: an empty name gives no label, and a value of 0 gives no dot and no bubble.
         */
        String name = "";
        float value = 0;
        int color = -1;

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

    //设置集合
    public BloodPressureChartView setData(ArrayList<Data> data) {
        // Replaces the series with the given list's entries; the list itself is not kept but the
        // Data objects are, so changing them later changes what the next draw shows.
        mData.clear();
        if (mData != null) {
            mData.addAll(data);
        }
        return this;
    }

    public BloodPressureChartView setData2(ArrayList<Data> data) {
        mData2.clear();
        if (mData2 != null) {
            mData2.addAll(data);
        }
        return this;
    }

    /**
     * Labels always come from mData, even where the second series is longer.
     */
    protected String getText(int index) {
        return mData.get(index).getName();
    }

    protected int getDataSize() {
        return mData.size();
    }

    protected int getData2Size() {
        return mData2.size();
    }

    public BloodPressureChartView setBottomLineColor(int mBottomLineColor) {
        this.mBottomLineColor = mBottomLineColor;
        return this;
    }

    public BloodPressureChartView setBottomLineWidth(int mBottomLineWidth) {
        this.mBottomLineWidth = mBottomLineWidth;
        return this;
    }

    public BloodPressureChartView setBottomTextColor(int mBottomTextColor) {
        this.mBottomTextColor = mBottomTextColor;
        return this;
    }

    public BloodPressureChartView setBottomTextSize(int mBottomTextSize) {
        this.mBottomTextSize = mBottomTextSize;
        return this;
    }

    public BloodPressureChartView setMaxTag(float mMaxTag) {
        this.mMaxTag = mMaxTag;
        return this;
    }

    public BloodPressureChartView setMinTag(float mMinTag) {
        this.mMinTag = mMinTag;
        return this;
    }

    public BloodPressureChartView setTagColor(int mTagColor) {
        this.mTagColor = mTagColor;
        return this;
    }

    public BloodPressureChartView setDashedColor(int mDashedColor) {
        this.mDashedColor = mDashedColor;
        return this;
    }

    public BloodPressureChartView setDashedSize(int mDashedSize) {
        this.mDashedSize = mDashedSize;
        return this;
    }

    public BloodPressureChartView setNumberSpace(int mNumberSpace) {
        this.mNumberSpace = mNumberSpace;
        return this;
    }

    /**
     * onDraw recomputes mInterval from the plot width and point count on every pass, replacing
     * this value.
     */
    public BloodPressureChartView setInterval(float mInterval) {
        this.mInterval = mInterval;
        return this;
    }


    public BloodPressureChartView setShadowColor(int mShadowColor) {
        this.mShadowColor = mShadowColor;
        return this;
    }

    /**
     * Non-positive maxima are ignored, which keeps the maximum above mMinValue (0) so the y
     * divisions stay non-zero.
     */
    public BloodPressureChartView setMaxValue(float maxValue) {
        if (maxValue <= 0) {
            return this;
        }
        this.mMaxValue = maxValue;
        return this;
    }

    public BloodPressureChartView setTopLineWidth(float mTopLineWidth) {
        this.mTopLineWidth = mTopLineWidth;
        return this;
    }

    public BloodPressureChartView setTopInnerRaceWidth(float mTopInnerRaceWidth) {
        this.mTopInnerRaceWidth = mTopInnerRaceWidth;
        return this;
    }

    public BloodPressureChartView setTopOuterRaceWidth(float mTopOuterRaceWidth) {
        this.mTopOuterRaceWidth = mTopOuterRaceWidth;
        return this;
    }

    public BloodPressureChartView setTopLineColor(int mTopLineColor) {
        this.mTopLineColor = mTopLineColor;
        return this;
    }

    public BloodPressureChartView setTopInnerRaceColor(int mTopInnerRaceColor) {
        this.mTopInnerRaceColor = mTopInnerRaceColor;
        return this;
    }

    public BloodPressureChartView setTopOuterRaceColor(int mTopOuterRaceColor) {
        this.mTopOuterRaceColor = mTopOuterRaceColor;
        return this;
    }

    public BloodPressureChartView setBotLineWidth(float mBotLineWidth) {
        this.mBotLineWidth = mBotLineWidth;
        return this;
    }

    public BloodPressureChartView setBotInnerRaceWidth(float mBotInnerRaceWidth) {
        this.mBotInnerRaceWidth = mBotInnerRaceWidth;
        return this;
    }

    public BloodPressureChartView setBotOuterRaceWidth(float mBotOuterRaceWidth) {
        this.mBotOuterRaceWidth = mBotOuterRaceWidth;
        return this;
    }

    public BloodPressureChartView setBotLineColor(int mBotLineColor) {
        this.mBotLineColor = mBotLineColor;
        return this;
    }

    public BloodPressureChartView setBotInnerRaceColor(int mBotInnerRaceColor) {
        this.mBotInnerRaceColor = mBotInnerRaceColor;
        return this;
    }

    public BloodPressureChartView setBotOuterRaceColor(int mBotOuterRaceColor) {
        this.mBotOuterRaceColor = mBotOuterRaceColor;
        return this;
    }

    public BloodPressureChartView setHeightBloodPressure(float mHeightBloodPressure) {
        this.mHeightBloodPressure = mHeightBloodPressure;
        return this;
    }

    public BloodPressureChartView setLowBloodPressure(float mLowBloodPressure) {
        this.mLowBloodPressure = mLowBloodPressure;
        return this;
    }

    /**
     * Turns on recording of touch-downs for the value bubble.
     */
    public BloodPressureChartView setShowTouch(boolean mShowTouch) {
        this.mIsShowTouch = mShowTouch;
        return this;
    }

    private int startProgress = 0;
}
