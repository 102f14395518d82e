/*
 * Subclass of the picture pager that keeps the base onCreate and swaps only the adapter and the
 * closing animation. jumpTo builds its intent through the base helper with its own class, so the
 * same extras apply.
 */
package com.talvatia.app.activity.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.talvatia.app.adapter.FriendImgPreviewAdapter;
import com.talvatia.app.bean.clouddoctor.ImageInfo;

import java.util.List;

/**
 * Preview of the pictures picked for a friend-circle post; it closes with a fade.
 */
public class FriendPicPreViewActivity extends MainFeedPicPreViewActivity {

    public static void jumpTo(Context context, List<ImageInfo> imageInfo, int index, String title) {
        context.startActivity(intent(context, FriendPicPreViewActivity.class, imageInfo, index, title));
    }

    @Override
    protected PagerAdapter createAdapter() {
        // Called from the base onCreate after imageInfo is read, so the list is ready here.
        return new FriendImgPreviewAdapter(this, imageInfo);
    }

    public void finishActivityAnim() {
        finish();
        // Called after finish, so the closing activity fades out with no entering animation.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // The base back arrow calls onBackPressed, so it fades too.
        finishActivityAnim();
    }
}
