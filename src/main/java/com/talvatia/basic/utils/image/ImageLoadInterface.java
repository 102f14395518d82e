/*
 * Declares image display operations on an ImageView: loads with a fallback image from several
 * source kinds, loads with an optional type, uncached loads, blurred loads, and fetching an image
 * as bytes into a Glide SimpleTarget.
 */
package com.talvatia.basic.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

public interface ImageLoadInterface {
    void showImage(ImageView imageView, int standardImg, Object object);

    void showImage(ImageView imageView, int standardImg, Object object, int type);

    void showImage(ImageView imageView, Object object);

    /**
     * 网络图片或者本地图片显示 不用缓存
     *
     * @param imageView
     * @param imgUrl    imgUrl
     */
    void showLocalImageOutCache(ImageView imageView, String imgUrl);

    void showImageOutCache(ImageView imageView, String imgUrl);

    void showBlurTransformation(ImageView imageView, int standardImg, Object object);

    /**
     * Delivers the image found at vader to simpleTarget as a byte array.
     */
    void useSimpleTarget(Context context, SimpleTarget<byte[]> simpleTarget, String vader);
}
