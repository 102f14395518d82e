/*
 * Lets the user bind a phone number by entering it and an SMS code, and returns the number to the
 * caller once the server accepts it. Tapping the send button first asks the server whether the
 * number is already registered. Only a "false" answer disables the button, starts a 60-second
 * countdown on its label and requests the code. The OK button posts the number and code, and an
 * "up_suc" reply sets result code 2 with a "mobile" extra and finishes. The two text watchers keep
 * the mobile and verification fields in step with the input fields, and onClick reads those fields
 * rather than the views.
 */
package com.talvatia.app.activity.healthexpert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约专家，绑定手机号码界面
 */
public class SignExpertBindPhoneActivity extends Activity implements
        View.OnClickListener {
    private ImageView vClose;
    private TextView vOkBtn;
    private TextView vSendVerification;
    private EditText vFillPhoneNumber;
    private EditText vFillVerification;

    /**
     * These fields mirror the phone and code inputs through afterTextChanged, so they stay null
     * until the user first types; onClick checks them with StringUtils.isEmpty before any request.
     */
    private String mobile;
    private String verification;
    private boolean isRegister = false;

    /**
     * Every network callback dismisses this dialog only when it is non-null.
     */
    private Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches it.
        setContentView(R.layout.sign_expert_bind_activity);
        initViews();
    }

    private void initViews() {
        vOkBtn = (TextView) findViewById(R.id.okBtn);
        vSendVerification = (TextView) findViewById(R.id.tv_send_verification);
        vClose = (ImageView) findViewById(R.id.closeImg);

        vFillPhoneNumber = (EditText) findViewById(R.id.ed_fill_phone_number);
        vFillVerification = (EditText) findViewById(R.id.ed_verification);

        vOkBtn.setOnClickListener(SignExpertBindPhoneActivity.this);
        vSendVerification.setOnClickListener(SignExpertBindPhoneActivity.this);
        vClose.setOnClickListener(SignExpertBindPhoneActivity.this);

        vFillPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copied after every edit, so mobile always holds the current field text,
                // including an empty string once the field is cleared.
                mobile = editable.toString();
            }
        });
        vFillVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verification = editable.toString();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verification:
                // The checks run in order: not empty, then AppUtils.checkMobile format. The first
                // one that fails shows a toast and sends nothing.
                if (!StringUtils.isEmpty(mobile)) {
                    if (AppUtils.checkMobile(mobile)) {
                        //判断是否可以使用
                        if (vSendVerification.getText().toString().equals(getResources().getString(R.string.send_verification))) {
                            checkVerificationPhoneEmailCard();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    }
                } else {
                    ToastUtils.popUpToast("请输入手机号");
                }
                break;
            case R.id.okBtn:
                // Confirmation needs a non-empty, well-formed number and a non-empty code, checked
                // in that order. Only then is the bind request posted.
                if (!StringUtils.isEmpty(mobile)) {
                    if (AppUtils.checkMobile(mobile)) {
                        if (!StringUtils.isEmpty(verification)) {
                            startBindPhoneNumber();
                        } else {
                            ToastUtils.popUpToast("请输入验证码");
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    }
                }else {
                    ToastUtils.popUpToast("请输入手机号");
                }
                break;
            case R.id.closeImg:
                finish();
                break;
        }
    }

    /**
     * 开始绑定手机号码
     */
    private void startBindPhoneNumber() {
        String userInfoId = PrefUtilsData.getUserInfoId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "mobile");
            jsonObject.put("mobile", mobile);
            jsonObject.put("userId", PrefUtilsData.getUserId());
            jsonObject.put("userinfoId", userInfoId);
            jsonObject.put("mobileCode", verification);
            // The request body combines the stored user ids with the typed number and code.
            jsonObject.put("verfiedType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("111120", jsonObject.toString(),
                new OnRequestResult() {
                    @Override
                    public void onSuccess(String mData) {
                        // An empty response body is reported as a connection timeout.
                        if (mData.isEmpty()) {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        } else {
                            try {
                                // The outer "state" value is itself a JSON string whose own
                                // "state" holds the result. For example,
                                // {"state":"{\"state\":\"up_suc\"}"} yields "up_suc".
                                String state = new JSONObject(mData).getString("state");
                                String string = new JSONObject(state).getString("state");
                                if (!StringUtils.isEmpty(string)) {
                                    // "1", "2" and "3" each map to an error toast and "up_suc" to
                                    // success. Any other non-empty value falls through with no
                                    // message.
                                    if (string.equals("1")) {
                                        ToastUtils.popUpToast("验证码错误");
                                    } else if (string.equals("2")) {
                                        ToastUtils.popUpToast("验证码发送超时");
                                    } else if (string.equals("3")) {
                                        ToastUtils.popUpToast("手机号已存在");
                                    } else if (string.equals("up_suc")) {
                                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_suc);
                                        Intent intent = new Intent();
                                        intent.putExtra("mobile", mobile);
                                        // Result code 2 with the "mobile" extra is how the calling
                                        // screen receives the newly bound number.
                                        SignExpertBindPhoneActivity.this.setResult(2, intent);
                                        finish();
                                    }
                                } else {
                                    ToastUtils.popUpToast("手机号修改失败");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_err);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        if (myDialog != null)
                            myDialog.dismiss();
                        ToastUtils.popUpToast(getResources().getString(
                                R.string.no_data_serve));
                    }

                    @Override
                    public void netUnlink() {
                        if (myDialog != null)
                            myDialog.dismiss();
                        ToastUtils.popUpToast(getResources().getString(
                                R.string.no_data_net));
                    }
                });
    }

    /**
     * 检测电话号码等是否存在
     */
    private void checkVerificationPhoneEmailCard() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("tableName", "WtBaseUserinfo");
            jsonObject.put("mobile", mobile);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RestApi.getInstance().postElse("111144", jsonObject.toString(),
                new OnRequestResult() {

                    @Override
                    public void onSuccess(String mData) {
                        if (mData.isEmpty()) {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        } else {
                            try {
                                String state = new JSONObject(mData).getString("state");
                                // "true" means the number is already registered, so no code is
                                // sent. "false" starts the countdown and requests the code, and
                                // any other value shows a check-failed toast.
                                if (state.equals("true")) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_already_register);
                                    isRegister = true;
                                } else if (state.equals("false")) {
                                    // The first tick runs one second later and turns the label
                                    // into "59s".
                                    mHandler.postDelayed(run, 1000);
                                    // The button is disabled for the whole countdown and enabled
                                    // again by run when ms reaches 0.
                                    vSendVerification.setEnabled(false);
                                    loadVerification();
                                } else {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_checkout_err);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        if (myDialog != null)
                            myDialog.dismiss();
                    }

                    @Override
                    public void netUnlink() {
                        if (myDialog != null)
                            myDialog.dismiss();
                    }
                });
    }

    private void loadVerification() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("rand", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RestApi.getInstance().postElse("222203", jsonObject.toString(),new OnRequestResult() {

                    @Override
                    public void onSuccess(String mData) {

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                        if (mData.isEmpty()) {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        } else {
                            try {
                                // The send-code reply carries a single status string under
                                // "state".
                                String mdata = new JSONObject(mData).getString("state");
                                if (mdata.equals("err-01")) {
                                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                                } else if (mdata.equals("err-02")||mdata.equals("err-4085")) {
                                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_five_no);
                                } else if (mdata.equals("err-03")) {
                                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_err);
                                } else if (mdata.contains("err")) {
                                    ToastUtils.popUpToast(R.string.app_gain_code_failure);
                                } else if (mdata.equals("suc")) {
                                    ToastUtils.popUpToast("验证码发送成功");
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        if (myDialog != null)
                            myDialog.dismiss();
                        ToastUtils.popUpToast(getResources().getString(
                                R.string.no_data_serve));
                    }

                    @Override
                    public void netUnlink() {
                        if (myDialog != null)
                            myDialog.dismiss();
                        ToastUtils.popUpToast(getResources().getString(
                                R.string.no_data_net));
                    }
                });
    }


    /**
     * Message.what value that handleMessage reacts to by scheduling the next tick.
     */
    private final int request_check_mobile_what = 10;
    // 60s开关
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_check_mobile_what:
                    mHandler.postDelayed(run, 1000);
                    vSendVerification.setText(ms + "s");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Seconds left in the countdown. Traced from 60: each run decrements it, so the label shows
     * 59s, 58s, … 1s. On the sixtieth run it hits 0, the label and enabled state are restored and
     * it is reset to 60 for the next send.
     */
    private int ms = 60;

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            ms--;
            if (ms == 0) {
                vSendVerification.setText(getResources().getString(R.string.send_verification));
                vSendVerification.setEnabled(true);
                ms = 60;
            } else {
                // The runnable reposts itself every second until ms reaches 0, which ends the
                // countdown.
                mHandler.postDelayed(run, 1000);
                vSendVerification.setText(ms + "s");
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition plays with no animation.
        overridePendingTransition(0, 0);
    }
}
