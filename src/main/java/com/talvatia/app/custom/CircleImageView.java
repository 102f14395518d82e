/*
 * Draws the image view's drawable as a centre-cropped circle: onDraw turns the drawable into a
 * bitmap with toBitmap and hands it to CircleDrawing, reusing the view's single paint and matrix
 * each time. When there is no drawable or the view has no size yet, ImageView's own drawing is
 * used instead.
 */
package com.talvatia.app.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture centre-cropped into a circle.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        CircleDrawing.draw(canvas, bitmap, getWidth(), getHeight(), paint, matrix);
    }

    static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1 or 0, so each side is forced to at least 1
        // pixel. Drawables that are not BitmapDrawables are painted into a new bitmap on every
        // call.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Centre-crops a bitmap into the largest circle of a width x height box. */
    public static class CircleDrawing {
        public static void draw(Canvas canvas, Bitmap bitmap, int width, int height, Paint paint, Matrix matrix) {
            float radius = Math.min(width, height) / 2f;
            // The larger of the two ratios makes the image cover the whole box. Example: a 200x100
            // box and a 400x400 bitmap give scale 0.5, a 200x200 image shifted up by 50, and a
            // circle of radius 50.
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(width / 2f, height / 2f, radius, paint);
        }
    }
}
