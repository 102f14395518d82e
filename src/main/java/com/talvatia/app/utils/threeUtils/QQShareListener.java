/*
 * A singleton that builds the parameter Bundle for a QQ or Qzone share. It also serves as the
 * share result listener, showing a toast for success, failure or cancellation.
 */
package com.talvatia.app.utils.threeUtils;

import android.os.Bundle;

import com.talvatia.basic.utils.toast.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ / QQ空间分享：参数与结果回调
 */
public class QQShareListener implements IUiListener {
    private static final QQShareListener INSTANCE = new QQShareListener();

    public static QQShareListener getInstance() {
        return INSTANCE;
    }

    /**
     * @param toQQ true 分享给QQ好友，false 分享到QQ空间
     */
    public Bundle shareCode(boolean toQQ, String url, String summary, String title, String imagePath) {
        Bundle params = new Bundle();
        // The type 1 and the title, summary and target URL are set the same way for both targets.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        // Sharing to QQ friends takes one local image path plus an app name; Qzone instead takes
        // the image as a one-element list under imageUrl.
        if (toQQ) {
            params.putString("imageLocalUrl", imagePath);
            params.putString("appName", "中国健康云");
        } else {
            ArrayList<String> images = new ArrayList<>();
            images.add(imagePath);
            params.putStringArrayList("imageUrl", images);
        }
        return params;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.popUpToast("分享成功");
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.popUpToast("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.popUpToast("取消分享");
    }
}
