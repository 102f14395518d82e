/*
 * Shows a family-doctor team's contract protocol in a WebView and, in signing mode, leads the user
 * on to the signing screen. Callers set the team id, user id and mode through the static jumpTo or
 * jumpTo1 before the screen opens; these statics are saved to and restored from the instance
 * bundle so that they survive recreation. onInitView binds the views, shows or hides the sign
 * button by mode, configures the WebView and posts the team id; the reply fills bean, loads the
 * protocol page and shows the guiding unit. A result code of 2 from the signing screen is passed
 * back as 3 and this screen closes.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.igexin.sdk.GTServiceManager;
import com.talvatia.app.R;
import com.talvatia.app.bean.expert.DoctorSignBookBean;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.Host;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSignBookActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are static, so they hold the values from the most recent jumpTo call and are shared by
     * every instance of this screen.
     */
    private static String userId;
    private static String familyContractTeamId;
    private static String type;
    private String content = "";
    private String eaName;
    private WebView vWebView;
    private TextView vDepaertMent;
    private TextView vProticolText;
    private TextView vSign;
    private String realName;
    private DoctorSignBookBean bean;
    private Dialog myDialog = null;


    public static void jumpTo(Context context,String familyContractTeamId1,String userId1,String type1){
        familyContractTeamId=familyContractTeamId1;
        userId=userId1;
        type=type1;
        UiHelper.openForResult(context,DoctorSignBookActivity.class);
    }

    /**
     * This variant leaves userId unchanged, so it keeps whatever a previous jumpTo stored.
     */
    public static void jumpTo1(Context context,String familyContractTeamId1,String type1){
        familyContractTeamId=familyContractTeamId1;
        type=type1;
        UiHelper.openForResult(context,DoctorSignBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The values are restored before super.onCreate, so that the statics hold the saved values
        // again before the base class begins its setup.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            familyContractTeamId = savedInstanceState.getString("familyContractTeamId");
            type = savedInstanceState.getString("type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
        outState.putString("familyContractTeamId", familyContractTeamId);
        outState.putString("type", type);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_doctor_sign_book;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onInitView() {
        initView();
    }

    @Override
    protected void onLoadData2Remote() {
    }

    private void initView() {
        vSign = (TextView) findViewById(R.id.tv_sign1);
        vProticolText = (TextView) findViewById(R.id.sign_text);
        vWebView = (WebView) findViewById(R.id.webView);
        vDepaertMent = (TextView) findViewById(R.id.tv_depatment);
        vSign.setOnClickListener(this);
        setDefaultTitle("签约协议书");
        initUi();
        webViewSettings();
        loadRemoteData();
    }

    private void webViewSettings() {
        WebSettings webViewSettings = vWebView.getSettings();
        // JavaScript and DOM storage are enabled so that the remote protocol page can run its
        // scripts and store data, and the text encoding is fixed to UTF-8.
        webViewSettings.setJavaScriptEnabled(true);
        /********* 支持访问文件  ********************/
        webViewSettings.setAllowFileAccess(true);

        /********* 开启 DOM storage  ********************/
        // WebView中当前页面中的JS有使用DOM storage存储数据的时候，必须给WebSettings设置DOM storage可用
        webViewSettings.setDomStorageEnabled(true);

        /************* 关闭缩放控件  **********************/
        webViewSettings.setBuiltInZoomControls(false);

        webViewSettings.setDefaultTextEncodingName("utf-8");

        vWebView.setVerticalScrollbarOverlay(true);

    }

    private void initUi() {

        // Type "1" shows the sign button and type "2" hides it; any other value leaves the button
        // as the layout defines it.
        if (type.equals("1")) {
            vSign.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            vSign.setVisibility(View.GONE);
        }
    }

    private void loadRemoteData() {
        myDialog = DialogUtils.showRefreshDialog(this);
        JSONObject object=new JSONObject();
        try {
            object.put("teamId",familyContractTeamId);
            // The flag value "user" is sent together with the team id.
            object.put("flag","user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("660200", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Every callback dismisses the loading dialog first, so it never stays on screen
                // after a reply or a failure.
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                // An empty reply is treated as a data error and is not parsed; a parse exception
                // below shows the same toast.
                if (result.isEmpty()) {
                    ToastUtils.popUpToast("数据异常");
                    return;
                }
                try {
                    bean = new Gson().fromJson(result, DoctorSignBookBean.class);
                    if (bean != null) {
                        content = bean.getContractTeamProtocolContentViewUrl();
                        eaName = bean.getEaName();
                        updateUi();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.popUpToast("数据异常");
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

    private void updateUi() {
        if (!StringUtils.isEmpty(content)) {
            // The returned value is a relative path that is appended to Host.BASE_URL; when it is
            // empty the WebView stays blank, but the unit label is still set.
            vWebView.loadUrl(Host.BASE_URL + content);
        }
        vDepaertMent.setText("指导单位：" + eaName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign1) {
            if (bean == null) {
                ToastUtils.popUpToast("请求数据异常");
                return;
            }
            // Signing needs the area name, which is shown in the confirmation question, so a
            // missing name stops the flow here.
            if (StringUtils.isEmpty(bean.getKilometerManage())) {
                ToastUtils.popUpToast("系统异常请联系客服！");
                return;
            }
            DialogUtils.showTipsSelectDialog(this, "请确认您是否属于[" + bean.getKilometerManage() + "]片区的居民", "否",
                    "是", new View.OnClickListener() {
                        // Choosing "no" only closes the dialog and takes no other action.
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!StringUtils.isEmpty(realName)) {
                                // A realName that starts with "M" is cleared before the signing
                                // screen opens.
                                if (realName.startsWith("M")) {
                                    realName = "";
                                }
                            }
                            if (bean != null) {
                                // The protocol fields from the loaded bean, together with the
                                // static userId, are handed to the signing screen.
                                NewDoctorSignProtocol.jumpTo(DoctorSignBookActivity.this, bean
                                        .getProName(), bean.getSignatureOfPartyBDate(), userId, bean.getEaId
                                        (), bean.getFamilyContractTeamId(), bean.getProParty(), bean.getMobileB(),
                                        bean.getProId());
                            } else {
                                ToastUtils.popUpToast("请求数据异常");
                            }

                        }
                    }, false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the screen opened above is passed up as result 3 to whoever opened
        // this screen, and then this screen closes.
        if (resultCode == 2) {
            setResult(3);
            finish();
        }
    }
}
