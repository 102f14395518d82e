/*
 * Shows the signing instructions page: onInitView sets the title, binds the WebView, applies the
 * same JavaScript, file access, DOM storage and UTF-8 settings as the other signing screens, and
 * loads a fixed remote address. It has no presenter and fetches no other data.
 */
package com.talvatia.app.activity.healthexpert;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

public class DoctorSignNoticeActivity extends BaseActivity {

    private WebView vWebView;

    /**
     * Fixed page address loaded once in onInitView; unlike the agreement screen it is not combined
     * with Host.BASE_URL.
     */
    private  String BASE_URL = "https://api.signapp.example/H5AD/signing_instructions/notice.html";

    @Override
    protected void onInitView() {
        setDefaultTitle("签约须知");
        vWebView = bindView(R.id.webView);
        webViewSettings();
        vWebView.loadUrl(BASE_URL);
    }

    private void webViewSettings() {
        WebSettings webSettings = vWebView.getSettings();
        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        vWebView.setVerticalScrollbarOverlay(true);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_doctor_sign_notice;
    }

}
