// Stand-in for the shizhefei LargeImage library's LargeImageView: shows a (tall) image read from
// an InputStream, decoded downsampled, scaled to fit the view, and reports its size through
// onImageLoadFinished. Own small implementation written from the app's LongImageView.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LargeImageView extends View {

    private Bitmap bitmap;
    private final Rect dst = new Rect();

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Reads the whole stream and shows the image; a stream that fails leaves the view empty. */
    public void setImage(InputStream in) {
        if (in == null) return;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
            byte[] data = buf.toByteArray();
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            // The image is downsampled until its longest side is at most 4096 px, so detail is
            // lost. The library instead decodes only the visible tiles at full detail through
            // BitmapRegionDecoder.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 4096) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            setImage(BitmapFactory.decodeByteArray(data, 0, data.length, opts), bounds.outWidth, bounds.outHeight);
        } catch (IOException e) {
            // nothing shown
        }
    }

    private void setImage(Bitmap image, int width, int height) {
        bitmap = image;
        invalidate();
        if (image != null) onImageLoadFinished(width, height);
    }

    /** Called with the image's full size once it is decoded. */
    public void onImageLoadFinished(int imageWidth, int imageHeight) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale), h = Math.round(bitmap.getHeight() * scale);
        int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        dst.set(left, top, left + w, top + h);
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}
