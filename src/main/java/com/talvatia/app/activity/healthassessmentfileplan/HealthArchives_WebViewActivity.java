/*
 * Shows a person's health-archive report in a WebView, choosing the report from the integer type
 * extra. onInitView first runs setNetUrl, which reads the entity and type from the intent and
 * builds the URL for that type, and then sets the title from the same type. Only when the network
 * check passes does it open a refresh dialog and call initWeb, which loads the matching URL and
 * dismisses the dialog at full progress. Both setViewTitle and initWeb branch on type, so
 * setNetUrl has to run before them.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.MessageFormat;

public class HealthArchives_WebViewActivity extends BaseActivity implements View.OnClickListener{


    private TextView titleText;

    /**
     * Read from the "type" extra with 0 as the default; 2 is the maternal archive and 3 the child
     * archive, and any other value sets no title and loads no page.
     */
    private int type; //1 个人健康档案

    /**
     * Built only from a non-null entity: url1 for type 1, url2 for type 2, url3 for type 3;
     * otherwise each stays null.
     */
    private String url1;
    private String url2;
    private String url3;

    /**
     * Created only when the network is up, so it can be null when the progress callback runs,
     * hence the null check there.
     */
    private Dialog mydDialog;

    private String execTime ;
    private boolean isFormQuestion;
    private HealthRiskAssesssment.PersonList entity;


    private ImageView ivJumpDeatil;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.health_risk_assessme_details_activity;
    }

    @Override
    protected void onInitView() {
        titleText = setDefaultTitle().setLeftTitle("");

        RelativeLayout noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        ivJumpDeatil =(ImageView)findViewById(R.id.iv_jump_detail);
        setNetUrl();
        setViewTitle();
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            mydDialog = DialogUtils.showRefreshDialog(this);
            initWeb();
        }
    }

    private void setNetUrl() {
        entity = (HealthRiskAssesssment.PersonList) getIntent().getSerializableExtra("entity");

        type = getIntent().getIntExtra("type",0);
        isFormQuestion = getIntent().getBooleanExtra("isFormQuestion",false);

        // url1 needs a non-empty health id, while url2 and url3 are built for types 2 and 3
        // without that check. MessageFormat fills the numbered placeholders in order, so a health
        // id of H1 gives the base URL followed by healthClientMobile.action?healthId=H1.
        if(entity != null){
            if(!StringUtils.isEmpty(entity.getHealthId())){
                url1 = MessageFormat.format(Host.BASE_URL + "/website/mobile/healthClientMobile.action?healthId={0}", entity.getHealthId());
            }
            if(type ==2) {
                // typeName is the literal "maternal" here and "child" in the type 3 branch; the
                // type 3 URL carries no checkTimes or achieveType.
                url2 = MessageFormat.format(Host.BASE_URL + "/website/mobile/healthClientMobile.action?healthId={0}&typeName={1}&checkTimes={2}&healthType={3}&achieveType={4}&userinfoId={5}", entity.getHealthId(),"maternal",entity.getCheckTimes(),entity.getHealthType(),entity.getAchieveType(),entity.getUserinfoId());
            }else if (type ==3){
                url3 = MessageFormat.format(Host.BASE_URL + "/website/mobile/healthClientMobile.action?healthId={0}&typeName={1}&healthType={2}&userinfoId={3}", entity.getHealthId(), "child",entity.getHealthType(),entity.getUserinfoId());
            }
        }

    }

    private void setViewTitle() {
        if (type == 1) {
            titleText.setText("个人健康档案");
        } else if (type == 2) {
            titleText.setText("孕产妇健康档案");
        }else if (type == 3) {
            titleText.setText("儿童健康档案");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebView mWebView = (WebView) HealthArchives_WebViewActivity.this.findViewById(R.id.webview);
        // Colour 0 is fully transparent, so whatever the layout draws behind the WebView shows
        // through until the page paints.
        mWebView.setBackgroundColor(0);
        WebSettings s = mWebView.getSettings();
        if (type == 100) {
            s.setSupportZoom(true);
            s.setBuiltInZoomControls(true);
            s.setUseWideViewPort(true);
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            s.setLoadWithOverviewMode(true);
        }
        s.setDefaultTextEncodingName("utf-8");
        s.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link the page follows inside
            // this WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The dialog stays up for the whole load and is dismissed only once progress
                // reports 100.
                if (newProgress == 100) {
                    if (mydDialog != null )mydDialog.dismiss();
                }
            }
        });

        if (type == 1) {
            mWebView.loadUrl(url1);
        }else if (type == 2){
            mWebView.loadUrl(url2);
        }else if (type ==3){
            mWebView.loadUrl(url3);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
