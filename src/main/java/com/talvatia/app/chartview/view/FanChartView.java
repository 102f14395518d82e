/*
 * Draws a semicircular gauge whose centre sits at the horizontal middle, just above the bottom
 * margin and padding. onDraw recomputes that centre each frame and then paints, in order, the
 * scale ticks and labels, the progress arc with its indicator knob, the two short end markers and
 * the centred text lines. Every setting is a field set through a chained setter that returns this
 * and is read on the next draw. drawGrain and drawArc compute the same degrees-per-unit rate,
 * which spreads mMinProgress..mMaxProgress over 180 degrees less mDotsAngle at each end, so ticks
 * and arc line up. Sizes go through changeSize before use.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.talvatia.app.chartview.base.BaseChartView;
import com.talvatia.app.chartview.constant.CustomType;

/**
 * <p>扇形仪表盘.</p>
 *
 */
public class FanChartView extends BaseChartView<FanChartView> {

    /**
     * 圆心座标点
     */
    private PointF mCircleCenter;
    /**
     * 当前的进度
     */
    private float mProgress = 0;
    /**
     * 扇形底座半径
     */
    private int mCircleWidth = 274;
    /**
     * 扇形圆弧的宽度
     */
    private int mCircleStorkWidth = 14;
    /**
     * 最小进度
     */
    private float mMinProgress = -1;
    /**
     * 最大进度
     */
    private float mMaxProgress = -1;
    /**
     * 扇形短边宽
     */
    private int mEdgeWidth = 4;
    /**
     * 扇形短边长
     */
    private int mEdgeHeight = 18;
    /**
     * 仪表盘刻度与圆弧的间隔
     */
    private int mCircleSpace = 2;
    /**
     * 扇形圆弧选中的颜色
     */
    private int mCheckedColor = 0xFFFEB739;
    /**
     * 扇形圆弧未选中的颜色
     */
    private int mNoCheckedColor = 0x33FFFFFF;
    /**
     * 指示器颜色
     */
    private int mIndicatorColor = 0x99FFFFFF;
    /**
     * 指示器中心点内部填充圆点大小
     */
    private int mIndicatorInsidePadding = 16;
    /**
     * 指示器中心点外边框大小
     */
    private int mIndicatorExternalPadding = 32;
    /**
     * 刻度与刻度值文字颜色
     */
    private int mTextColor = Color.WHITE;
    /**
     * 小刻度是否显示
     */
    private boolean mIsSmallScale = true;
    /**
     * 中刻度是否显示
     */
    private boolean mIsMiddleScale = true;
    /**
     * 大刻度是否显示
     */
    private boolean mIsLargeScale = true;
    /**
     * 小刻度大小
     */
    private int mSmallScaleSize = 1;
    /**
     * 中刻度大小
     */
    private int mMiddleScaleSize = 2;
    /**
     * 大刻度大小
     */
    private int mLargeScaleSize = 3;
    /**
     * 刻度值文字大小
     */
    private int mTextSize = 20;
    /**
     * 小刻度高度
     */
    private int mSmallScaleHeight = 11;
    /**
     * 中刻度高度
     */
    private int mMiddleScaleHeight = 15;
    /**
     * 大刻度高度
     */
    private int mLargeScaleHeight = 19;
    /**
     * 刻度值间隔
     */
    private int mNumberSpace = 10;
    /**
     * 小圆点的大小
     */
    private float mDotWidth = 5.0f;
    /**
     * 小圆点偏移角度
     */
    private float mDotsAngle = 0;
    /**
     * 每个刻度的间隔值
     */
    private float mScaleInterval = 1;

    //文本属性
    private String mTopText = "";
    private String mMiddleText = "";
    /**
     * The value and unit draw only when both are non-empty, on the top-text baseline;
     * setTopText(String, String) sets the pair.
     */
    private String mValueText;
    private String mArithmeticalUnitText;
    private String mBottomText = "";
    //文字底部到圆心的距离
    private float mTopTextBottom = 60.0f;
    /**
     * Like mTopTextBottom, these are baseline distances above the circle centre, passed through
     * changeSize.
     */
    private float mMiddleTextBottom = 45.0f;
    private float mBottomTextBottom = 6.0f;
    //不同文本的大小
    private float mValueTextSize = 68.0f;
    /**
     * The unit is drawn smaller than the value by default, 36 against 68, on the same baseline.
     */
    private float mArithmeticalUnitTextSize = 36.0f;
    private float mTopTextSize = 68.0f;
    private float mMiddleTextSize = 24.0f;
    private float mBottomTextSize = 40.0f;

    public FanChartView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is created once and then updated in place; a point passed to setCircleCenter
        // is overwritten here on every frame.
        if (mCircleCenter == null) {
            mCircleCenter = new PointF(getWidth() / 2, getHeight() - changeSize(mMargin + mPaddingBottom));
        } else {
            mCircleCenter.x = getWidth() / 2;
            mCircleCenter.y = getHeight() - changeSize(mMargin + mPaddingBottom);
        }
        // Later draws paint over earlier ones, so the arc covers ticks where they meet and the
        // text lies on top.
        drawGrain(canvas);
        drawArc(canvas);
        drawEdge(canvas);
        drawText(canvas);
    }

    /**
     * <p>功能描述：画短边 </p>
     */
    private void drawEdge(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(changeSize(mEdgeWidth));
        //左短边
        linePaint.setColor(mCheckedColor);
        // Integer halves: 18 / 2 = 9, so each marker runs 9 units inside and outside the radius,
        // and 4 / 2 = 2 puts the line half its stroke below the diameter so its top edge sits on
        // the centre line.
        float startX = mCircleCenter.x - changeSize(mCircleWidth) - changeSize(mEdgeHeight / 2);
        float startY = mCircleCenter.y + changeSize(mEdgeWidth / 2);
        float endX = mCircleCenter.x - changeSize(mCircleWidth) + changeSize(mEdgeHeight / 2);
        float endY = mCircleCenter.y + changeSize(mEdgeWidth / 2);
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        //右短边
        linePaint.setColor(mNoCheckedColor);
        startX = mCircleCenter.x + changeSize(mCircleWidth) - changeSize(mEdgeHeight / 2);
        startY = mCircleCenter.y + changeSize(mEdgeWidth / 2);
        endX = mCircleCenter.x + changeSize(mCircleWidth) + changeSize(mEdgeHeight / 2);
        endY = mCircleCenter.y + changeSize(mEdgeWidth / 2);
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    /**
     * <p>功能描述：画文字</p>
     */
    private void drawText(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTypeface(CustomType.getTypeface());
        paint.setAntiAlias(true);
        paint.setColor(mTextColor);
        //第一行文字
        if (!TextUtils.isEmpty(mTopText)) {
            paint.setTextSize(changeSize(mTopTextSize));
            // The x position subtracts half the measured width to centre the run; y is the text
            // baseline.
            canvas.drawText(mTopText,
                    mCircleCenter.x - paint.measureText(mTopText) / 2,
                    mCircleCenter.y - changeSize(mTopTextBottom),
                    paint);
        }
        //第二行文字
        if (!TextUtils.isEmpty(mMiddleText)) {
            paint.setTextSize(changeSize(mMiddleTextSize));
            canvas.drawText(mMiddleText,
                    mCircleCenter.x - paint.measureText(mMiddleText) / 2,
                    mCircleCenter.y - changeSize(mMiddleTextBottom),
                    paint);

        }
        //第三行文字
        if (!TextUtils.isEmpty(mBottomText)) {
            paint.setTextSize(changeSize(mBottomTextSize));
            canvas.drawText(mBottomText,
                    mCircleCenter.x - paint.measureText(mBottomText) / 2,
                    mCircleCenter.y - changeSize(mBottomTextBottom), paint);
        }
        //默认第一行文字(value+单位)
        if (!TextUtils.isEmpty(mValueText) && !TextUtils.isEmpty(mArithmeticalUnitText)) {
            Paint paint1 = new Paint();
            Paint paint2 = new Paint();
            paint1.setAntiAlias(true);
            paint2.setAntiAlias(true);
            paint1.setTypeface(CustomType.getTypeface());
            paint2.setTypeface(CustomType.getTypeface());
            paint1.setColor(mTextColor);
            paint2.setColor(mTextColor);
            paint1.setTextSize(changeSize(mValueTextSize));
            paint2.setTextSize(changeSize(mArithmeticalUnitTextSize));

            // The two runs are centred as one: with a value 100 wide and a unit 40 wide, the value
            // starts at cx - 70 and the unit at cx + 30.
            float textWidth = paint1.measureText(mValueText) + paint2.measureText(mArithmeticalUnitText);
            canvas.drawText(mValueText,
                    mCircleCenter.x - textWidth / 2,
                    mCircleCenter.y - changeSize(mTopTextBottom),
                    paint1);
            canvas.drawText(mArithmeticalUnitText,
                    mCircleCenter.x - textWidth / 2 + paint1.measureText(mValueText),
                    mCircleCenter.y - changeSize(mTopTextBottom),
                    paint2);
        }
    }

    /**
     * <p>功能描述：画刻度</p>
     */
    private void drawGrain(Canvas canvas) {
        // The rate divides by mMaxProgress - mMinProgress, both -1 by default, so the range must
        // be set to two different values first; with range 0..100 and no end gaps each unit is 1.8
        // degrees. rotateStartY puts the outer end of the ticks just inside the arc: the radius
        // less half its stroke less mCircleSpace.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        //刻度之间的偏移角度(180为曲线的角度)
        float rate = (180 - mDotsAngle * 2) / (mMaxProgress - mMinProgress);
        //刻度开始位置
        float rotateStartX = mCircleCenter.x;
        //大刻度的位置，其他刻度往内缩
        float rotateStartY = mCircleCenter.y - changeSize(mCircleWidth)
                + changeSize(mCircleStorkWidth / 2)
                + changeSize(mCircleSpace);

        // Dots fill the end gaps only when mDotsAngle is non-zero, three per side at a quarter,
        // half and three quarters of it; with 20 the left rotations are -85, -80, -75 and the
        // right ones 85, 80, 75.
        if (mDotsAngle != 0) {
            //左边小圆点
            for (int angle = 1; angle <= 3; angle++) {
                canvas.save();
                canvas.rotate(-90 + angle * mDotsAngle / 4, rotateStartX, mCircleCenter.y);
                //小圆点
                canvas.drawCircle(rotateStartX, rotateStartY + changeSize(mLargeScaleHeight / 2), changeSize(mDotWidth), paint);
                canvas.restore();
            }
            //右边小圆点
            for (int angle = 1; angle <= 3; angle++) {
                canvas.save();
                canvas.rotate(90 - (angle * mDotsAngle / 4), rotateStartX, mCircleCenter.y);
                //小圆点
                canvas.drawCircle(rotateStartX, rotateStartY + changeSize(mLargeScaleHeight / 2), changeSize(mDotWidth), paint);
                canvas.restore();
            }
        }

        //左边开始偏移的角度
        float startRatate = -90 + mDotsAngle;
        //刻度起点
        for (float progress = mMinProgress; progress <= mMaxProgress; progress += mScaleInterval) {
            //优化小数误差
            if (mScaleInterval < 1 && mScaleInterval >= 0.1F) {
                // Rounds to one decimal place; intervals finer than 0.1 are left unrounded.
                progress = Math.round(progress * 10) / 10F;
            }

            // The rounded value is written back to the loop variable, so each step builds on it
            // and errors do not pile up: 0.1 steps give 0.3 rather than 0.30000001.
            float rotateAngle = rate * (progress - mMinProgress);
            canvas.save();
            // Rotation 0 points straight up from the centre and -90 points left; with range 0..100
            // and no gaps, progress 50 turns 90 degrees from the start, a total of 0, so its tick
            // stands upright.
            canvas.rotate(startRatate + rotateAngle, rotateStartX, mCircleCenter.y);
            //刻度线+刻度值
            paint.setTextSize(changeSize(mTextSize));
            //大刻度
            if (mIsLargeScale && progress % (10 * mScaleInterval) == 0) {
                // Tick size goes by multiples of mScaleInterval counted from zero, not from
                // mMinProgress: every 10 intervals is large and every 5 is middle. A disabled size
                // falls through, so with large ticks off, progress 10 still matches the middle
                // test.
                paint.setStrokeWidth(changeSize(mLargeScaleSize));
                // Each tick runs inward from rotateStartY toward the centre by its own height.
                canvas.drawLine(rotateStartX, rotateStartY + changeSize(mLargeScaleHeight), rotateStartX, rotateStartY, paint);
            } else if (mIsMiddleScale && progress % (5 * mScaleInterval) == 0) {//中刻度
                paint.setStrokeWidth(changeSize(mMiddleScaleSize));
                canvas.drawLine(rotateStartX, rotateStartY + changeSize(mMiddleScaleHeight), rotateStartX, rotateStartY, paint);
            } else if (mIsSmallScale) {//小刻度
                paint.setStrokeWidth(changeSize(mSmallScaleSize));
                canvas.drawLine(rotateStartX, rotateStartY + changeSize(mSmallScaleHeight), rotateStartX, rotateStartY, paint);
            }
            //刻度值
            if ((progress - mMinProgress) % mNumberSpace == 0) {
                // Labels count from mMinProgress every mNumberSpace units. With min 35, interval 1
                // and spacing 10, labels fall on 35, 45 and so on while large ticks fall on 40,
                // 50; the float remainder must be exactly zero.
                paint.setStrokeWidth(changeSize(mTextSize));
                // The cast cuts toward zero, so 2.5 is labelled "2" and -0.5 "0".
                String value = (int) progress + "";
                // The label's baseline sits one text size inward from the end of a large tick.
                canvas.drawText(value,
                        rotateStartX - paint.measureText(value) / 2,
                        rotateStartY + changeSize(mLargeScaleHeight) + paint.getTextSize(),
                        paint);
            }
            // Each tick is restored on its own turn, so the rotations never add up.
            canvas.restore();
        }
    }

    /**
     * <p>功能描述：画圆弧</p>
     */
    private void drawArc(Canvas canvas) {
        // The oval bounds use the same mMargin + mPaddingBottom offset as the centre from onDraw,
        // with mCircleWidth added on each side, so the middle of the stroke follows the gauge
        // radius.
        RectF rectF = new RectF(getWidth() / 2 - changeSize(mCircleWidth),
                getHeight() - changeSize(mCircleWidth + mMargin + mPaddingBottom),
                getWidth() / 2 + changeSize(mCircleWidth),
                getHeight() + changeSize(mCircleWidth - mMargin - mPaddingBottom));
        //圆弧轨迹
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(mCircleStorkWidth));
        paint.setStyle(Paint.Style.STROKE);


        //每单位进度对应的角度(180度为半圆)
        float rate = (180 - mDotsAngle * 2) / (mMaxProgress - mMinProgress);
        float endAngle;
        // In-range example: range 0..100 and mDotsAngle 10 give a rate of 1.6; progress 50 gives
        // 80 + 10 = 90, so the filled arc reaches the top.
        if (mProgress < mMinProgress) {
            //在最小值
            endAngle = mDotsAngle;
        } else if (mProgress > mMaxProgress) { //大于最大值
            endAngle = 180 - mDotsAngle;
        } else {
            float angle = (mProgress - mMinProgress) * rate;
            endAngle = angle + mDotsAngle;
        }

        // Out-of-range progress ends at 0 or 180, the empty or the full half circle including both
        // gaps, because these checks replace the values set in the branch above.
        if (mProgress < mMinProgress) {
            endAngle = 0;
        }
        if (mProgress > mMaxProgress) {
            endAngle = 180;
        }

        paint.setColor(mCheckedColor);
        //选中部分，从左侧(-180度)开始
        canvas.drawArc(rectF, -180, endAngle, false, paint);

        //未选中部分
        paint.setColor(mNoCheckedColor);
        // The empty part starts where the filled part stops and ends at three o'clock, so the two
        // always cover 180 degrees together.
        canvas.drawArc(rectF, -180 + endAngle, 180 - endAngle, false, paint);

        //指示器
        canvas.save();
        // The knob is drawn straight above the centre, and this rotation moves it to the end of
        // the filled arc; endAngle 90 needs no turn.
        canvas.rotate(-90 + endAngle, mCircleCenter.x, mCircleCenter.y);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(mIndicatorColor);
        paint.setStrokeWidth(mIndicatorExternalPadding / 2);
        //最外层圆
        canvas.drawCircle(mCircleCenter.x, mCircleCenter.y - changeSize(mCircleWidth),
                changeSize(mIndicatorExternalPadding / 2), paint);

        //内部圆
        paint.setColor(mCheckedColor);
        // The smaller circle in the filled colour goes over the outer ring, so the knob looks like
        // a ring with a coloured middle.
        paint.setStrokeWidth(mIndicatorInsidePadding / 2);
        canvas.drawCircle(mCircleCenter.x, mCircleCenter.y - changeSize(mCircleWidth),
                changeSize(mIndicatorInsidePadding / 2), paint);
        canvas.restore();
    }

    /**
     * The int is stored as a float and used as the dot radius through changeSize.
     */
    public FanChartView setDotWidth(int dotWidth) {
        mDotWidth = dotWidth;
        return this;
    }

    /**
     * Degrees kept free at each end of the half circle; the scale and arc span 180 less twice this
     * value.
     */
    public FanChartView setDotsAngle(float dotsAngle) {
        mDotsAngle = dotsAngle;
        return this;
    }

    /**
     * Any value is accepted; drawArc puts values outside the range at the empty or full arc end.
     */
    public FanChartView setProgress(float progress) {
        mProgress = progress;
        return this;
    }

    /**
     * The default is -1, the same as the maximum; the two must differ before a draw.
     */
    public FanChartView setMinProgress(float minProgress) {
        mMinProgress = minProgress;
        return this;
    }

    public FanChartView setMaxProgress(float maxProgress) {
        mMaxProgress = maxProgress;
        return this;
    }

    public FanChartView setTextSize(int textSize) {
        mTextSize = textSize;
        return this;
    }

    public FanChartView setTopText(String topText) {
        mTopText = topText;
        return this;
    }

    public FanChartView setMiddleText(String middleText) {
        mMiddleText = middleText;
        return this;
    }

    /**
     * Despite the name, this overload sets the value and unit pair, not mTopText.
     */
    public FanChartView setTopText(String mainValue, String arithmeticalUnit) {
        this.mValueText = mainValue;
        this.mArithmeticalUnitText = arithmeticalUnit;
        return this;
    }

    public FanChartView setBottomText(String bottomText) {
        mBottomText = bottomText;
        return this;
    }

    /**
     * Must be positive for the tick loop to move forward; values from 0.1 up to just under 1 also
     * switch on the one-decimal rounding.
     */
    public FanChartView setScaleInterval(float scaleInterval) {
        mScaleInterval = scaleInterval;
        return this;
    }

    public FanChartView setShowSmallScale(boolean showSmallScale) {
        mIsSmallScale = showSmallScale;
        return this;
    }

    public FanChartView setShowMiddleScale(boolean showMiddleScale) {
        mIsMiddleScale = showMiddleScale;
        return this;
    }

    public FanChartView setShowLargeScale(boolean showLargeScale) {
        mIsLargeScale = showLargeScale;
        return this;
    }

    /**
     * Label spacing in progress units, counted from mMinProgress.
     */
    public FanChartView setNumberSpace(int numberSpace) {
        mNumberSpace = numberSpace;
        return this;
    }

    /**
     * Only stores mTitle and returns this so calls can be chained.
     */
    @Override
    public FanChartView setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * Baseline distance above the circle centre, passed through changeSize when drawn.
     */
    public FanChartView setTopTextBottom(float topTextBottom) {
        mTopTextBottom = topTextBottom;
        return this;
    }

    public FanChartView setMiddleTextBottom(float middleTextBottom) {
        mMiddleTextBottom = middleTextBottom;
        return this;
    }

    public FanChartView setBottomTextBottom(float bottomTextBottom) {
        mBottomTextBottom = bottomTextBottom;
        return this;
    }

    public FanChartView setValueTextSize(float valueTextSize) {
        this.mValueTextSize = valueTextSize;
        return this;
    }

    public FanChartView setArithmeticalUnitTextSize(float arithmeticalUnitTextSize) {
        this.mArithmeticalUnitTextSize = arithmeticalUnitTextSize;
        return this;
    }

    public FanChartView setTopTextSize(float topTextSize) {
        this.mTopTextSize = topTextSize;
        return this;
    }


    public FanChartView setMiddleTextSize(float middleTextSize) {
        this.mMiddleTextSize = middleTextSize;
        return this;
    }

    public FanChartView setBottomTextSize(float bottomTextSize) {
        this.mBottomTextSize = bottomTextSize;
        return this;
    }

    /**
     * Has effect only until the next onDraw, which writes the computed centre over it.
     */
    public FanChartView setCircleCenter(PointF circleCenter) {
        this.mCircleCenter = circleCenter;
        return this;
    }

    public FanChartView setValueText(String valueText) {
        this.mValueText = valueText;
        return this;
    }

    public FanChartView setArithmeticalUnitText(String arithmeticalUnitText) {
        this.mArithmeticalUnitText = arithmeticalUnitText;
        return this;
    }
}
