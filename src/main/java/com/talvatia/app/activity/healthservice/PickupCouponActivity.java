/*
 * Shows a coupon web page in a WebView with JavaScript on, and lets that page claim a coupon
 * through a bridge object registered as "AA". The page calls getCouponId, and the call is honoured
 * only while the current page shares host and scheme with the URL the screen was opened with;
 * onPageStarted keeps that current page in mPageUrl. For a logged-in user the claim is posted
 * through RestApi, and the reply text picks a dialog or a toast; otherwise the login screen opens.
 * A progress bar follows page loading, and the close image finishes the screen.
 */
package com.talvatia.app.activity.healthservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.PickupCouponDialog;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 领取优惠券页面
 * */
@SuppressLint("SetJavaScriptEnabled")
public class PickupCouponActivity extends BaseActivity {

    /**
     * Intent extra keys written by jumpTo and read back in onInitView.
     */
    private static final String COUPON_ID = "couponId";
    private static final String COUPON_URL = "couponId_url";

    private String mCouponId;
    private String mUrl;
    /**
     * URL of the page now loading or shown. It is written on the UI thread and read by the
     * JavaScript bridge, whose methods the WebView calls on a separate thread, so volatile makes
     * the latest write visible there.
     */
    private volatile String mPageUrl;
    private ProgressBar mProgressBar;

    /**
     * url is both the first page loaded and the base that isCouponPage compares later pages
     * against.
     */
    public static void jumpTo(@NonNull Context context, @NonNull String couponId, String url) {
        Intent intent = new Intent(context, PickupCouponActivity.class);
        intent.putExtra(COUPON_ID, couponId);
        intent.putExtra(COUPON_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        // The extras are read before initView because initView loads mUrl straight away.
        mCouponId = getIntent().getStringExtra(COUPON_ID);
        mUrl = getIntent().getStringExtra(COUPON_URL);
        initView();
        bindView(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_pickup_coupon;
    }

    @Override
    protected boolean getFitsSystemWindows() {
        return false;
    }

    private void initView(){
        mProgressBar = (ProgressBar) findViewById(R.id.coupon_progressBar);
        WebView webView = (WebView) findViewById(R.id.mytree_webview);
        // Seeded before loadUrl so that a bridge call arriving before the first onPageStarted is
        // checked against the starting URL.
        mPageUrl = mUrl;
        webView.loadUrl(mUrl);
        WebSettings webSettings = webView.getSettings();
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //适配手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        //定义交互接口类
        webView.addJavascriptInterface(new getAppInfo(), "AA");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden and updates
                // its progress, so each new navigation brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)//开始加载网页时显示进度条
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
            }


        });
        webView.setWebViewClient(new WebViewClient() {
            //进行网址跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Every link loads in this same WebView, and returning true stops any other
                // handling, so navigation stays in view and onPageStarted records each page in
                // mPageUrl for the bridge check.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
    /**
     * True only when both URLs are non-null and parse to the same host and scheme, compared
     * ignoring case; path and query don't matter. For example, another path on the same host and
     * scheme passes, while the same host over another scheme, or a page on a different host,
     * fails.
     */
    private boolean isCouponPage(String url) {
        if (url == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(mUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme());
    }

    /**
     * Builds a body of the form {"couponId": id} and posts it with RestApi.postElse under the code
     * "660302"; one of the three callbacks below handles the outcome.
     */
    private void receiveCouponId(final String couponId){
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("couponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnRequestResult requestResult = new OnRequestResult() {
            @Override
            public void onSuccess(String jsonData) {
                // The reply is matched by substring in this order, and the first hit wins.
                // "Claimed successfully" and "already claimed this coupon" both open the dialog
                // with just the id, and "not enough coupons left" opens it with an extra "-1".
                // "Coupon not found" shows that text as a toast, and any other reply shows a
                // "claim failed" toast.
                if(jsonData.contains("领取成功")) {
                    PickupCouponDialog.jumpTo(getContext(), couponId);
                }else if (jsonData.contains("优惠券数量不足")){
                    PickupCouponDialog.jumpTo(getContext(), couponId,"-1");
                }else if (jsonData.contains("已领取过该优惠券")){
                    PickupCouponDialog.jumpTo(getContext(), couponId);
                }else if (jsonData.contains("查询不到该优惠券")){
                    ToastUtils.popUpToast("查询不到该优惠券");
                }else {
                    ToastUtils.popUpToast("领取失败");
                }
            }

            @Override
            public void onFail() {
                // Server and network failures show string-resource toasts instead of the dialog.
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        };
        RestApi.getInstance().postElse("660302", requestJson.toString(), requestResult);
    }

    private class getAppInfo {
        @JavascriptInterface
        public void getCouponId(String couponId) {
            // Calls from a page on another host or scheme are ignored without any message.
            if (!isCouponPage(mPageUrl)) {
                return;
            }
            // When the user is logged out the coupon id is not kept, so the page has to call again
            // after login to claim it.
            if (PrefUtilsData.getIsLogin()){
                receiveCouponId(couponId);
            }else{
                Intent intent = new Intent(getContext(), Whn_LoginActivity.class);
                startActivity(intent);
            }
        }
    }


}
