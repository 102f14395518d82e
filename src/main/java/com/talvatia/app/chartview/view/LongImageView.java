/*
 * Shows an image through LargeImageView and, when loading finishes, resizes itself so its width
 * keeps the image's aspect ratio at the view's current height, then notifies an optional listener.
 * The resize and callback run in a posted Runnable after the super call.
 */
package com.talvatia.app.chartview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.shizhefei.view.largeimage.LargeImageView;

public class LongImageView extends LargeImageView {

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongImageView(Context context) {
        super(context);
    }

    @Override
    public void onImageLoadFinished(final int imageWidth, final int imageHeight) {
        super.onImageLoadFinished(imageWidth, imageHeight);

        post(new Runnable() {
            @Override
            public void run() {
                setLayout(imageWidth, imageHeight);
                // The listener fires only after the new width is set.
                if (mOnImageSuccessListener != null)
                    mOnImageSuccessListener.onImageSuccessListener();
            }
        });
    }

    public interface ImageSuccessListener {
        void onImageSuccessListener();
    }

    private ImageSuccessListener mOnImageSuccessListener;

    public void setOnImageSuccessListener(ImageSuccessListener onImageSuccessListener) {
        mOnImageSuccessListener = onImageSuccessListener;
    }

    private void setLayout(int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Width scales by the height ratio: a 1000 by 4000 image in an 800 pixel tall view gets
        // width 200. Needs existing layout params and a nonzero image height.
        layoutParams.width = (int) (1F * imageWidth * getHeight() / imageHeight);
        setLayoutParams(layoutParams);
    }

}
