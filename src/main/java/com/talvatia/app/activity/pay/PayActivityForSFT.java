/*
 * Runs a hosted payment checkout inside a WebView. jumpTo packs the order fields into intent
 * extras and starts this screen; onLoadData2Remote reads them back, builds a form body through
 * PayUtils and posts it to one of two gateway URLs chosen by the channel, then shows a loading
 * dialog that the WebViewClient dismisses when a page finishes. Links with other schemes are
 * handed to external apps, and page script calls back through the AA bridge to leave for
 * MainActivity.
 */
package com.talvatia.app.activity.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class PayActivityForSFT extends BaseActivity{
    private WebView mWebView;

    /**
     * Assigned only in onLoadData2Remote, which is why onPageFinished checks it for null.
     */
    private Dialog mDialog;

    /**
     * Only this code is acted on in onActivityResult; results for REQUEST_CODE_ALiPAY get no
     * handling there.
     */
    private final int REQUEST_CODE_WECHAT = 10;

    private final int REQUEST_CODE_ALiPAY = 11;

    private String mIp = "";

    @Override
    protected void onInitView() {
        mWebView = bindView(R.id.webView);
        mWebView.setClickable(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        //调整到适应webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //不缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for page script to reach the WebViewMethod bridge, exposed under
        // the name AA.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new WebViewMethod(), "AA");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }

                Log.i("url", url);

                // Any other scheme becomes an external VIEW intent; resolveActivity returns null
                // when no installed app can handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (url.startsWith("weixin://")) {
                    // 判断微信是否安装
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CODE_WECHAT);
                    } else {
                        DialogUtils.showTipsDialog2(getContext(), "抱歉!您还未安装微信客户端,不能使用微信支付功能!", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, false);
                    }
                } else if (url.startsWith("alipays://")) {
                    // 判断支付宝是否安装
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CODE_ALiPAY);
                    }
                }

                // Every non-HTTP URL is consumed here, including schemes other than the two
                // checked, so the WebView never tries to load them.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs on every page finish; calling dismiss on an already dismissed Dialog has no
                // effect.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * expireTime, userId and productId may be null; they are stored as is and come back null from
     * getStringExtra.
     */
    public static void jumpTo(@NonNull Context context, @NonNull String productName, @NonNull String orderNo,
                              @NonNull String orderAmount, @NonNull String payChannel, @NonNull String sendTime,
                              @NonNull String orderTime, String expireTime, String userId, String productId) {
        Intent intent = new Intent(context, PayActivityForSFT.class);
        intent.putExtra(PayKey.PRODUCT_NAME, productName);
        intent.putExtra(PayKey.ORDER_NO, orderNo);
        intent.putExtra(PayKey.ORDER_AMOUNT, orderAmount);
        intent.putExtra(PayKey.PAY_CHANNEL, payChannel);
        intent.putExtra(PayKey.SEND_TIME, sendTime);
        intent.putExtra(PayKey.ORDER_TIME, orderTime);
        intent.putExtra(PayKey.EXPIRE_TIME, expireTime);
        intent.putExtra(PayKey.USER_ID,userId);
        intent.putExtra(PayKey.PRODUCT_ID,productId);
        context.startActivity(intent);
        // The finish broadcast goes out right after the start request; only receivers registered
        // for this action react to it.
        context.sendBroadcast(new Intent("com.talvatia.app.activity.shop.pay.page.finish"));
    }

    @Override
    protected void onLoadData2Remote() {
        // Each extra is read with the same PayKey constant jumpTo wrote it under.
        String productName = getIntent().getStringExtra(PayKey.PRODUCT_NAME);
        String orderNo = getIntent().getStringExtra(PayKey.ORDER_NO);
        String orderAmount = getIntent().getStringExtra(PayKey.ORDER_AMOUNT);
        String payChannel = getIntent().getStringExtra(PayKey.PAY_CHANNEL);
        String sendTime = getIntent().getStringExtra(PayKey.SEND_TIME);
        String orderTime = getIntent().getStringExtra(PayKey.ORDER_TIME);
        String expireTime = getIntent().getStringExtra(PayKey.EXPIRE_TIME);
        String productId = getIntent().getStringExtra(PayKey.PRODUCT_ID);
        String userId = getIntent().getStringExtra(PayKey.USER_ID);

        String orderInfo = "";
        // payChannel must be non-null, since equals is called on it; "kj" uses createKjOrder and
        // the express gateway, every other value uses createOrder and the cashier gateway.
        if(payChannel.equals("kj")){
            orderInfo = PayUtils.createKjOrder(productName, orderNo, orderAmount, orderTime, productId,
                    "{\"url\":\"" + HTTPUtils.HTTPUtilsForPay.getKjCallBackUrlForSFT() + "\",\"system_name\":\"100003\"}",
                    "{\"payFrom\":\"72\",\"userId\":\"" + 97268 + "\"}");
            Log.i("PayActivityForSFT22",orderInfo);
            // postUrl sends orderInfo as the POST body, encoded with the platform default charset.
            mWebView.postUrl("https://api.shengpay.com/html5-gateway/express.htm?page=mobile", orderInfo.getBytes());
        }else{
            // ext2 carries app details only for the "hw" channel; other channels pass an empty
            // string.
            String ext2 = payChannel.equals("hw") ?
                    "{\"requestFrom\":\"ANDROID_APP\",\"app_name\":\"中国健康云\",\"package_name\":\"com.zgjky.app\",}" : "";

            // The callback JSON is built by concatenation, so a null userId is written as the text
            // null.
            orderInfo = PayUtils.createOrder(productName, orderNo, orderAmount, payChannel, sendTime, orderTime, expireTime,
                    productId, "{\"url\":\"" + HTTPUtils.HTTPUtilsForPay.getCallBackUrlForSFT() + "\",\"user_id\":\"" + userId + "\",\""
                            + "pay_type\":\"" + payChannel + "\",\"resource_type\":\"APP\",\"app_type\":\"FW\",\"system_name\":\"100003\"}", ext2);
            Log.i("PayActivityForSFT",orderInfo);
            mWebView.postUrl("https://cardpay.shengpay.com/mobile-acquire-channel/cashier.htm", orderInfo.getBytes());
        }

        // Shown after the post is issued; the WebViewClient dismisses it once a page finishes.
        mDialog = DialogUtils.showRefreshDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode and data are ignored; the page reloads only if the WebView already shows the
        // success page.
        if(requestCode == REQUEST_CODE_WECHAT) {
            String url = mWebView.getUrl();
            if (url != null && url.contains("/pay/paySuccess.html")) {
                mWebView.reload();
            }
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_pay_for_sft;
    }

    private class WebViewMethod{

        @JavascriptInterface
        public void seeOrders() {
            // Both callbacks open MainActivity, seeOrders with state "1" and backHome with
            // jumpHomePosition true, then finish so Back does not return to the checkout.
            Intent intent = new Intent(PayActivityForSFT.this, MainActivity.class);
            intent.putExtra("state", "1");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void backHome() {
            Intent intent = new Intent(PayActivityForSFT.this, MainActivity.class);
            intent.putExtra("jumpHomePosition", true);
            startActivity(intent);
            finish();
        }
    }
}
