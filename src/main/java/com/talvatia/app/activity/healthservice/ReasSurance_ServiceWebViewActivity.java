/*
 * Shows a fixed service-notice and guarantee web page in a WebView under a set title, with
 * JavaScript on, a wide viewport with overview zoom, and caching off.
 */
package com.talvatia.app.activity.healthservice;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class ReasSurance_ServiceWebViewActivity extends BaseActivity {


    private WebView reas_surance_webview;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("服务须知与保障");
        // initView has to run first, because initWebView uses the WebView that it finds.
        initView();
        initWebView();
    }
    private void initView() {
        reas_surance_webview = (WebView) findViewById(R.id.reas_surance_webview);
    }
    private void initWebView() {
        reas_surance_webview.loadUrl("https://api.sample-health.example/H5AD/protect/heartFree.html");
        WebSettings webSettings = reas_surance_webview.getSettings();
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //适配手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        // A default chrome client, so this screen has no load-progress handling.
        reas_surance_webview.setWebChromeClient(new WebChromeClient());
        // Every tapped link loads inside this WebView, and returning true keeps it from being
        // handed elsewhere; onPageFinished adds nothing to the default behaviour.
        reas_surance_webview.setWebViewClient(new WebViewClient() {
            //进行网址跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

    }
    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public int setLayoutResource() {
        return R.layout.reas_surance_serviceweb;
    }
}
