/*
 * Shows the lucky-draw web page in a WebView, picking the page URL by whether the configured base
 * URL is the production one. When a page finishes loading, its title goes into the header. If the
 * page is on the same scheme, host and port as the draw page, the stored user id is passed into it
 * through a JavaScript call. Links stay inside the WebView, and downloads are handed to an outside
 * viewer.
 */
package com.talvatia.app.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.presenter.healthsquare.LuckyDrawConstract;
import com.talvatia.app.presenter.healthsquare.LuckyDrawPresenter;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 幸运大抽奖页面
 */
@Deprecated
public class LuckyDrawActivity extends BaseActivity<LuckyDrawPresenter> implements LuckyDrawConstract.View {

    private WebView mWebView;
    private TextView mTvTitle;
    private String userId;
    private String pageUrl;


    @Override
    protected void onInitView() {
        // Back goes through the WebView's history first and closes the screen only when there is
        // nothing left to go back to.
        mTvTitle = setDefaultTitle().setLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                }else {
                    finish();
                }
            }
        });
        mWebView = bindView(R.id.webview);
    }

    @Override
    protected void onLoadData2Remote() {
        // The user id is read before the network check, so it is set even when loading is skipped
        // for lack of connection.
        userId = PrefUtilsData.getUserId();
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
        getWebview();
    }

    private void getWebview() {
        WebSettings webSettings = mWebView.getSettings();//获取webview设置属性
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本

        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView 的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不用缓存
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        /**
         * 设置缓存
         * */
        mWebView.getSettings().setDomStorageEnabled(true);
        //缓存文件最大值
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);

        mWebView.setVerticalScrollbarOverlay(true);//支持滚动条

        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {

            // Loading every link here and returning true keeps navigation inside this WebView
            // instead of an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header follows the title of each page that finishes loading.
                mTvTitle.setText(view.getTitle());

                // The user id is sent only to pages whose origin matches pageUrl, not to other
                // sites reached by links.
                if (isDrawPage(url)) {
                    // The id is placed inside single quotes as the argument to the page's
                    // retrun_userMsg function.
                    mWebView.loadUrl("javascript:retrun_userMsg('" + userId + "')");
                }
            }
        });

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        mWebView.loadUrl("https://api.healthcloud.example/H5AD/A_getPrice/index.html");

        //判断是否是生产环境
        //是正式的
        if (Host.BASE_URL.equals("https://www.healthcloud.example")) {
            pageUrl = "https://api.healthcloud.example/H5AD/A_getPrice/index.html";
            mWebView.loadUrl(pageUrl);
        } else {
            //开发
            pageUrl = Host.BASE_URL + "/A_getPrice/index.html?__hbt=1500533962768"; // 开发服务器: Host 的设置
            mWebView.loadUrl(pageUrl);
        }
    }

    private boolean isDrawPage(String url) {
        if (url == null || pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri draw = Uri.parse(pageUrl);
        return TextUtils.equals(page.getScheme(), draw.getScheme())
                && TextUtils.equals(page.getHost(), draw.getHost())
                && page.getPort() == draw.getPort();
    }

    @Override
    protected LuckyDrawPresenter onInitLogicImpl() {
        return new LuckyDrawPresenter(this, this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_lucky_draw;
    }

    @Override
    public void showInfoToJs() {

    }

    /**
     * 文件下载
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download URL is opened with a view intent, so another app handles the file.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class JsInterface {
        private Context mContext;

        // 对外改js提供的接口，传入当前的Context上下文
        public JsInterface(Context c) {
            mContext = c;
        }

        // 对外暴露的接口，必须要有@JavascriptInterface注解
        @JavascriptInterface
        public void postMessage(String msg) {

            ToastUtils.popUpToast(123456 + "");
        }
    }
}
