/*
 * Draws a blood-pressure gauge as two concentric upper half-rings around one centre, placed at the
 * horizontal middle and near the bottom of the view. onDraw recomputes that centre on every pass.
 * It then paints the dial bitmap, the two progress arcs with round dots at their ends, short end
 * ticks, centred text lines and a two-entry legend, in that order, so each layer lies over the one
 * before. Each ring's value runs from 0 to 300 and is mapped onto 0 to 180 degrees. The setters
 * only store values and return this for chaining; none of them requests a redraw.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.talvatia.app.chartview.R;
import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.constant.CustomType;

/**
 * Passes itself as the type argument of BaseChartView, so inherited and local setters can return
 * this concrete type.
 */
public class BloodPressureFanChartView extends BaseChartView<BloodPressureFanChartView> {
    /**
     * 最外层圆的半径大小
     */
    private float mOuterCircleRadius = 280;

    /**
     * 里层圆的半径大小
     */
    private float mInsideCircleRadius = mOuterCircleRadius - 75;

    /**
     * 最外层圆弧的角度值
     */
    private float mOuterCircleCurrentAngle = 60;

    /**
     * Value on the 0–300 scale of the inner ring; the default 90 becomes 180 / 300 * 90 = 54
     * degrees.
     */
    private float mInsideCircleCurrentAngle = 90;

    private int mOuterCircleColor = 0xFFffcc33;
    private int mInsideCircleColor = 0xFFccff33;

    /**
     * Translucent colour drawn over the unfilled rest of each ring and used for the right-hand end
     * ticks.
     */
    private int mNoCheckedCircleColor = 0x33ffffff;

    private float mCircleWidth = 14;

    /**
     * Thickness and length of the end ticks; drawEdge halves both with integer division (4 / 2 =
     * 2, 18 / 2 = 9).
     */
    private int mEdgeWidth = 4;
    private int mEdgeHeight = 18;

    /**
     * Rebuilt at the start of every onDraw, so it is set before any draw helper reads it.
     */
    private PointF mCircleCenter;

    /**
     * Drawn as one centred line only when both strings are non-empty.
     */
    private String mValueText, mArithmeticalUnitText;

    private int mOuterIndicatorColor = 0xffff9900;
    private int mInsideIndicatorColor = 0xff66cc33;

    private int mInsideIndicatorInsidePadding = 16;
    private int mOuterIndicatorInsidePadding = 16;


    /**
     * Fixed at initialisation as 16 * 2 = 32; half of it, 16, is the outer dot's radius, and half
     * the inside padding, 8, is the inner dot's radius, both before changeSize.
     */
    private int mOuterIndicatorExternalPadding = mOuterIndicatorInsidePadding * 2;
    private int mInsideIndicatorExternalPadding = mInsideIndicatorInsidePadding * 2;

    private int mTextColor = 0xffffffff;

    private float mTopTextSize = 68;
    private float mMiddleTextSize = 24;
    private float mBottomTextSize = 40;

    private String mTopText = "";
    private String mMiddleText = "";
    private String mBottomText = "";

    /**
     * Distances from the circle centre up to each text baseline, before changeSize; larger values
     * lift the text higher.
     */
    private float mTopTextBottom = 60;
    private float mMiddleTextBottom = 45;
    private float mBottomTextBottom = 6;

    private float mValueTextSize=68;
    private float mArithmeticalUnitTextSize=36;

    public BloodPressureFanChartView setTopTextBottom(float topTextBottom) {
        mTopTextBottom = topTextBottom;
        return this;
    }

    public BloodPressureFanChartView setMiddleTextBottom(float middleTextBottom) {
        mMiddleTextBottom = middleTextBottom;
        return this;
    }

    public BloodPressureFanChartView setBottomTextBottom(float bottomTextBottom) {
        mBottomTextBottom = bottomTextBottom;
        return this;
    }

    public BloodPressureFanChartView setValueTextSize(float valueTextSize) {
        mValueTextSize = valueTextSize;
        return this;
    }

    public BloodPressureFanChartView setArithmeticalUnitTextSize(float arithmeticalUnitTextSize) {
        mArithmeticalUnitTextSize = arithmeticalUnitTextSize;
        return this;
    }

    public BloodPressureFanChartView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base class paints first, so everything drawn below lies on top of its output.
        super.onDraw(canvas);
        // The centre comes from the current size on each pass, which also overwrites any point
        // given to setCircleCenter; getWidth() / 2 is integer division, so a width of 721 gives x
        // = 360.
        if (mCircleCenter == null)
            mCircleCenter = new PointF(getWidth() / 2, getHeight() - changeSize(mMargin + mPaddingBottom));
        else {
            mCircleCenter.x = getWidth() / 2;
            mCircleCenter.y = getHeight() - changeSize(mMargin + mPaddingBottom);
        }
        // This order sets the stacking: dial image, rings, ticks, text, then legend.
        drawGrain(canvas);
        drawArc(canvas);
        drawEdge(canvas);
        drawText(canvas);
        drawExtra(canvas);
    }

    /**
     * 画额外的内容（图例）
     */
    private void drawExtra(Canvas canvas) {
        // The swatches reuse the ring colours, so the outer ring matches the systolic label (收缩压)
        // and the inner ring matches the diastolic label (舒张压).
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(20));
        paint.setTextSize(changeSize(18));
        paint.setColor(mOuterCircleColor);
        // Each swatch is a 20 by 20 square resting on the bottom edge at x 200 or 400, before
        // changeSize; its label starts 12 further right, with the baseline 4 above the bottom.
        canvas.drawRect(changeSize(200),getHeight()-changeSize(20),changeSize(220),getHeight(),paint);
        paint.setColor(0xff999999);
        canvas.drawText("收缩压",changeSize(232),getHeight()-changeSize(4),paint);
        paint.setColor(mInsideCircleColor);
        canvas.drawRect(changeSize(400),getHeight()-changeSize(20),changeSize(420),getHeight(),paint);
        paint.setColor(0xff999999);
        canvas.drawText("舒张压",changeSize(432),getHeight()-changeSize(4),paint);
    }

    private void drawText(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // These three lines use fixed white; only the value and unit pair below uses mTextColor.
        paint.setColor(0xffffffff);
        paint.setTypeface(CustomType.getTypeface());
        // Each optional line is centred by subtracting half its measured width from the centre x,
        // and it is skipped when its string is null or empty.
        if (!TextUtils.isEmpty(mTopText)) {
            paint.setTextSize(changeSize(mTopTextSize));
            canvas.drawText(mTopText, mCircleCenter.x - paint.measureText(mTopText) / 2, mCircleCenter.y - changeSize(mTopTextBottom), paint);
        }

        if (!TextUtils.isEmpty(mMiddleText)) {
            paint.setTextSize(changeSize(mMiddleTextSize));
            canvas.drawText(mMiddleText, mCircleCenter.x - paint.measureText(mMiddleText) / 2, mCircleCenter.y - changeSize(mMiddleTextBottom), paint);

        }

        if (!TextUtils.isEmpty(mBottomText)) {
            paint.setTextSize(changeSize(mBottomTextSize));
            canvas.drawText(mBottomText, mCircleCenter.x - paint.measureText(mBottomText) / 2, mCircleCenter.y - changeSize(mBottomTextBottom), paint);

        }

        // The value and unit are measured together so the pair is centred as one run, and the unit
        // starts where the value's width ends: a value 120 wide and a unit 40 wide give allWidth
        // 160, so the value starts 80 left of centre and the unit 40 right of it.
        if (!TextUtils.isEmpty(mValueText) && !TextUtils.isEmpty(mArithmeticalUnitText)) {
            Paint valuePaint = new Paint();
            Paint unitPaint = new Paint();
            valuePaint.setTypeface(CustomType.getTypeface());
            unitPaint.setTypeface(CustomType.getTypeface());
            valuePaint.setAntiAlias(true);
            unitPaint.setAntiAlias(true);
            valuePaint.setColor(mTextColor);
            unitPaint.setColor(mTextColor);
            valuePaint.setTextSize(changeSize(mValueTextSize));
            unitPaint.setTextSize(changeSize(mArithmeticalUnitTextSize));
            float allWidth = valuePaint.measureText(mValueText) + unitPaint.measureText(mArithmeticalUnitText);
            // This shares the mTopTextBottom baseline with mTopText, so if both are set they are
            // drawn at the same place.
            canvas.drawText(mValueText, mCircleCenter.x - allWidth / 2, mCircleCenter.y - changeSize(mTopTextBottom), valuePaint);
            canvas.drawText(mArithmeticalUnitText, mCircleCenter.x - allWidth / 2 + valuePaint.measureText(mValueText), mCircleCenter.y - changeSize(mTopTextBottom), unitPaint);
        }
    }

    /**
     * 设置最外圈圆的角度
     *
     * @param outerCircleCurrentAngle 角度值，0 - 300 对应半圆
     */
    public BloodPressureFanChartView setOuterCircleCurrentAngle(float outerCircleCurrentAngle) {
        // No clamping is done: 300 fills the whole half-ring, and values above 300 give a coloured
        // sweep past 180 degrees and a negative sweep for the remainder.
        mOuterCircleCurrentAngle = outerCircleCurrentAngle;
        return this;
    }

    /**
     * 设置里圈的角度
     *
     * @param insideCircleCurrentAngle 角度值，0 - 300 对应半圆
     */
    public BloodPressureFanChartView setInsideCircleCurrentAngle(float insideCircleCurrentAngle) {
        mInsideCircleCurrentAngle = insideCircleCurrentAngle;
        return this;
    }

    private void drawArc(Canvas canvas) {
        // Multiplying by 1.0f keeps the division in floating point (180 / 300 in int arithmetic
        // would be 0); the default 60 becomes 0.6 * 60 = 36 degrees.
        float outerAngle = 180 * 1.0f / 300 * mOuterCircleCurrentAngle;
        float insideAngle = 180 * 1.0f / 300 * mInsideCircleCurrentAngle;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mCircleWidth));
        //最外圈圆
        RectF oval = new RectF(
                mCircleCenter.x - changeSize(mOuterCircleRadius),
                mCircleCenter.y - changeSize(mOuterCircleRadius),
                mCircleCenter.x + changeSize(mOuterCircleRadius),
                mCircleCenter.y + changeSize(mOuterCircleRadius));
        paint.setColor(mOuterCircleColor);
        // Android measures angles clockwise from 3 o'clock, so -180 starts at 9 o'clock and a
        // positive sweep climbs over the top; the coloured part starts at the left end, and the
        // unfilled rest covers the remaining 180 - angle degrees to 3 o'clock.
        canvas.drawArc(oval, -180, outerAngle, false, paint);
        paint.setColor(mNoCheckedCircleColor);
        canvas.drawArc(oval, -180+ outerAngle, 180 - outerAngle, false, paint);

        //里层的圆
        RectF insideOval = new RectF(
                mCircleCenter.x - changeSize(mInsideCircleRadius),
                mCircleCenter.y - changeSize(mInsideCircleRadius),
                mCircleCenter.x + changeSize(mInsideCircleRadius),
                mCircleCenter.y + changeSize(mInsideCircleRadius));
        paint.setColor(mInsideCircleColor);
        canvas.drawArc(insideOval, -180, insideAngle, false, paint);
        paint.setColor(mNoCheckedCircleColor);
        canvas.drawArc(insideOval, -180+ insideAngle, 180 - insideAngle, false, paint);

        // save and restore keep the rotation to the dot alone, so the ticks and text drawn later
        // are not rotated.
        canvas.save();
        //画外部圆的指示圈
        canvas.rotate(-90 + outerAngle, mCircleCenter.x, mCircleCenter.y);
        // FILL_AND_STROKE makes the dots solid, and the style stays set for the inner ring's dots
        // as well.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(mOuterIndicatorColor);
        paint.setStrokeWidth(mOuterIndicatorExternalPadding / 2);
        canvas.drawCircle(
                mCircleCenter.x,
                mCircleCenter.y - changeSize(mOuterCircleRadius),
                changeSize(mOuterIndicatorExternalPadding / 2),
                paint);
        // The ring-coloured circle is drawn second, on top of the larger indicator-coloured
        // circle, so the dot reads as a ring-coloured centre with an outer band.
        paint.setColor(mOuterCircleColor);
        paint.setStrokeWidth(mOuterIndicatorInsidePadding / 2);
        canvas.drawCircle(
                mCircleCenter.x,
                mCircleCenter.y - changeSize(mOuterCircleRadius),
                changeSize(mOuterIndicatorInsidePadding / 2),
                paint);
        canvas.restore();

        canvas.save();
        //画内部圆的指示圈
        canvas.rotate(-90 + insideAngle, mCircleCenter.x, mCircleCenter.y);
        paint.setColor(mInsideIndicatorColor);
        paint.setStrokeWidth(mInsideIndicatorExternalPadding / 2);
        canvas.drawCircle(
                mCircleCenter.x,
                mCircleCenter.y - changeSize(mInsideCircleRadius),
                changeSize(mInsideIndicatorExternalPadding / 2),
                paint);
        paint.setColor(mInsideCircleColor);
        paint.setStrokeWidth(mInsideIndicatorInsidePadding / 2);
        canvas.drawCircle(
                mCircleCenter.x,
                mCircleCenter.y - changeSize(mInsideCircleRadius),
                changeSize(mInsideIndicatorInsidePadding / 2),
                paint);
        canvas.restore();
    }

    /**
     * Draws a short horizontal tick at both ends of each ring, centred on that ring's radius and
     * sitting just under the centre line: a stroke 4 wide centred at y + 2 spans y to y + 4,
     * before changeSize. The left ticks take the ring colours, where the coloured arcs start, and
     * the right ticks take the unfilled colour, where each remainder ends.
     */
    private void drawEdge(Canvas canvas) {
        //画扇形两边的边缘
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mEdgeWidth));
        paint.setColor(mOuterCircleColor);
        //外部圆左边
        canvas.drawLine(
                mCircleCenter.x - changeSize(mOuterCircleRadius) - changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                mCircleCenter.x - changeSize(mOuterCircleRadius) + changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                paint);
        paint.setColor(mInsideCircleColor);
        canvas.drawLine(
                mCircleCenter.x - changeSize(mInsideCircleRadius) - changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                mCircleCenter.x - changeSize(mInsideCircleRadius) + changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                paint);
        paint.setColor(mNoCheckedCircleColor);
        //外部圆右边
        canvas.drawLine(
                mCircleCenter.x + changeSize(mOuterCircleRadius) - changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                mCircleCenter.x + changeSize(mOuterCircleRadius) + changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                paint);
        canvas.drawLine(
                mCircleCenter.x + changeSize(mInsideCircleRadius) - changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                mCircleCenter.x + changeSize(mInsideCircleRadius) + changeSize(mEdgeHeight / 2),
                mCircleCenter.y + changeSize(mEdgeWidth / 2),
                paint);
    }

    private void drawGrain(Canvas canvas) {
        // Decoded from resources on every draw and drawn unscaled, centred horizontally with its
        // bottom edge on the centre line.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xueyabiaopan);
        canvas.drawBitmap(bitmap,
                mCircleCenter.x - bitmap.getWidth() / 2,
                mCircleCenter.y - bitmap.getHeight(),
                null);
    }

    /**
     * Returns a copy scaled by the same factor in both directions, with filtering on; for example,
     * 0.5 turns 400 x 200 into 200 x 100.
     */
    private static Bitmap small(float scale, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    public BloodPressureFanChartView setTopText(String topText) {
        mTopText = topText;
        return this;
    }

    @Override
    public BloodPressureFanChartView setTitle(String mTitle) {
        // Writes the inherited title field and returns this class, so chained calls keep the
        // concrete type.
        this.mTitle = mTitle;
        return this;
    }

    public BloodPressureFanChartView setMiddleText(String middleText) {
        mMiddleText = middleText;
        return this;
    }
    /**
     * Unlike the one-argument overload, this sets the value and unit pair rather than mTopText;
     * both must be non-empty for drawText to show them.
     */
    public BloodPressureFanChartView setTopText(String topText,String unit) {
        mValueText = topText;
        mArithmeticalUnitText=unit;
        return this;
    }

    public BloodPressureFanChartView setBottomText(String bottomText) {
        mBottomText = bottomText;
        return this;
    }

    public BloodPressureFanChartView setTopTextSize(float topTextSize) {
        mTopTextSize = topTextSize;
        return this;
    }

    public BloodPressureFanChartView setMiddleTextSize(float middleTextSize) {
        mMiddleTextSize = middleTextSize;
        return this;
    }

    public BloodPressureFanChartView setBottomTextSize(float bottomTextSize) {
        mBottomTextSize = bottomTextSize;
        return this;
    }

    /**
     * onDraw overwrites x and y of the given point on its next pass, so this only chooses which
     * PointF object is reused.
     */
    public BloodPressureFanChartView setCircleCenter(PointF circleCenter) {
        mCircleCenter = circleCenter;
        return this;
    }

    public BloodPressureFanChartView setValueText(String valueText) {
        mValueText = valueText;
        return this;
    }

    public BloodPressureFanChartView setArithmeticalUnitText(String arithmeticalUnitText) {
        mArithmeticalUnitText = arithmeticalUnitText;
        return this;
    }
}
