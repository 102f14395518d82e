/*
 * Draws a horizontal ruler whose tick under the fixed centre line is the current value, and turns
 * drags and flings into value steps. Touch moves and Scroller positions collect into mMove in
 * pixels; changeMoveAndValue turns each whole tick width of it into one step of mValue, and
 * countMoveEnd rounds what is left, clamps to the range and clears the offset when a gesture or
 * fling ends. onDraw lays ticks out from mValue and mMove, so each change ends in an invalidate.
 * Until initViewParam sets a mode, ticks draw without labels and the listener is never called.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.talvatia.app.R;

public class MonitorRulerView extends View {

    /**
     * Mode codes for initViewParam; each picks how a shown value maps to the internal units kept
     * in mValue, mDefaultMinValue and mMaxValue, and how labels and listener values are derived
     * back.
     */
    public static final int VALUE_INT = 10;
    public static final int VALUE_DECIMAL_ONE = 11;
    public static final int VALUE_SPECIAL_ONE = 22;
    public static final int VALUE_SPECIAL_INT = 33;
    public static final int MOD_EVERY_TEN = 10;

    private float mDensity;
    /**
     * Value under the centre line in internal units: tenths for VALUE_DECIMAL_ONE and
     * VALUE_SPECIAL_ONE, so 36.5 is held as 365, plain units otherwise.
     */
    private float mValue = 0;
    private float mDefaultMinValue = 0;
    private float mMaxValue = 100;
    private int mWidth;
    private int mHeight;
    private int mModType = 0;// 10:整数，11:1个小数，22:初值有问题，如血氧饱和度95-100，只能显示95；33:初值有问题(所有值都要加上10)，如身高165-200cm，初值只能在165以上
    private Scroller mScroller;
    /**
     * Last x from a touch event or from the Scroller; it is 0 between gestures so a fling, which
     * starts at x 0, is measured from the same origin.
     */
    private int mLastX;
    /**
     * Pixel drag not yet turned into whole ticks; positive means the finger moved left, which
     * raises the value. After changeMoveAndValue its magnitude stays below one tick width.
     */
    private int mMove;
    private int mMinVelocity;
    private VelocityTracker mVelocityTracker;
    private String mBeginValue;//当初值有问题的情况下的起始值

    private static final int ITEM_ONE_DIVIDER = 10;// 每个刻度线间隔
    /**
     * Tick spacing in dp; every use multiplies it by mDensity to get pixels.
     */
    private int mLineDivider = ITEM_ONE_DIVIDER;
    private static final int ITEM_MAX_HEIGHT = 20;// 整数刻度高度
    private static final int ITEM_MIN_HEIGHT = 10;// 最小刻度高度
    private static final int TEXT_SIZE = 10;// 刻度尺字体大小

    private OnValueChangeListener mListener;
    public MonitorRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext());
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /**
     * Converts value and range to internal units for the chosen mode; an unknown mode code leaves
     * the previous settings. It then drops any pending drag offset and reports the value to the
     * listener.
     */
    public void initViewParam(float value, int minValue, int maxValue, int music_type,String begin) {
        switch (music_type) {
            case VALUE_INT:
                mModType = VALUE_INT;
                mValue = value;
                mDefaultMinValue = minValue;
                mMaxValue = maxValue;
                break;
            case VALUE_DECIMAL_ONE:
                mModType = VALUE_DECIMAL_ONE;
                mValue = value * 10;
                mDefaultMinValue = minValue * 10;
                mMaxValue = maxValue * 10;
                break;
            case VALUE_SPECIAL_ONE:
                mModType = VALUE_SPECIAL_ONE;
                mValue = Math.round(value * 10);
                mDefaultMinValue = minValue * 10;
                // The top end gets ten extra tenths: with max 100 the internal range ends at 1010.
                mMaxValue = (maxValue+1) * 10;
                mBeginValue = begin;
                break;
            case VALUE_SPECIAL_INT:
                mModType = VALUE_SPECIAL_INT;
                mValue = value;
                mDefaultMinValue = minValue;
                // Only the upper bound gets the shift; labels subtract 10, so internal 175 is
                // labelled 165.
                mMaxValue = maxValue+10;
                mBeginValue = begin;
                break;
        }
        invalidate();
        // Cleared so the next draw puts the value exactly under the centre line.
        mLastX = 0;
        mMove = 0;
        notifyValueChange();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Takes internal units as is, with no mode scaling or range clamp; in VALUE_DECIMAL_ONE mode
     * 365 shows 36.5.
     */
    public void setValue(int vale) {
        mValue = vale;
        notifyValueChange();
        postInvalidate();
    }

    /**
     * Adds the delta to the internal value, also without scaling or clamping.
     */
    public void setValueToChange(double value) {
        mValue = (float) (mValue + value);
        notifyValueChange();
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Caches the size used by drawing; before the first layout both are 0 and the tick loop
        // runs a single pass.
        mWidth = getWidth();
        mHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScaleLine(canvas);
        drawMiddleLine(canvas);
    }

    /**
     * Draws ticks outward from the centre, one on each side per pass, shifted by mMove. Multiples
     * of 10 get a tall tick and a label formatted per mode, others a short tick; ticks past the
     * range or the padded width are skipped.
     */
    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        Paint paint = new Paint(); // 实例化画笔
        paint.setStrokeWidth(2);//粗细
        paint.setColor(0xFF9A9691);//颜色

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF9A9691);
        textPaint.setTextSize(TEXT_SIZE * mDensity);
        int startIndex = 0;
        float textW = Layout.getDesiredWidth("0", textPaint);
        int textHeight ;

        // The pass count depends on width only: startIndex grows by two tick widths per pass, so
        // with width 1080 and density 3 it steps by 60 and stops after 73 passes, the last one
        // 2160 px from centre.
        for (int i = 0; startIndex <= 4 * mWidth; i++) {

            textHeight = String.valueOf(mValue + i).length();
            // 向右绘制
            float xRight = mWidth / 2 - mMove + mLineDivider * i * mDensity;//下一个刻度距离左空白处的距离

            // A right-hand tick is drawn only left of the right padding and not past mMaxValue.
            if (xRight + getPaddingRight() < mWidth && mValue + i <= mMaxValue) {
                // Float modulo: only whole multiples of 10 match, so a fractional mValue gives no
                // tall ticks or labels.
                if ((mValue + i) % 10 == 0) {
                    canvas.drawLine(xRight, mHeight, xRight, mHeight - ITEM_MAX_HEIGHT * mDensity, paint);
                    if(mValue + i<=mMaxValue){
                        switch (mModType) {
                            case VALUE_INT:
                                canvas.drawText(String.valueOf((int)mValue + i),
                                        countLeftStart((int)mValue+i, xRight, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;

                            case VALUE_DECIMAL_ONE:
                                // Integer division drops the tenths: internal 370 reads 37, and
                                // the nine ticks between labels are tenths.
                                canvas.drawText(String.valueOf((int) (mValue + i) / 10),
                                        countLeftStart((int)mValue+i, xRight, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;
                            case VALUE_SPECIAL_ONE:
                                // Only multiples of 10 reach here, so the range test matches just
                                // 10, which shows mBeginValue; other labels are (temp - 1) / 10 in
                                // integer division, so 30 reads 2.
                                float temp = mValue + i;
                                if (temp / 10 >= 1 && temp / 10 < 2) {
                                    if (temp / 10 == 1) {
                                        canvas.drawText(mBeginValue,
                                                countLeftStart((int)mValue+i, xRight, textW),
                                                getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                    } else {
                                            canvas.drawText(String.valueOf((int) (mValue + i - 1) / 10),
                                                countLeftStart((int)mValue+i, xRight, textW),
                                                getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                    }
                                } else {
                                    canvas.drawText(String.valueOf((int) (mValue + i - 1) / 10),
                                            countLeftStart((int)mValue+i, xRight, textW),
                                            getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                }
                                break;
                            case VALUE_SPECIAL_INT:
                                // Shows the internal value minus 10: internal 180 reads 170.
                                canvas.drawText(String.valueOf(((int)mValue + i)-10),
                                        countLeftStart((int)mValue+i, xRight, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;
                        }
                    }
                } else {
                    canvas.drawLine(xRight, mHeight, xRight, mHeight - ITEM_MIN_HEIGHT * mDensity, paint);
                }
            }

            //向左
            float xLeft = mWidth / 2 - mMove - mLineDivider * i * mDensity;
            // Mirror of the right side: drawn only right of the left padding and not below
            // mDefaultMinValue.
            if (xLeft > getPaddingLeft() && mValue - i >= mDefaultMinValue) {
                if ((mValue - i) % 10 == 0) {
                    canvas.drawLine(xLeft, mHeight, xLeft, mHeight - ITEM_MAX_HEIGHT * mDensity, paint);
                    // Labels stop at zero, so a negative internal value keeps its tall tick but
                    // gets no text.
                    if(mValue - i>=0){
                        switch (mModType) {
                            case VALUE_INT:
                                canvas.drawText(String.valueOf((int)mValue - i),
                                        countLeftStart((int)mValue-i, xLeft, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;
                            case VALUE_DECIMAL_ONE:
                                canvas.drawText(String.valueOf((int) (mValue - i) / 10),
                                        countLeftStart((int)mValue-i, xLeft, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;
                            case VALUE_SPECIAL_ONE:
                                float temp = mValue - i;
                                if (temp / 10 >= 1 && temp / 10 < 2) {
                                    if (temp / 10 == 1) {
                                        canvas.drawText(mBeginValue,
                                                countLeftStart((int)mValue-i, xLeft, textW),
                                                getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                    } else {
                                        canvas.drawText(String.valueOf((int) (mValue - i - 1) / 10),
                                                countLeftStart((int)mValue-i, xLeft, textW),
                                                getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                    }
                                } else {
                                    canvas.drawText(String.valueOf((int) (mValue - i - 1) / 10),
                                            countLeftStart((int)mValue-i, xLeft, textW),
                                            getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                }
                                break;
                            case VALUE_SPECIAL_INT:
                                canvas.drawText(String.valueOf(((int)(mValue  - i-10))),
                                        countLeftStart((int)mValue-i, xLeft, textW),
                                        getHeight() / 2 - textW * 3 / (float) 2, textPaint);
                                break;
                        }
                    }
                } else {
                    canvas.drawLine(xLeft, mHeight, xLeft, mHeight - ITEM_MIN_HEIGHT * mDensity, paint);
                }
            }
            startIndex = (int)(startIndex+ 2 * mLineDivider * mDensity);
        }

        canvas.restore();
    }

    private void drawMiddleLine(Canvas canvas) {
        canvas.save();
        Paint paint = new Paint(); // 实例化画笔
        paint.setStrokeWidth(4);//粗细
        paint.setColor(getResources().getColor(R.color.green_background));
        // Drawn after the ticks so the indicator lies on top of them.
        canvas.drawLine(mWidth / 2, mHeight, mWidth / 2, mHeight / 2 + 2, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currX = (int) event.getX();
        int action = event.getAction();
        // Created on the first event and then fed every event, so UP can compute fling velocity.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);//在应用程序接收Down事件时，先暂停Scroller的运动
                mLastX = currX;
                mMove = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                countMoveEnd();
                countVelocityTracker(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                // Returning here skips the mLastX update at the end, keeping the 0 set by
                // countMoveEnd as the fling's origin.
                return false;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Dragging left makes lastX - currX positive, which raises the value.
                mMove += (mLastX - currX);
                changeMoveAndValue();
                break;
        }
        mLastX = currX;
        return true;
    }

    private void countVelocityTracker(MotionEvent event) {
        mVelocityTracker.computeCurrentVelocity(1000);//初始化速率的单位
        float xVelocity = mVelocityTracker.getXVelocity();//当前的速率
        // Flings only above the system minimum; the Scroller runs from x 0 with no bounds and
        // computeScroll feeds its positions back as drag. A rightward fling has positive velocity,
        // so x grows and the value falls, as when dragging right.
        if (Math.abs(xVelocity) > mMinVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void changeMoveAndValue() {
        // Whole ticks in the pending drag, truncated toward zero: with density 2 a tick is 20 px,
        // so mMove 45 gives 2 steps and leaves 5, and -45 gives -2 and leaves -5.
        int tValue = (int) (mMove / (mLineDivider * mDensity));
        if (Math.abs(tValue) > 0) {
            mValue += tValue;
            mMove -= tValue * mLineDivider * mDensity;
            // At or past either end the value is pinned to it, the leftover offset dropped and a
            // running fling stopped.
            if (mValue <= mDefaultMinValue || mValue > mMaxValue) {
                mValue = mValue <= mDefaultMinValue ? mDefaultMinValue : mMaxValue;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            notifyValueChange();
        }

        postInvalidate();
    }

    private void countMoveEnd() {
        // Rounds the leftover offset to the nearest tick: with 20 px ticks, 12 px adds one step
        // and 9 px none; the result is then clamped to the range.
        int roundBy = Math.round(mMove / (mLineDivider * mDensity));
        //滚动弹性处理
        mValue = mValue + roundBy;
        // The lower clamp is at mDefaultMinValue, so a release cannot settle below the minimum.
        mValue = mValue < mDefaultMinValue ? mDefaultMinValue : mValue;
        mValue = mValue > mMaxValue ? mMaxValue : mValue;
        // Clearing both centres the value exactly and gives a following fling its 0 origin.
        mLastX = 0;
        mMove = 0;

        notifyValueChange();
        postInvalidate();
    }

    private void notifyValueChange() {
        if (mListener != null) {
            // Tenths modes report mValue / 10, so 365 arrives as 36.5; integer modes report mValue
            // unchanged, even though VALUE_SPECIAL_INT labels show it minus 10.
            if (mModType == VALUE_DECIMAL_ONE || mModType == VALUE_SPECIAL_ONE) {
                mListener.onValueChange(mValue / 10);
            }
            if (mModType == VALUE_INT || mModType == VALUE_SPECIAL_INT) {
                mListener.onValueChange(mValue);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            // Called while drawing; each scroller step is fed in like a drag move, and reaching
            // the final x settles the value as a released touch would.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
            } else {
                int currX = mScroller.getCurrX();
                mMove += (mLastX - currX);
                changeMoveAndValue();
                mLastX = currX;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before onTouchEvent on every event, so UP first sets this and onTouchEvent then
        // releases it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private float countLeftStart(int i, float xLeft, float textW) {
        if(i<10){
            // Both branches give xLeft - textW, so each label starts one '0' width left of its
            // tick whatever its value.
            return  xLeft - 2*textW/2;
        }else {
            return xLeft- 2*textW/2;
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

}
