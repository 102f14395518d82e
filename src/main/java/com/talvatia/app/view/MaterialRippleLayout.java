/*
 * Draws a translucent circle over its children at the last touch point, with a radius set by the
 * phase of the touch. Events passing through onInterceptTouchEvent and events the frame handles
 * itself through onTouchEvent both go through the same update.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that shows a spreading ripple from the touch point while it is pressed.
 */
public class MaterialRippleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    private float radius;

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default; without this call the circle would not
        // show.
        setWillNotDraw(false);
        paint.setColor(Color.argb(40, 0, 0, 0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            // Down starts the circle at a quarter of the longer side, e.g. 50 px for a 200x120
            // frame; later moves grow it to the full 200 while pressed.
            radius = Math.max(getWidth(), getHeight()) / 4f;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Up or cancel hides the circle.
            radius = 0;
        } else if (radius > 0) {
            radius = Math.max(getWidth(), getHeight());
        }
        invalidate();
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers them.
        super.dispatchDraw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
