/*
 * Shows the health-beans rule page in a WebView. It loads Host.BASE_URL followed by RULE_URL, with
 * JavaScript on and the page fitted to the screen width. It has no presenter and fetches nothing
 * else.
 */
package com.talvatia.app.activity.slidingmenu;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.app.R;
import com.talvatia.app.utils.Host;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 健康豆规则说明（H5页面）
 */
public class HealthBeansWebViewActivity extends BaseActivity {

    /**
     * Appended as it stands to Host.BASE_URL, so it carries its own leading slash.
     */
    public static final String RULE_URL = "/H5AD/healthBeans/rule.html";

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("健康豆规则");
        WebView webView = (WebView) findViewById(R.id.health_beans_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Host.BASE_URL + RULE_URL);
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_beans_webview;
    }
}
