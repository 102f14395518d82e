package com.talvatia.app.view.widget.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Holds the picture loader shared by the friend-circle picture grid and its full-screen preview.
 */
public class NineGridView {

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** The picture already in memory for url, or null. */
        Bitmap getCacheImage(String url);
    }

    /**
     * There is no setter, so every grid and preview loads through this Glide loader.
     */
    private static ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Nothing is cached here, so this always returns null and pictures come only through
            // onDisplayImage.
            return null;
        }
    };

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }
}
