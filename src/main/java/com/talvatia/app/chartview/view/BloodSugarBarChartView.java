/*
 * Draws the bar chart from BarChartView, then paints a three-entry blood-sugar legend along the
 * bottom edge on top of it. The entries are random, fasting and after-meal, each a bordered swatch
 * with its label, centred at one, two and three quarters of the inner width.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BloodSugarBarChartView extends BarChartView {


    public BloodSugarBarChartView(Context context) {
        super(context);
    }

    /**
     * Legend colours kept in this class; the same values in BloodSugarBackgroundView are separate
     * constants, so changing one set leaves the other unchanged.
     */
    public static final int RANDOM_COLOR = 0xffffffff;
    public static final int BEFORE_THE_MEAL_COLOR = 0xffd3ff2f;//空腹
    public static final int AFTER_THE_MEAL_COLOR = 0xffffd72f;//餐后

    /**
     * 上方标注边框颜色
     */
    private int mEdgingColor = 0xfff9eede;

    private int mTextColor = 0xff999999;

    private float mEdgingSize = 1;

    @Override
    protected void onDraw(Canvas canvas) {
        // The bars are drawn before the legend, so the legend lies over anything the bar chart
        // places in the bottom strip.
        super.onDraw(canvas);
        drawExtra(canvas);
    }

    /**
     * 画额外的内容（图例）
     */
    private void drawExtra(final Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(changeSize(20));
        paint.setTextSize(changeSize(18));
        // A quarter of the inner width: with mWidth 600, a scaled margin of 10 and paddings of 30
        // each, (600 - 10 - 10 - 30 - 30) / 4 = 130, giving entry centres at 170, 300 and 430.
        float dayViewWidth=(mWidth-changeSize(mMargin)-changeSize(mMargin)-changeSize(mPaddingLeft)-changeSize(mPaddingRight))/4.0f;

        //随机血糖颜色
        float start = dayViewWidth+ changeSize(mMargin)+changeSize(mPaddingLeft)  - (changeSize(22) + changeSize(12) + paint.measureText("四个文字")) / 2;
        // start is the entry centre minus half its estimated width: 22 + 12 before changeSize plus
        // the measured width of a four-character sample.
        paint.setColor(mEdgingColor);
        // The border is filled before the swatch, which then covers it except for a thin edge on
        // each side; swapping the two would hide the swatch.
        canvas.drawRect(
                start - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                start + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), paint);
        paint.setColor(RANDOM_COLOR);
        canvas.drawRect(
                start,
                getHeight() - changeSize(20),
                start + changeSize(20),
                getHeight() - changeSize(mEdgingSize), paint);
        paint.setColor(mTextColor);
        // The label starts 32 right of the swatch's left edge, with its baseline 4 above the
        // bottom edge.
        canvas.drawText("随机血糖", start + changeSize(32), getHeight() - changeSize(4), paint);

        //空腹血糖颜色
        start = dayViewWidth*2+ changeSize(mMargin)+changeSize(mPaddingLeft) - (changeSize(22) + changeSize(12) + paint.measureText("四个文字")) / 2;
        paint.setColor(mEdgingColor);
        canvas.drawRect(
                start - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                start + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), paint);
        paint.setColor(BEFORE_THE_MEAL_COLOR);
        canvas.drawRect(
                start,
                getHeight() - changeSize(20),
                start + changeSize(20),
                getHeight() - changeSize(mEdgingSize), paint);
        paint.setColor(mTextColor);
        canvas.drawText("空腹血糖", start + changeSize(32), getHeight() - changeSize(4), paint);

        //餐后血糖颜色

        start = dayViewWidth*3+ changeSize(mMargin)+changeSize(mPaddingLeft) - (changeSize(22) + changeSize(12) + paint.measureText("四个文字")) / 2;
        // Third entry, centred at three quarters of the inner width, with the same
        // border-then-fill order.
        paint.setColor(mEdgingColor);
        canvas.drawRect(
                start - changeSize(mEdgingSize),
                getHeight() - changeSize(20) - changeSize(mEdgingSize),
                start + changeSize(20) + changeSize(mEdgingSize),
                getHeight(), paint);
        paint.setColor(AFTER_THE_MEAL_COLOR);
        canvas.drawRect(
                start,
                getHeight() - changeSize(20),
                start + changeSize(20),
                getHeight() - changeSize(mEdgingSize), paint);
        paint.setColor(mTextColor);
        canvas.drawText("餐后血糖", start + changeSize(32), getHeight() - changeSize(4), paint);
    }


}
