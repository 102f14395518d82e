/*
 * Pages through a list of ImageInfo entries full screen, one zoomable PhotoView per page, loading
 * each entry's big image URL with a placeholder image. The pager reports the visible page through
 * setPrimaryItem, and the adapter keeps it so callers can reach the current page's view or its
 * image. A tap on the photo finishes the host activity, so the context must be a
 * MainFeedPicPreViewActivity.
 */
package com.talvatia.app.adapter.healthdoctor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;
import com.talvatia.basic.utils.image.ImageControl;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MainFeedImgPreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private Context context;
    private List<ImageInfo> imageInfo;
    private View currentView;

    public MainFeedImgPreviewAdapter(Context context, @NonNull List<ImageInfo> imageInfo) {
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
        // Tracks the page the pager reports as current; null until the pager first calls this.
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    /**
     * Requires setPrimaryItem to have run first, otherwise currentView is null.
     */
    public ImageView getPrimaryImageView() {
        return currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_feed_photoview, container, false);
        ProgressBar pb = view.findViewById(R.id.pb);
        PhotoView pv = view.findViewById(R.id.pv);
        ImageInfo info = imageInfo.get(position);
        // Tap handling is routed to this adapter, whose onPhotoTap closes the preview.
        pv.setOnPhotoTapListener(this);
        ImageControl.getInstance().showImage(pv, R.mipmap.service_detail, info.bigImageUrl, 0);
        container.addView(view);

        // The inflated page itself serves as the key object, which is what isViewFromObject
        // compares against.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((MainFeedPicPreViewActivity) context).finish();
    }

    public void onOutsidePhotoTap() {

    }
}
