/*
 * Draws a line chart inside a padded plot rectangle: a baseline, x-axis labels, a smoothed curve
 * through the data values, a translucent fill under it, ring markers on the points and a shaded
 * band with dashed edges between two tag values. onMeasure fixes the plot rectangle, and onDraw
 * derives the point spacing from the data count and then paints each layer in turn. The curve is
 * built by initData and measurePath and cached in mPath until notifyChangeView clears it. Values
 * map linearly from the mMinValue to mMaxValue range onto the rectangle's height, with mMinValue
 * at the bottom edge.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.talvatia.app.chartview.activity.ChartViewShowActivity;
import com.talvatia.app.chartview.base.BaseChartView;

import java.util.ArrayList;

public class LineChartView extends BaseChartView<LineChartView> {

    /**
     * Edges of the plot rectangle in pixels, recomputed from the base class margin, padding and
     * title sizes on every measure.
     */
    private float mRectLeft;
    private float mRectTop;
    private float mRectRight;

    private float mRectBottom;
    /**
     * Plot size derived from the edges; mRectHeight is the pixel span the value range is stretched
     * over.
     */
    private float mRectWidth;
    private float mRectHeight;
    /**
     * 最大值
     */
    private float mMaxValue = 50;
    /**
     * 最小值
     */
    private float mMinValue = 0;
    /**
     * 线的颜色
     */
    private int mLineColor = Color.WHITE;
    /**
     * 线的宽度
     */
    private float mLineWidth = 5;
    /**
     * 内切圆的宽度
     */
    private float mInnerRaceWidth = 3;
    /**
     * 外切圆的宽度
     */
    private float mOuterRaceWidth = 6;
    /**
     * 内切圆的颜色
     */
    private int mInnerRaceColor = 0xff578f31;
    /**
     * 外切圆的颜色
     */
    private int mOuterRaceColor = Color.WHITE;
    /**
     * 底部线的颜色
     */
    protected int mBottomLineColor = Color.WHITE;
    /**
     * 底部线的宽度
     */
    protected int mBottomLineWidth = 2;
    /**
     * 底部字的颜色
     */
    protected int mBottomTextColor = Color.WHITE;
    /**
     * 底部字的大小
     */
    protected int mBottomTextSize = 20;
    /**
     * 每隔几个数据显示数据
     */
    private int mNumberSpace = 5;

    private float mInterval;//每个控制点在x轴上的间距
    /**
     * Works out equal to mInterval: rectWidth minus n intervals of rectWidth/(n+1) leaves one
     * interval, so the first point sits one interval in from mRectLeft.
     */
    private float mRectLeftPadding;//画面左边预留距离
    private float mRectRightPadding;//画面右边预留距离

    private int mShadowColor = 0x66ffffff;

    /**
     * Chart points in x order; setData stores the caller's list itself, and initData may raise
     * values below mMinValue to mMinValue in place.
     */
    ArrayList<Data> mData = new ArrayList<>();

    /**
     * Band limits in the same units as the data values; onDraw subtracts mMinValue before drawTag
     * scales them.
     */
    protected float mMaxTag = 0;
    protected float mMinTag = 0;

    protected int mTagColor = 0x22ffffff;
    protected int mDashedColor = 0x7fffffff;
    protected int mDashedSize = 1;

    /**
     * Reset from the data size at the start of every onDraw, so the spacing follows the current
     * list length.
     */
    private float mNumberOfElements;


    public LineChartView(Context context) {
        super(context);
        initView();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each edge adds the base class margin and matching padding; the top also reserves the
        // title height and its border so the plot starts below the title.
        mRectLeft = changeSize(mMargin) + changeSize(mPaddingLeft);
        mRectTop = changeSize(mMargin) + changeSize(mPaddingTop) + changeSize(mTitleHeight) + changeSize(mTitleBorderWidth);
        mRectRight = mWidth - changeSize(mMargin) - changeSize(mPaddingRight);
        mRectBottom = mHeight - changeSize(mMargin) - changeSize(mPaddingBottom);

        mRectWidth = mRectRight - mRectLeft;
        mRectHeight = mRectBottom - mRectTop;
    }

    /**
     * Builds a new view with the same value range, tags, data and titles; settings not passed
     * below, such as colours and widths, keep their defaults in the copy. Non-empty right titles
     * get trailing spaces appended, and the copy holds the same list object, so a change to one
     * list shows in both.
     */
    public LineChartView clone() {
        LineChartView chartView = new LineChartView(getContext());
        chartView = chartView.setMinTag(mMinTag)
                .setMaxTag(mMaxTag)
                .setMaxValue(mMaxValue)
                .setMinValue(mMinValue)
                .setData(mData)
                .setTitle(mTitle)
                .setLeftTitle(mLeftTitle)
                .setLeftTitle(mLeftTopTitle, mLeftBottomTitle)

                .setRightTitle(TextUtils.isEmpty(mRightTitle) ? "" : mRightTitle + "        ")
                .setRightTitle(TextUtils.isEmpty(mRightTopTitle) ? "" : mRightTopTitle + "        ", TextUtils.isEmpty(mRightBottomTitle) ? "" : mRightBottomTitle + "        ")

                .setFixHeight(false)
                .setBackground(mBackgroundColor);
        return chartView;
    }

    protected void initView() {
        // A click passes this view to ChartViewShowActivity.showView.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ChartViewShowActivity.showView(LineChartView.this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: rectWidth 600 with 5 points gives mInterval 100 and mRectLeftPadding 100, so
        // points land 100 to 500 pixels from mRectLeft in steps of 100, leaving one interval free
        // at each side.
        mNumberOfElements = getDataSize();
        mInterval = mRectWidth / (mNumberOfElements + 1);//每个控制点在x轴上的间距
        mRectLeftPadding = mRectWidth - mInterval * mNumberOfElements;//画面左边预留距离
        mRectRightPadding = mRectWidth - mInterval * mNumberOfElements;//画面右边预留距离
        // Calls run in paint order, so the translucent fill is painted over the curve and the
        // rings sit above both; initData must run first because drawLines and drawShadow read
        // mPath.
        initData();
        drawLine(canvas);
        drawText(canvas);
        drawLines(canvas);
        drawShadow(canvas);
        drawCircles(canvas);//在所有数据点处画出一个空心圆

        //画出标示出最大最小标签之间的范围
        drawTag(canvas, mMinTag - mMinValue, mMaxTag - mMinValue);

    }

    @Override
    public void notifyChangeView() {
        super.notifyChangeView();
        // Dropping both paths makes the next initData rebuild them; otherwise the cached curve
        // keeps its old shape after setData or a range change.
        mPath = null;
        mAssistPath = null;
    }

    private void initData() {
        // Returns early when there is no data, and reuses the cached paths while both exist.
        if (mData == null || mData.size() <= 0) return;
        if (mPath != null && mAssistPath != null) return;

        ArrayList<Point> points = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            // y is taken before the value is raised to mMinValue, but getPathY clamps the same
            // way, so the position is the same; Point truncates both coordinates to whole pixels.
            float x = mRectLeft + (float) i * mInterval + mRectLeftPadding;
            float y = getPathY(mData.get(i).getValue());
            points.add(new Point((int) x, (int) y));

            //当前点值小于最小值，改为最小值
            if (mData.get(i).getValue() < mMinValue && mMinValue != 0) {
                mData.get(i).setValue(mMinValue);
            }
        }
        // Flat points at the plot's right and left edges, at the last and first data heights,
        // stretch the curve across the whole width, which drawShadow needs to close the fill along
        // the bottom edge.
        points.add(new Point((int) mRectRight, points.get(points.size() - 1).y));
        points.add(0, new Point((int) mRectLeft, points.get(0).y));

        measurePath(points);
    }

    /**
     * 绘制范围标签
     */
    protected void drawTag(Canvas canvas, float min, float max) {

        // hh is pixels per value unit, and min and max arrive as offsets above mMinValue. Example:
        // a 400 pixel plot over 0 to 50 gives hh 8, so tags 10 and 20 span 80 to 160 pixels above
        // the bottom. Tags are not clamped, so values outside the range place the band outside the
        // plot.
        float hh = (mRectBottom - mRectTop) / (mMaxValue - mMinValue);
        float startY = mRectBottom - min * hh;
        float endY = mRectBottom - max * hh;

        Paint paint = new Paint();
        paint.setStrokeWidth(changeSize(mDashedSize));

        // startY is the lower edge and endY the upper, so endY is the rectangle's top.
        RectF rectF = new RectF(mRectLeft, endY, mRectRight, startY);
        paint.setColor(mTagColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(rectF, paint);

        Path path = new Path();
        // Dashes of 5 pixels on and 5 off; the same paint, at mDashedSize stroke width, draws both
        // edge lines.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));//虚线
        paint.setColor(mDashedColor);
        path.moveTo(mRectLeft, startY);
        path.lineTo(mRectRight, startY);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(mRectLeft, endY);
        path.lineTo(mRectRight, endY);
        canvas.drawPath(path, paint);

    }

    /**
     * 绘制x坐标字符串
     */
    protected void drawText(Canvas canvas) {

        if (getDataSize() <= 0) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(changeSize(mBottomTextSize));
        paint.setColor(mBottomTextColor);

        // Labels go at every mNumberSpace-th index from 0, for example 0, 5, 10 with the default;
        // empty or null names are skipped.
        for (int i = 0; i < getDataSize(); i += mNumberSpace) {
            if (TextUtils.isEmpty(getText(i))) continue;
            float x = mRectLeft + (float) i * mInterval + mRectLeftPadding - paint.measureText(getText(i)) / 2;//以x轴上字符串的中心点
            // The label baseline sits half the bottom padding plus half the text size below the
            // plot's bottom edge.
            float y = mRectBottom + changeSize(mPaddingBottom / 2) + paint.getTextSize() / 2;
            canvas.drawText(getText(i), x, y, paint);
        }

    }

    /**
     * Overridable hooks: drawText reads labels here, and onDraw, drawText, drawLines and
     * drawCircles take the count from getDataSize, while initData and drawCircles also read mData
     * directly.
     */
    protected String getText(int i) {
        return mData.get(i).getName();
    }

    protected int getDataSize() {
        return mData.size();
    }

    protected void drawLine(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBottomLineColor);
        paint.setStrokeWidth(changeSize(mBottomLineWidth));
        // Baseline along the plot's bottom edge, where mMinValue maps.
        canvas.drawLine(mRectLeft, mRectBottom, mRectRight, mRectBottom, paint);
    }

    private void drawShadow(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(mShadowColor);
        Path shadowPath = new Path();
        shadowPath.moveTo(mRectLeft, mRectBottom);
        // The whole curve is copied into shadowPath, then the lines along the bottom edge and
        // close() seal it into the area under the curve.
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        float length = pathMeasure.getLength();
        pathMeasure.getSegment(0, length, shadowPath, true);

        shadowPath.lineTo(mRectRight, mRectBottom);
        shadowPath.lineTo(mRectLeft, mRectBottom);
        shadowPath.close();
        canvas.drawPath(shadowPath, paint);
    }

    /**
     * 按顺序连接四个点，画出折线
     */
    private void drawPath(Canvas canvas, Paint paint, PointF p0, PointF p1, PointF p2, PointF p3) {
        Path path = new Path();
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制线
     */
    private void drawLines(Canvas canvas) {
        if (getDataSize() <= 0) return;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mLineWidth));
        paint.setColor(mLineColor);

        Path path = new Path();
        // Copies the full cached curve into a new path before stroking it.
        PathMeasure pathMeasure = new PathMeasure(mPath, false);
        float length = pathMeasure.getLength();
        pathMeasure.getSegment(0, length, path, true);
        canvas.drawPath(path, paint);
    }

    /**
     * 根据值，确定y坐标
     *
     * @param value 每个控制点的值
     * @return y
     */
    private float getPathY(float value) {
        // Out-of-range values are pinned to the nearest limit so the point stays inside the plot.
        if (value < mMinValue) {//限制最小值
            value = mMinValue;
        } else if (value > mMaxValue) {//限制最大值
            value = mMaxValue;
        }
        float aboveMin = value - mMinValue;//获取当前值与最小值的差值
        // Linear mapping with mMinValue at the bottom: bottom 500, height 400 and range 0 to 50
        // put value 25 at y 300. mMaxValue must exceed mMinValue for a finite result.
        return mRectBottom - mRectHeight * aboveMin / (mMaxValue - mMinValue);
    }


    /**
     * Smoothed curve built by measurePath and reused across draws until notifyChangeView clears
     * it.
     */
    private Path mPath;
    /**
     * Polyline through each segment's two control points and end point, built alongside mPath.
     */
    private Path mAssistPath;

    /**
     * 根据控制点（点数量，各点值），获取一条贝塞尔线
     *
     * @param points 控制点的值
     * @return 贝塞尔线的PathMeasure
     */
    private PathMeasure measurePath(ArrayList<Point> points) {
        int size = points.size();
        mPath = new Path();
        mAssistPath = new Path();

        // Sliding window over the points: x0/y0 is the point being reached, x1/y1 the previous,
        // x2/y2 the one before that and x3/y3 the next; NaN marks slots not yet filled, which the
        // first pass fills by copying the first point.
        float x0 = Float.NaN;
        float y0 = Float.NaN;
        float x1 = Float.NaN;
        float y1 = Float.NaN;
        float x2 = Float.NaN;
        float y2 = Float.NaN;
        float x3 = Float.NaN;
        float y3 = Float.NaN;
        for (int i = 0; i < size; i++) {
            if (Float.isNaN(x0)) {
                Point point = points.get(i);
                x0 = point.x;
                y0 = point.y;
            }
            if (Float.isNaN(x1)) {
                if (i > 0) {
                    Point point = points.get(i - 1);
                    x1 = point.x;
                    y1 = point.y;
                } else {
                    x1 = x0;
                    y1 = y0;
                }
            }
            if (Float.isNaN(x2)) {
                if (i > 1) {
                    Point point = points.get(i - 2);
                    x2 = point.x;
                    y2 = point.y;
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }
            if (i < size - 1) {
                Point point = points.get(i + 1);
                x3 = point.x;
                y3 = point.y;
            } else {
                // At the last point there is no next one, so the current point is reused as its
                // own next neighbour.
                x3 = x0;
                y3 = y0;
            }
            if (i == 0) {
                mPath.moveTo(x0, y0);
                mAssistPath.moveTo(x0, y0);//画第一个点
            } else {
                // Each segment runs from the previous point to the current one; its first control
                // point follows the direction from two-back to current, and the second the
                // direction from previous to next, so neighbouring segments join smoothly.
                float firstDiffX = (x0 - x2);
                float firstDiffY = (y0 - y2);
                float secondDiffX = (x3 - x1);
                float secondDiffY = (y3 - y1);


                //当相邻的两个点y值相同时，以两点本身为控制点，画直线
                float fx1, fy1, fx2, fy2;
                // Equal heights put the control points on the segment's ends, making a straight
                // piece, so the flat edge segments and level runs do not overshoot.
                if (y1 == y0) {
                    fx1 = x1;
                    fy1 = y1;
                    fx2 = x0;
                    fy2 = y0;
                } else {
                    // Example with points (0,100), (100,50), (200,100): reaching (100,50) gives
                    // control points (13, 93.5) and (74, 50).
                    float fs = 0.13f;//系数
                    //前一控制点前进 fs*两控制点x之间差的数值 再根据偏差值建立画线的路径
                    fx1 = (x1 + fs * firstDiffX);
                    fy1 = (y1 + fs * firstDiffY);
                    //后一控制点后退 fs*两控制点x之间差的数值 再根据偏差值建立画线的路径
                    fx2 = (x0 - fs * secondDiffX);
                    fy2 = (y0 - fs * secondDiffY);
                }

                mPath.cubicTo(fx1, fy1, fx2, fy2, x0, y0);
                mAssistPath.lineTo(fx1, fy1);
                mAssistPath.lineTo(fx2, fy2);
                mAssistPath.lineTo(x0, y0);
            }
            // 循环赋值
            x2 = x1;
            y2 = y1;
            x1 = x0;
            y1 = y0;
            x0 = x3;
            y0 = y3;
        }
        return new PathMeasure(mPath, false);
    }

    /**
     * 在所有控制点上画出空心圆，代表控点
     */
    private void drawCircles(Canvas canvas) {
        if (getDataSize() <= 0) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        for (int i = 0; i < getDataSize(); i++) {
            // Points at or below mMinValue, or above mMaxValue, get no ring, so values that
            // initData raised to a nonzero mMinValue lose theirs.
            if (mData.get(i).getValue() <= mMinValue
                    || mData.get(i).getValue() > mMaxValue)
                continue;
            //外切圆的颜色
            paint.setColor(mOuterRaceColor);
            //画出外圈
            canvas.drawCircle(mRectLeft + (float) i * mInterval + mRectLeftPadding, mRectBottom - mRectHeight * (mData.get(i).getValue() - mMinValue) / (mMaxValue - mMinValue), changeSize(mOuterRaceWidth), paint);
            //内切圆的颜色
            paint.setColor(mInnerRaceColor);
            //画出内圈
            canvas.drawCircle(mRectLeft + (float) i * mInterval + mRectLeftPadding, mRectBottom - mRectHeight * (mData.get(i).getValue() - mMinValue) / (mMaxValue - mMinValue), changeSize(mInnerRaceWidth), paint);
        }

    }

    /**
     * The rect, interval, padding and element-count setters only hold until the next measure or
     * draw, since onMeasure and onDraw recompute those fields.
     */
    public LineChartView setRectLeft(float rectLeft) {
        mRectLeft = rectLeft;
        return this;
    }

    public LineChartView setRectTop(float rectTop) {
        mRectTop = rectTop;
        return this;
    }

    public LineChartView setRectRight(float rectRight) {
        mRectRight = rectRight;
        return this;
    }

    public LineChartView setRectBottom(float rectBottom) {
        mRectBottom = rectBottom;
        return this;
    }

    public LineChartView setRectWidth(float rectWidth) {
        mRectWidth = rectWidth;
        return this;
    }

    public LineChartView setRectHeight(float rectHeight) {
        mRectHeight = rectHeight;
        return this;
    }

    public LineChartView setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public LineChartView setMinValue(float minValue) {
        mMinValue = minValue;
        return this;
    }

    public LineChartView setLineColor(int lineColor) {
        mLineColor = lineColor;
        return this;
    }

    public LineChartView setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        return this;
    }

    public LineChartView setInnerRaceWidth(float innerRaceWidth) {
        mInnerRaceWidth = innerRaceWidth;
        return this;
    }

    public LineChartView setOuterRaceWidth(float outerRaceWidth) {
        mOuterRaceWidth = outerRaceWidth;
        return this;
    }

    public LineChartView setInnerRaceColor(int innerRaceColor) {
        mInnerRaceColor = innerRaceColor;
        return this;
    }

    public LineChartView setOuterRaceColor(int outerRaceColor) {
        mOuterRaceColor = outerRaceColor;
        return this;
    }

    public LineChartView setNumberOfElements(float numberOfElements) {
        mNumberOfElements = numberOfElements;
        return this;
    }

    public LineChartView setBottomLineColor(int bottomLineColor) {
        mBottomLineColor = bottomLineColor;
        return this;
    }

    public LineChartView setBottomLineWidth(int bottomLineWidth) {
        mBottomLineWidth = bottomLineWidth;
        return this;
    }

    public LineChartView setBottomTextColor(int bottomTextColor) {
        mBottomTextColor = bottomTextColor;
        return this;
    }

    public LineChartView setBottomTextSize(int bottomTextSize) {
        mBottomTextSize = bottomTextSize;
        return this;
    }

    public LineChartView setNumberSpace(int numberSpace) {
        mNumberSpace = numberSpace;
        return this;
    }

    public LineChartView setInterval(float interval) {
        mInterval = interval;
        return this;
    }

    public LineChartView setRectLeftPadding(float rectLeftPadding) {
        mRectLeftPadding = rectLeftPadding;
        return this;
    }

    public LineChartView setRectRightPadding(float rectRightPadding) {
        mRectRightPadding = rectRightPadding;
        return this;
    }

    public LineChartView setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        return this;
    }

    /**
     * Stores the given list itself; if the view has already drawn, call notifyChangeView
     * afterwards, or the cached paths are reused.
     */
    public LineChartView setData(ArrayList<LineChartView.Data> data) {
        mData = data;
        return this;
    }

    public LineChartView setMaxTag(float maxTag) {
        mMaxTag = maxTag;
        return this;
    }

    public LineChartView setMinTag(float minTag) {
        mMinTag = minTag;
        return this;
    }

    public LineChartView setTagColor(int tagColor) {
        mTagColor = tagColor;
        return this;
    }

    public LineChartView setDashedColor(int dashedColor) {
        mDashedColor = dashedColor;
        return this;
    }

    public LineChartView setDashedSize(int dashedSize) {
        mDashedSize = dashedSize;
        return this;
    }

    /**
     * One chart point: name is the x-axis label, value sets the height, and color defaults to
     * white.
     */
    public static class Data {
        int color = Color.WHITE;//颜色
        String name; //X坐标值
        float value; //Y坐标值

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
