/*
 * Collects finger strokes into a single Path that onDraw paints on screen and save repaints onto a
 * white bitmap of the view's size. onTouchEvent builds the path and sets the signed flag that save
 * checks, and clearCanvas empties both, so a cleared pad saves as null again.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger draws black strokes; save() hands back the signature on white.
 */
public class ElectronicSignature extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean signed;

    public ElectronicSignature(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Width is 4 dp converted to pixels, e.g. 8 px at density 2, so strokes look equally thick
        // on any screen.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while a stroke is drawn;
                // this is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // moveTo starts a new contour without resetting the path, so every earlier stroke
                // is kept.
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // Only movement counts as signing; a bare tap adds no visible line and leaves save
                // returning null.
                signed = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /** The signature as a bitmap the size of the pad, or null while nothing is drawn. */
    public Bitmap save() {
        // Null is also returned before the view has been laid out, since a bitmap needs positive
        // sides.
        if (!signed || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public void clearCanvas() {
        path.reset();
        signed = false;
        invalidate();
    }
}
