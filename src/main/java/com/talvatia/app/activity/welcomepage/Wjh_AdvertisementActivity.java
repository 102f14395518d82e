/*
 * Shows a web advert at launch with a countdown that leads into MainActivity. The countdown starts
 * when the page begins loading. There are three ways out: the timer finishing, a tap on the
 * countdown view, or the page calling msgfn through the get_num JavaScript bridge with an empty
 * argument. Links inside the advert stay in the WebView only for https pages on the advert's own
 * host, and any other link is handed to an outside app.
 */
package com.talvatia.app.activity.welcomepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.view.TimerTextView;

/**
 * 启动页
 */

public class Wjh_AdvertisementActivity extends Activity {

    // 倒计时控件 点击可以跳过当前界面
    private TimerTextView textView ;
    // 建立一个WebView 模拟浏览器
   private  WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisemen);
        initWeb();
    }

    private void initWeb() {
        textView = (TimerTextView) findViewById(R.id.timer_text_view);
        webView = (WebView) findViewById(R.id.webview);
        webSettings=webView.getSettings();
        // Sets the countdown length before it runs. The timer itself is started from
        // onPageStarted, not here.
        textView.setMsecond(5L);
        // 设置监听器
        textView.setLister(new TimerTextView.OnTimerFinishedLister() {
            @Override
            public void timerFinished() {
                Intent i = new Intent(Wjh_AdvertisementActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        // 设置跳过按钮 带有时间停止自动跳转功能
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the countdown before starting MainActivity, which is the same exit taken
                // when the timer ends.
                textView.stopRun();
                Intent i = new Intent(Wjh_AdvertisementActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        initWebSet();
        loadWebUrl();
    }

    private void initWebSet() {
        // Starts loading the advert page, then configures the settings object obtained in initWeb.
        webView.loadUrl("https://ads.example/H5AD/AD/index.html");
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setSupportZoom(false);// 是否可以缩放
        webSettings.setAppCacheEnabled(true);// 开启缓存
        // This cache mode makes loads come from the network rather than the cache, so each launch
        // fetches the advert afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setJavaScriptEnabled(true);//js
        webSettings.setBlockNetworkImage(false);//加载网络图片
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容屏幕大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop onward, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void loadWebUrl() {

        // Exposes get_num to page scripts under the same name. Only its methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new get_num(),"get_num");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted can fire more than once, for example on redirects or later links,
                // so the timer is begun only if it is not already running.
                if(!textView.isRun()){
                    textView.beginRun();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Returning false lets the WebView load https pages on the advert host itself.
                // Every other URL returns true, so the WebView does not load it, and an
                // ACTION_VIEW intent opens it elsewhere; if no app can handle it, the exception is
                // only logged.
                if ("https".equals(uri.getScheme()) && "ads.example".equals(uri.getHost())) {
                    return false;
                }
                // 其他页面交给外部浏览器打开，不在此 WebView 中加载
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

    }

    // 供页面 JS 调用的接口
    private class get_num{
        /**
         * Page JavaScript calls this on a WebView background thread, not the main thread. Any call
         * stops the countdown. Only an empty argument also moves on to MainActivity; otherwise the
         * user stays on the advert.
         */
        @JavascriptInterface
        public void msgfn(String b){
            try{
             textView.stopRun();
            Log.i("lycs",b);
            if("".equals(b)){
                Intent i = new Intent(Wjh_AdvertisementActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
