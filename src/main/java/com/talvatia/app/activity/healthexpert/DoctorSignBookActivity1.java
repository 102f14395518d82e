/*
 * Shows a signing agreement page in a WebView and passes its details on to the signing
 * confirmation screen. A caller launches it through jumpTo or jumpTo1, which store the team id,
 * user id and type in static fields before the activity starts. onCreate restores those fields
 * from saved state. initView wires the views and calls loadRemoteData, which posts the team id,
 * parses the reply into a DoctorSignBookBean and loads Host.BASE_URL plus the bean's content path.
 * The sign button hands the bean's fields to DoctorSignProtocol, and a result 2 from it is passed
 * back as 3 before this screen closes.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.DoctorSignBookBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSignBookActivity1 extends BaseActivity implements View.OnClickListener {

    private ImageView vBack;
    private TextView vTitle;
    private WebView vWebView;
    private TextView vProticolText;
    private TextView vDepaertMent;
    private TextView vSign;

    /**
     * Static so that jumpTo can set them before any instance exists; each is also written to and
     * read from the saved-state Bundle under its own name.
     */
    private static String familyContractTeamId;
    private static String userId;
    private static String type;
    /**
     * Relative page path taken from the parsed bean; updateUi appends it to Host.BASE_URL.
     */
    private String content = "";

    /**
     * Parsed reply; stays null until loadRemoteData succeeds, and onClick checks it before opening
     * the signing screen.
     */
    private DoctorSignBookBean bean;

    private Dialog myDialog = null;

    private String eaName;

    public static void jumpTo(Context context, String familyContractTeamId, String userId, String type) {
        DoctorSignBookActivity1.familyContractTeamId = familyContractTeamId;
        DoctorSignBookActivity1.userId = userId;
        DoctorSignBookActivity1.type = type;
        UiHelper.openForResult(context, DoctorSignBookActivity1.class);
    }

    /**
     * Leaves userId untouched, so it keeps any value a previous jumpTo stored, or null if none
     * did.
     */
    public static void jumpTo1(Context context, String familyContractTeamId, String type) {
        DoctorSignBookActivity1.familyContractTeamId = familyContractTeamId;
        DoctorSignBookActivity1.type = type;
        UiHelper.openForResult(context, DoctorSignBookActivity1.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the static fields ahead of super.onCreate; after the process is recreated the
        // statics would otherwise all be null.
        if (savedInstanceState != null) {
            familyContractTeamId = savedInstanceState.getString("familyContractTeamId");
            userId = savedInstanceState.getString("userId");
            type = savedInstanceState.getString("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("familyContractTeamId", familyContractTeamId);
        outState.putString("userId", userId);
        outState.putString("type", type);
    }


    @Override
    protected void onInitView() {
        initView();

    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }


    /**
     * Binds the views and starts the request at once; there is no retry, so after a failed load
     * bean stays null and the sign button only shows a toast.
     */
    private void initView() {
        vTitle = (TextView) findViewById(R.id.tv_title);
        setDefaultTitle("签约协议书");
        vWebView = (WebView) findViewById(R.id.webView);
        vSign = (TextView) findViewById(R.id.tv_sign1);
        vSign.setOnClickListener(this);
        webViewSettings();
        loadRemoteData();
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

    /**
     * Shows a loading dialog, then posts teamId with flag "user" under request code "660200".
     * Every callback dismisses that dialog first. An empty reply or a parse exception only shows a
     * toast; a non-null bean sets content and eaName and loads the page.
     */
    private void loadRemoteData() {
        myDialog = DialogUtils.showRefreshDialog(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("teamId", familyContractTeamId);
            jsonObject.put("flag", "user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660200", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // An empty body is treated as a data error and nothing is parsed.
                if (result.isEmpty()) {
                    ToastUtils.popUpToast("数据异常");
                } else {
                    try {
                        Gson gson = new Gson();
                        bean = gson.fromJson(result, DoctorSignBookBean.class);
                        if (bean != null) {
                            content = bean.getContractTeamProtocolContentUrl();
                            eaName = bean.getEaName();
                            updateUi();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.popUpToast("数据异常");
                    }
                }
            }

            @Override
            public void onFail() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                ToastUtils.popUpToast(GTServiceManager.context.getResources().getString(R.string.no_data_net));
            }
        });

    }

    /**
     * Joins Host.BASE_URL with the content path, e.g. a content of "/a.html" loads BASE_URL +
     * "/a.html"; any exception is only logged.
     */
    private void updateUi() {
        try {
            vWebView.loadUrl(Host.BASE_URL + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_doctor_sign_book1;
    }

    /**
     * Forwards the bean's fields together with the userId stored by jumpTo; without a loaded bean
     * the signing screen is not opened.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sign1) {
            if (bean != null) {
                DoctorSignProtocol.jumpTo(this, bean.getProName(), bean.getSignatureOfPartyBDate(),
                        userId, bean.getEaId(), bean.getFamilyContractTeamId(), bean.getEaName(),
                        bean.getMobileB(), bean.getProId());
            } else {
                ToastUtils.popUpToast("请求数据异常");
            }

        }
    }

    /**
     * DoctorSignProtocol sets result 2 once its upload completes; this screen passes it on as 3 to
     * its own caller and closes, so both screens leave together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            setResult(3);
            finish();
        }
    }


}
