package com.talvatia.app.view.vidioview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvatia.app.interfaces.OnRangeSeekBarListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar with two thumbs marking the start (index 0) and end (index 1) of a range, each a value in
 * percent; the thumb nearest the touch follows the finger and the listeners hear each step.
 */
public class RangeSeekBarView extends View {

    private final float[] values = {0f, 100f};
    private final List<OnRangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int seeking = -1;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(thumbRadius / 2);
        thumbPaint.setColor(Color.WHITE);
    }

    public void addOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        listeners.add(listener);
        for (int i = 0; i < values.length; i++) {
            listener.onCreate(this, i, values[i]);
        }
    }

    private float toX(float value) {
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / 100f;
    }

    private float toValue(float x) {
        float width = Math.max(1f, getWidth() - 2 * thumbRadius);
        return Math.max(0f, Math.min(100f, (x - thumbRadius) * 100f / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                seeking = Math.abs(value - values[0]) <= Math.abs(value - values[1]) ? 0 : 1;
                for (OnRangeSeekBarListener l : listeners) {
                    l.onSeekStart(this, seeking, values[seeking]);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (seeking >= 0) {
                    // The start thumb never passes the end thumb, nor the end thumb the start.
                    values[seeking] = seeking == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
                    for (OnRangeSeekBarListener l : listeners) {
                        l.onSeek(this, seeking, values[seeking]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (seeking >= 0) {
                    for (OnRangeSeekBarListener l : listeners) {
                        l.onSeekStop(this, seeking, values[seeking]);
                    }
                }
                seeking = -1;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(toX(0), centerY, toX(100), centerY, linePaint);
        for (float value : values) {
            canvas.drawCircle(toX(value), centerY, thumbRadius, thumbPaint);
        }
    }
}
