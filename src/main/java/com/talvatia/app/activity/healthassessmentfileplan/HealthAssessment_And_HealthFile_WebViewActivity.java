/*
 * Shows one of several assessment or health-record reports in a WebView, picked by the integer
 * type extra. setNetUrl builds report URLs from whichever of a risk-assessment entity, a recipe
 * bean or an info id the intent carries, and setViewTitle picks a string resource. initWeb runs
 * only when the network is up and loads the URL for the type. For questionnaire types 1 to 4 a
 * jump icon is shown, and onClick either opens the matching questionnaire screen with the entity's
 * ids or, when isFormQuestion is set, just finishes.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import com.talvatia.app.bean.clouddoctor.Cl_HealthRecipeBean;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.MessageFormat;

public class HealthAssessment_And_HealthFile_WebViewActivity extends BaseActivity implements View.OnClickListener{


    private TextView titleText;

    /**
     * 100 selects the info-id report with zoom enabled; 0 is the default when the extra is
     * missing.
     */
    private int type; //1 健康风险测试 2中医体质辨识测试
    // 3心理评测-人格成就 4心理评测-PSTRI 5:个人健康档案
    //6:家庭健康处方

    private String url1,url2,url3,url4,url5,url6;

    private Dialog mydDialog;

    private String execTime ;//方子执行时间
    /**
     * When true, onClick finishes this screen instead of starting a questionnaire.
     */
    private boolean isFormQuestion;
    private HealthRiskAssesssment entity;
    /**
     * Passed unchanged to the questionnaire screen opened from onClick.
     */
    private String gender;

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
        gender = getIntent().getStringExtra("gender");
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
        entity = (HealthRiskAssesssment) getIntent().getSerializableExtra("entity");
        Cl_HealthRecipeBean recipeBean = (Cl_HealthRecipeBean) getIntent().getSerializableExtra("recipeBean");
        String infoId = getIntent().getStringExtra("infoId");
        type = getIntent().getIntExtra("type",0);
        isFormQuestion = getIntent().getBooleanExtra("isFormQuestion",false);

        // The sources are tried in the order entity, recipe bean, type 100, so only one group of
        // URLs is built. An entity in the intent wins even when type is 6 or 100, which leaves
        // url5 and url6 null.
        if(entity != null){
            if(!StringUtils.isEmpty(entity.getTcmId())){
                url1 = MessageFormat.format(Host.BASE_URL + "/website/mobile/tcmReport.action?forward=summaryAll&tcmId={0}&flagInfo=1", entity.getTcmId());
            }
            if(!StringUtils.isEmpty(entity.getUserId()) && !StringUtils.isEmpty(entity.getUserdataId()) ){
                url2 = MessageFormat.format(Host.BASE_URL + "/website/mobile/riskResultMobile.action?userId={0}&userdataId={1}", entity.getUserId(),entity.getUserdataId());
            }
            // typeData 0 counts as missing; types 3 and 4 share url3, and the URL tells the two
            // tests apart only through typeData.
            if(entity.getTypeData() != 0 && !StringUtils.isEmpty(entity.getPressureId())){
                url3 = MessageFormat.format(Host.BASE_URL + "/website/mobile/pressureEvaluteReportShow.action?typeData={0}&flagInfo=1&pressureId={1}", entity.getTypeData(),entity.getPressureId());
            }
            if(!StringUtils.isEmpty(entity.getHealthId())){
                url4 = MessageFormat.format(Host.BASE_URL + "/website/mobile/healthClientMobile.action?healthId={0}", entity.getHealthId());
            }
        }else if(recipeBean!=null){
            // Keeps only the part before the first T or, failing that, the first space: "ddTtt"
            // and "dd tt" both give "dd". A value with neither is used whole. An empty value
            // leaves execTime null, which MessageFormat writes as the text null in zxtime.
            if(!StringUtils.isEmpty(recipeBean.getExecTime()) && recipeBean.getExecTime().contains("T") ){
                execTime = recipeBean.getExecTime().split("T")[0];
            }else if(!StringUtils.isEmpty(recipeBean.getExecTime()) && recipeBean.getExecTime().contains(" ") ){
                execTime = recipeBean.getExecTime().split(" ")[0];
            }else if(!StringUtils.isEmpty(recipeBean.getExecTime())){
                execTime = recipeBean.getExecTime();
            }

            // httpUrl passes the base URL itself as a query value.
            url5 = MessageFormat.format(Host.BASE_URL + "/website/mobile/userPrescriptionShowReport.action?flagInfo=1&preId={0}&zxtime={1}&userId={2}&httpUrl={3}", recipeBean.getPrescId(), execTime, recipeBean.getUserId(), Host.BASE_URL);
        }else if (type == 100) {
            url6 = MessageFormat.format(Host.BASE_URL + "/website/mobile/healthClientReportForApp.action?infoId={0}", infoId);
        }
    }

    private void setViewTitle() {
        if (type == 1) {
            titleText.setText(R.string.health_risk_report_particulars);
        } else if (type == 2) {
            titleText.setText(R.string.constitution_identify_particulars);
        }else if (type == 3) {
            titleText.setText(R.string.A_character_reports);
        }else if (type == 4) {
            titleText.setText(R.string.PSTRI_pressure_particulars);
        }else if (type == 5) {
            titleText.setText(R.string.personage_health_record);
        }else if (type == 6) {
            titleText.setText(R.string.home_health_recipe_other_name);
        }else if (type == 100) {
            titleText.setText(R.string.home_health_recipe_test_name);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebView mWebView = (WebView) HealthAssessment_And_HealthFile_WebViewActivity.this.findViewById(R.id.webview);
        mWebView.setBackgroundColor(0);
        WebSettings s = mWebView.getSettings();
        // Zoom controls, wide viewport and overview mode are turned on only for the type 100
        // report.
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
            // Every link the page follows is loaded in this same WebView.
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
                // The refresh dialog stays up until progress reaches 100.
                if (newProgress == 100) {
                    if (mydDialog != null )mydDialog.dismiss();
                }
            }
        });

        // Only questionnaire types 1 to 4 register the click listener and reveal the jump icon.
        // For other types the icon keeps its layout visibility and clicks on it never reach
        // onClick.
        if (type == 1) {
            mWebView.loadUrl(url2);
            ivJumpDeatil.setOnClickListener(this);
            ivJumpDeatil.setVisibility(View.VISIBLE);
        }else if (type == 2){
            mWebView.loadUrl(url1);
            ivJumpDeatil.setOnClickListener(this);
            ivJumpDeatil.setVisibility(View.VISIBLE);
        }else if (type ==3 || type == 4){
            mWebView.loadUrl(url3);
            ivJumpDeatil.setOnClickListener(this);
            ivJumpDeatil.setVisibility(View.VISIBLE);
        }else if (type ==5){
            mWebView.loadUrl(url4);
        }else if (type ==6){
            mWebView.loadUrl(url5);
        }else if (type ==100){
            mWebView.loadUrl(url6);
        }
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_jump_detail:
                // clazz and id stay null for any type outside 1 to 4, but the icon that triggers
                // this is made clickable only for those types.
                Class clazz = null;
                String id = null;
                if (type == 1) {
                    id = entity.getUserdataId();
                    // questType codes choose among the three chronic questionnaires; any other
                    // code, including null, falls back to HealthQuestionnaireActivity.
                    if ("RISK002".equals(entity.getQuestType())) {
                        clazz = Old_Ly_Health_Chronic_QuestionActivity.class;//老年人健康评估问卷
                    } else if ("RISK003".equals(entity.getQuestType())) {
                        clazz = Simple_Ly_Health_Chronic_QuestionActivity.class;//简单测试
                    } else if ("RISK004".equals(entity.getQuestType())) {
                        clazz = Ly_Health_Chronic_QuestionActivity.class;//详细测试
                    } else {
                        clazz = HealthQuestionnaireActivity.class;
                    }
                } else if (type == 2) {
                    id = entity.getTcmId();
                    clazz = Jq_Health_Medicine_QuestionnaireActivity.class;
                } else if (type == 3) {
                    clazz = Whn_Health_A_QuestionActivity.class;
                    id = entity.getPressureId();
                } else if (type == 4) {
                    clazz = Whn_Health_Pstri_QuestionActivity.class;
                    id = entity.getPressureId();
                }

                if (!isFormQuestion) {
                    Intent intent = new Intent(this, clazz);
                    String flag = entity.getFlag();

                    intent.putExtra("isFromWebView",true);
                    intent.putExtra("gender",gender);
                    // The target always gets isFromWebView and gender, but id, flag and questType
                    // only when both id and flag are non-empty. For example, a type 2 entity with
                    // a tcm id but an empty flag opens the questionnaire with none of the three.
                    if(!StringUtils.isEmpty(id) && !StringUtils.isEmpty(flag)){
                        intent.putExtra("id",id);
                        intent.putExtra("flag",flag);
                        intent.putExtra("questType",entity.getQuestType());
                    }
                    startActivity(intent);
                }else {
                    // No new activity is started; this screen is simply closed.
                    finish();
                }
                break;
        }
    }
}
