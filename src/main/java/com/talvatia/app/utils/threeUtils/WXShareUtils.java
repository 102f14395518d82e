/*
 * Shares a web page to WeChat. Each call registers the app with the SDK and stops with a toast if
 * WeChat is not installed. It then builds a page message with a title, a description and an
 * optional thumbnail, and sends it to a chat for flag 0 or to Moments for any other flag.
 */
package com.talvatia.app.utils.threeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvatia.basic.utils.toast.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享网页：0 好友，1 朋友圈
 */
public class WXShareUtils {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final WXShareUtils INSTANCE = new WXShareUtils();

    public static WXShareUtils getInstance() {
        return INSTANCE;
    }

    public void toShare(Context context, int flag, String url, String imagePath, String description, String title) {
        // The API object is created and registered on every call; the singleton caches nothing.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.popUpToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A null path, or a file that does not decode, leaves the message without a thumbnail.
        Bitmap bmp = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bmp != null) {
            // The thumbnail is scaled to 100x100 whatever the source's aspect ratio, then stored
            // as JPEG bytes at quality 80.
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is built from the current milliseconds, so successive requests get
        // different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
