/*
 * Loads an image file into a PhotoView off the UI thread and keeps the view hidden while a rotated
 * image decodes. onPreExecute reads the file's rotation and hides the view only when that rotation
 * is non-zero. doInBackground decodes a bitmap scaled to the stored width and height.
 * onPostExecute shows the view again and sets either the decoded bitmap, cached under its path, or
 * a default image.
 */
package com.talvatia.app.utils.friendutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.hyphenate.easeui.model.EaseImageCache;
import com.hyphenate.util.ImageUtils;
import com.talvatia.app.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 用来显示带旋转角的图片，先默认不显示，加载完成后重新显示
 */

public class EaseLoadingImgUtils extends AsyncTask<Void,Void,Bitmap> {

    private Context context;
    private String path;
    private PhotoView photoView;
    private int width;
    private int height;

    public EaseLoadingImgUtils(Context context, String path, PhotoView photoView, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        int degree = ImageUtils.readPictureDegree(path);
        if (degree != 0) {
            photoView.setVisibility(View.INVISIBLE);
        } else {
            photoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = ImageUtils.decodeScaleImage(path, width, height);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        photoView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            EaseImageCache.getInstance().put(path, bitmap);
        } else {
            // A null result means the decode failed, so the bundled default drawable is shown and
            // nothing is cached for this path.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ease_default_image);
        }
        photoView.setImageBitmap(bitmap);
    }

}
