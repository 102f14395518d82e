/*
 * Pages through full-size images in a ViewPager, one zoomable photo view per page. Each page first
 * shows a cached copy of the big image, or a default picture if there is none, then asks the
 * NineGridView image loader for the big image URL. The primary page is tracked so callers can
 * reach its image view. A tap on any photo finishes the hosting preview activity with its
 * animation.
 */
package com.talvatia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.FriendPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.app.view.widget.ninegrid.NineGridView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FriendImgPreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    private View currentView ;
    private Context context ;
    private List<ImageInfo> imageInfo;

    /**
     * The list is kept by reference, and getCount reads its size on every call.
     */
    public FriendImgPreviewAdapter(Context context, @NonNull List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager passes the object returned by instantiateItem, which is the page view, so the
        // cast holds.
        currentView = (View)object ;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    /**
     * Only valid after the pager has set a primary item; before that currentView is null.
     */
    public ImageView getPrimaryImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_feed_photoview, container, false);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
        final ImageInfo info = imageInfo.get(position);
        // Every page shares this adapter as its tap listener.
        photoView.setOnPhotoTapListener(this);
        // 先显示缓存图片
        showExcessPic(info, photoView);

        // Requested after the placeholder, so the loaded image replaces the cached or default
        // picture.
        NineGridView.getImageLoader().onDisplayImage(view.getContext(), photoView, info.bigImageUrl);
        container.addView(view);
        return view;
    }

    private void showExcessPic(ImageInfo info, PhotoView photoView) {
        Bitmap thumbnailImage = null;
        try {
            thumbnailImage = NineGridView.getImageLoader().getCacheImage(info.bigImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (thumbnailImage == null) {
            photoView.setImageResource(R.mipmap.no_data_img);//无缓存图片，显示默认图片
        } else {
            photoView.setImageBitmap(thumbnailImage);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, the same object instantiateItem returns.
        return view == object;
    }

    /**
     * The constructor's context must be a FriendPicPreViewActivity; any other context makes this
     * cast throw.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((FriendPicPreViewActivity)context).finishActivityAnim();
    }

    public void onOutsidePhotoTap() {

    }

}
