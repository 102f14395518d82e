/*
 * Hosts a WebView that loads one of two fixed pages, picked by whether the launching intent
 * carries extras, and titles the screen to match. Scripts on the page can call the bridge
 * registered as "AA". Its two methods parse a JSON message and pass the "unscramble" value to
 * getIntents, which either maps the name to a category number for AppUtils.gotoAcitivity or closes
 * the screen. Downloads are handed to another app through an ACTION_VIEW intent.
 */
package com.talvatia.app.activity.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import org.json.JSONObject;

/***
 * 自定义浏览器类
 */
@SuppressLint("SetJavaScriptEnabled")
public class Wjh_MyTreeActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onInitView() {


        // Any extras at all select the first page below; the values inside are never read.
        bundle = getIntent().getExtras();
        initView();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_mytree;
    }

    private void initView() {
        WebView myWebView = (WebView) findViewById(R.id.mytree_webview);


        String name = "";
        String url = "";

        if(bundle!=null){
            name = "提现须知";
            url = "https://api.health-app.example/H5AD/flowPageImg/index.html";

            myWebView.loadUrl(url);
        }else{
            name = "指数解读";
            url = "https://api.health-app.example/H5AD/whatMadeHealth/madeHealth.html";

            myWebView.loadUrl(url);
        }
        setDefaultTitle(name);


        WebSettings webSettings = myWebView.getSettings();
        //允许js交互
        webSettings.setJavaScriptEnabled(true);
        //触摸屏幕,缩放比
        webSettings.setUseWideViewPort(true);
        //首先，加载默认视图中的网页，适合内容
        webSettings.setLoadWithOverviewMode(true);
        // Caching is off, so each load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Exposes the @JavascriptInterface methods of getAppInfo to page scripts as the object AA.
        myWebView.addJavascriptInterface(new getAppInfo(), "AA");
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.setWebViewClient(new WebViewClient() {
            //shouldOverrideUrlLoading为自己处理url跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView instead of leaving the app; returning true
                // marks the load as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        myWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Both methods accept a JSON string with an "unscramble" field. A missing field or bad JSON
     * throws and is only printed, and an empty value does nothing. They are called on the
     * WebView's JavaScript bridge thread, not the main thread.
     */
    private class getAppInfo {
        @JavascriptInterface
        public void getJson(String msg) {

            Log.e("MyTreeActivity", "-------->" + msg);
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (!StringUtils.isEmpty(jsonObject.getString("unscramble")))
                    getIntents(jsonObject.getString("unscramble"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @JavascriptInterface
        public void close_ad(String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if (!StringUtils.isEmpty(jsonObject.getString("unscramble")))
                    getIntents(jsonObject.getString("unscramble"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 更具字符创的不同，跳转到相应的界面
     */
    private void getIntents(String msg) {

        // 页面类别编号，交给 AppUtils.gotoAcitivity 跳转
        int category = 0;

        // Known names map to fixed category numbers, and "slowAss" and any unlisted name both
        // leave category at 0. For example, "weight" passes 10 and "electro" passes 14.
        if (msg.equals("slowAss")) {

            category = 0;

        } else if (msg.equals("sport")) {

            category = 25;

        } else if (msg.equals("weight")) {

            category = 10;

        } else if (msg.equals("waist")) {

            category = 12;

        } else if (msg.equals("bloodPressure")) {

            category = 16;

        } else if (msg.equals("bloodSugar")) {

            category = 17;

        } else if (msg.equals("pulseDetection")) {

            category = 13;

        } else if (msg.equals("drinking")) {

            category = 23;

        } else if (msg.equals("smoking")) {

            category = 24;

        } else if (msg.equals("dietary")) {

            category = 22;

        } else if (msg.equals("temperature")) {

            category = 15;

        } else if (msg.equals("triglycerides")) {

            category = 18;

        } else if (msg.equals("lowCholesterol")) {

            category = 19;

        } else if (msg.equals("highCholesterol")) {

            category = 20;

        } else if (msg.equals("totalCholesterol")) {

            category = 21;

        } else if (msg.equals("bloodOxygen")) {

            category = 26;

        } else if (msg.equals("electro")) {

            category = 14;

        } else if (msg.equals("healthAction")) {
            // "healthAction" closes this screen and skips navigation.
            finish();
            return;
        }

        AppUtils.gotoAcitivity(this, category);

    }

}
