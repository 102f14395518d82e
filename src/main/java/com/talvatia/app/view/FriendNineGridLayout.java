/*
 * Shows feed pictures in a nine-cell grid, with Picasso filling each cell and one shared
 * placeholder and error image. Tapping a cell stores the grid's URL list and wraps each URL in an
 * ImageInfo as the large image. That list and the tapped index then go to the full-screen preview
 * activity.
 */
package com.talvatia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.MainFeedPicPreViewActivity;
import com.talvatia.app.bean.clouddoctor.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈图片展示
 */
public class FriendNineGridLayout extends NineGridLayout {

    protected static final int MAX_W_H_RATIO = 3;

    private List<String> list;
    private Context context;

    public FriendNineGridLayout(Context context) {
        super(context);
        this.context=context;
    }

    public FriendNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        Picasso.with(mContext).load(url).placeholder(R.mipmap.serve_no_img).error(R.mipmap.serve_no_img).into(imageView);
    }
    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // Must be set before getImageInfos runs, since that method iterates it; a null list would
        // throw there.
        this.list = urlList;
        MainFeedPicPreViewActivity.jumpTo(context, getImageInfos(), i,"");

    }

    @Override
    protected boolean displayOneImage(RatioImageView imageView, String url,int vWidth) {
        return false;
    }

    /**
     * 得到图片信息
     */
    private List<ImageInfo> getImageInfos() {

        // The order of the URLs is kept, so index i still points at the tapped picture; an empty
        // list gives an empty result.
        List<ImageInfo> infos = new ArrayList<>();
        for (String url : list) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBigImageUrl(url);

            infos.add(imageInfo);
        }

        return infos;
    }

}
