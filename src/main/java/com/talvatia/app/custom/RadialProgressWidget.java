/*
 * Circular dial widget whose value is an angle held in mValue, kept wrapped into 0 up to 360.
 * setAngle sets it without calling the listener; setValue also records the turn direction and
 * notifies the listener. Touch events map the finger position to an angle and feed it to setValue.
 * onDraw derives one radius from the view size and the knob and arc strokes, then draws the
 * background ring, the coloured arc, the labels, the centre text and the knob in that order, so
 * the knob lies on top.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dial of the health calculators: a ring with labels set around it and a knob the user turns.
 * The value is the knob's angle in degrees clockwise from the top (0 up to 360); the coloured arc
 * runs from the top to the knob plus an extra sweep that a second, finer ring can set.
 */
public class RadialProgressWidget extends View {

    /** Told each time the value changes; fromUser is true when it was turned by touch. */
    public interface OnRadialViewValueChanged {
        void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser);
    }

    /**
     * Second listener style; it is wrapped into OnRadialViewValueChanged, so only one listener of
     * either kind is held at a time.
     */
    public interface OnRadialViewValueChangedListener {
        void onRadialViewValueChanged(RadialProgressWidget view, float progress, boolean fromUser);
    }

    private static final float MIN_VALUE = 0;
    private static final float MAX_VALUE = 360;

    private final Paint mRadialWidgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCircleRingPaing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();

    private float mValue;
    private double mSweepAngle;
    private int mDirection;
    private String[] mTextContent = new String[0];
    private String mText;
    private boolean mShowPercentText = true;
    /**
     * The default of 8 gives labels of 16dp and centre text of 32dp.
     */
    private float mTextSizeScal = 8;
    private float mRingRadius;
    private int mBorderColor = Color.WHITE;
    private int mNumColor = Color.GRAY;
    private int[] mScoreColorRange = {Color.GREEN};
    private OnRadialViewValueChanged mListener;

    public RadialProgressWidget(Context context) {
        this(context, null);
    }

    public RadialProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCircleRingPaing.setStyle(Paint.Style.STROKE);
        mCircleRingPaing.setStrokeWidth(4 * density);
        mCircleRingPaing.setColor(Color.LTGRAY);
        mRadialWidgetPaint.setStyle(Paint.Style.STROKE);
        mRadialWidgetPaint.setStrokeWidth(10 * density);
        mRadialWidgetPaint.setStrokeCap(Paint.Cap.ROUND);
        mNumPaint.setStrokeWidth(5 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The knob radius defaults to 10dp. The stroke widths set here also feed radius(), so
        // changing them later through the getters changes the dial size.
        mRingRadius = 10 * density;
    }

    /**
     * Returns the paint used for drawing; onDraw overwrites its shader and colour on every draw,
     * so only its other settings last.
     */
    public Paint getmRadialWidgetPaint() {
        return mRadialWidgetPaint;
    }

    public Paint getmCircleRingPaing() {
        return mCircleRingPaing;
    }

    /**
     * onDraw resets this paint's style and colour on each draw; its stroke width sets the knob
     * border and enters radius().
     */
    public Paint getmNumPaint() {
        return mNumPaint;
    }

    /** Labels spread evenly round the ring, the first at the top. */
    public void setTextContent(String[] textContent) {
        mTextContent = textContent == null ? new String[0] : textContent;
        invalidate();
    }

    /** Text in the middle of the dial, shown when the percentage is off. */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setShowPercentText(boolean showPercentText) {
        mShowPercentText = showPercentText;
        invalidate();
    }

    /** Label size in units of 2dp. */
    public void setTextSizeScal(float textSizeScal) {
        mTextSizeScal = textSizeScal;
        invalidate();
    }

    /** Radius of the knob, in pixels. */
    public void setRingRadius(float ringRadius) {
        mRingRadius = ringRadius;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    public void setNumColor(int numColor) {
        mNumColor = numColor;
        invalidate();
    }

    /** Colours of the arc: one is a plain colour, more run as a gradient round the ring. */
    public void setScoreColorRange(int[] colors) {
        // A null or empty array is ignored, so onDraw can always read the first colour.
        if (colors != null && colors.length > 0) {
            mScoreColorRange = colors;
            invalidate();
        }
    }

    public void setOnRadialViewValueChanged(OnRadialViewValueChanged listener) {
        mListener = listener;
    }

    public void setOnRadialViewValueChanged(final OnRadialViewValueChangedListener listener) {
        mListener = listener == null ? null : new OnRadialViewValueChanged() {
            @Override
            public void onValueChanged(RadialProgressWidget radialView, float value, boolean fromUser) {
                listener.onRadialViewValueChanged(radialView, value, fromUser);
            }
        };
    }

    /** Puts the knob at angle without telling the listener. */
    public void setAngle(float angle) {
        // Clears the direction, so getDirection reports 0 after a programmatic jump.
        mValue = wrap(angle);
        mDirection = 0;
        invalidate();
    }

    /** Extra arc drawn past the knob, in degrees. */
    public void setSweepAngle(double sweepAngle) {
        mSweepAngle = sweepAngle;
        invalidate();
    }

    /** Sets the value, wrapping it round the ring, and tells the listener. */
    public void setValue(float value, boolean fromUser) {
        float old = mValue;
        mValue = wrap(value);
        // The change is taken the short way round: going from 350 to 10 gives -340, corrected to
        // +20, so the direction is clockwise (1).
        float delta = mValue - old;
        if (delta > 180) delta -= 360;
        if (delta < -180) delta += 360;
        mDirection = delta > 0 ? 1 : delta < 0 ? -1 : 0;
        invalidate();
        // The listener is called on every call, even when the wrapped value did not change.
        if (mListener != null) {
            mListener.onValueChanged(this, mValue, fromUser);
        }
    }

    public float getValue() {
        return mValue;
    }

    public float getMinValue() {
        return MIN_VALUE;
    }

    public float getMaxValue() {
        return MAX_VALUE;
    }

    /** 1 after a clockwise turn, -1 after a counter-clockwise one, 0 when still. */
    public int getDirection() {
        return mDirection;
    }

    private static float wrap(float value) {
        // Java's % keeps the sign of the dividend, so negatives are shifted up: -30 becomes 330,
        // and 370 becomes 10.
        float v = value % MAX_VALUE;
        return v < 0 ? v + MAX_VALUE : v;
    }

    private float radius() {
        // The inset leaves room for whichever reaches further out: the knob plus half its border,
        // or half the arc stroke. Example at density 2 with defaults: knob 20 + 5 = 25 against 10,
        // so a 300-pixel view gives 150 - 25 - 1 = 124.
        float inset = Math.max(mRingRadius + mNumPaint.getStrokeWidth() / 2, mRadialWidgetPaint.getStrokeWidth() / 2);
        return Math.min(getWidth(), getHeight()) / 2f - inset - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag. There is no break here, so
                // the down event also sets the value.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                double dx = event.getX() - getWidth() / 2f;
                double dy = event.getY() - getHeight() / 2f;
                // atan2(dx, -dy) measures clockwise from the top because screen y grows downward.
                // A touch right of centre gives 90; one left of centre gives -90, which is wrapped
                // to 270.
                setValue((float) Math.toDegrees(Math.atan2(dx, -dy)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the direction and hands touch handling back to the
                // parent.
                mDirection = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        // A view too small to hold the knob and the arc draws nothing.
        if (r <= 0) return;
        canvas.drawCircle(cx, cy, r, mCircleRingPaing);

        mArcRect.set(cx - r, cy - r, cx + r, cy + r);
        if (mScoreColorRange.length > 1) {
            // With several colours, a new SweepGradient is built on each draw around the current
            // centre. It is removed again for a single colour so that the plain colour shows.
            SweepGradient gradient = new SweepGradient(cx, cy, mScoreColorRange, null);
            mRadialWidgetPaint.setShader(gradient);
        } else {
            mRadialWidgetPaint.setShader(null);
            mRadialWidgetPaint.setColor(mScoreColorRange[0]);
        }
        // Canvas angles start at three o'clock, so -90 starts the arc at the top; the sweep is
        // capped at a full circle.
        canvas.drawArc(mArcRect, -90, (float) Math.min(360, mValue + mSweepAngle), false, mRadialWidgetPaint);

        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(mNumColor);
        mTextPaint.setTextSize(mTextSizeScal * 2 * density);
        // Labels sit inside the arc, one stroke width and one text height in from the ring.
        float labelRadius = r - mRadialWidgetPaint.getStrokeWidth() - mTextPaint.getTextSize();
        for (int i = 0; i < mTextContent.length; i++) {
            // Label i sits at 360*i/n degrees clockwise from the top, so four labels land at the
            // top, right, bottom and left.
            double a = Math.toRadians(360.0 * i / mTextContent.length);
            float x = cx + (float) (labelRadius * Math.sin(a));
            float y = cy - (float) (labelRadius * Math.cos(a)) + mTextPaint.getTextSize() / 3;
            canvas.drawText(mTextContent[i], x, y, mTextPaint);
        }

        // Shows the percent of a full turn; for example, a value of 90 shows 25%. With the
        // percentage off, a null text draws nothing.
        String centre = mShowPercentText ? Math.round(mValue * 100 / MAX_VALUE) + "%" : mText;
        if (centre != null) {
            mTextPaint.setTextSize(mTextSizeScal * 4 * density);
            canvas.drawText(centre, cx, cy + mTextPaint.getTextSize() / 3, mTextPaint);
        }

        // The knob uses the same clockwise-from-top angle as the touch mapping, so it follows the
        // finger. It is filled first, then outlined with the border colour.
        double a = Math.toRadians(mValue);
        float kx = cx + (float) (r * Math.sin(a));
        float ky = cy - (float) (r * Math.cos(a));
        mNumPaint.setStyle(Paint.Style.FILL);
        mNumPaint.setColor(mNumColor);
        canvas.drawCircle(kx, ky, mRingRadius, mNumPaint);
        mNumPaint.setStyle(Paint.Style.STROKE);
        mNumPaint.setColor(mBorderColor);
        canvas.drawCircle(kx, ky, mRingRadius, mNumPaint);
    }
}
