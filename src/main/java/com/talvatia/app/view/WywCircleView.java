/*
 * Draws a light full ring and, on top of it, a red arc for the progress, which setProgress clamps
 * to the range 0 to 1.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：优惠券已抢进度圆环，progress为0到1之间的比例
 */
public class WywCircleView extends View {
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public WywCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 10f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The stroke is a tenth of the width, and the oval is inset by half of it so the stroke
        // stays inside the view.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xffeeeeee);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xffff5454);
        // Starts at the top and runs clockwise: progress 0.25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
