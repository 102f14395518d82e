/*
 * Runs a three-step forgotten-password flow. First the user enters a username and a picture code,
 * then a phone number and an SMS code, then a new password twice. The field mark records the
 * current step. Each press of the main button checks that step's fields locally, shows a progress
 * dialog and sends one disrememberPwd request carrying all the data gathered so far. Replies reach
 * mHandler keyed by each request's what code, and the JSON state string either toasts an error or
 * advances mark and swaps the visible panel.
 */
package com.talvatia.app.activity.welcomepage;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class Whn_RemberPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These what codes are handed to UserCmd so that mHandler can tell which request a reply
     * belongs to, so the three values must stay distinct.
     */
    private final int request_username_code_what = 10;
    private final int request_username_type_what = 11;
    private final int request_pictrue_code_what = 12;// 请求图片验证码
    /**
     * Holds the progress dialog of the latest request. It is replaced on each new request, and
     * mHandler dismisses it when a reply of any kind arrives.
     */
    private Dialog myDialog;
    private EditText et_user_name, et_verification_code_iv;//用户名\验证码
    private EditText et_phone_num, et_verification_code, et_new_password, et_again_password;//手机号码\验证码\新密码\再次输入密码
    private View ll_user_name, ll_phone_prove, ll_input_psw;//用户名\手机验证码\输入密码布局
    private ImageView verificationCodeImg;
    private TextView txt_forgetpsw_brack_login;//返回
    private Button btn_baocun_changed, btn_gain_verification;//确定/下一步\获取验证码
    /**
     * Holds the picture code as read on the last main-button press. The SMS-code request reuses
     * this value, so before any such press it is still null.
     */
    private String picCode;//图片验证码
    /**
     * mark also picks which checks run in onClick and how mHandler reads the reply state. It only
     * moves forward: 0 to 1 on a "suc" reply, and 1 to 2 on the next "suc".
     */
    private int mark = 0;//标记：0默认状态，1手机号验证，2输入新密码

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used here, because all requests go through UserCmd and come back to
        // mHandler directly.
        return null;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("忘记密码");
        initViews();
        // Fetches the first picture code at startup without opening a progress dialog, which is
        // why mHandler checks myDialog for null before dismissing it.
        UserCmd.INSTANCE.getPictureVerificationCode(Whn_RemberPwdActivity.this, mHandler, request_pictrue_code_what);
    }

    private void initViews() {
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_verification_code_iv = (EditText) findViewById(R.id.et_verification_code_iv);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_again_password = (EditText) findViewById(R.id.et_again_password);

        ll_user_name = findViewById(R.id.ll_user_name);
        ll_phone_prove = findViewById(R.id.ll_phone_prove);
        ll_input_psw = findViewById(R.id.ll_input_psw);

        txt_forgetpsw_brack_login = (TextView) findViewById(R.id.txt_forgetpsw_brack_login);
        btn_baocun_changed = (Button) findViewById(R.id.btn_baocun_changed);
        btn_gain_verification = (Button) findViewById(R.id.btn_gain_verification);
        verificationCodeImg = (ImageView) findViewById(R.id.btn_gain_verification_iv);

        // All four clickable views send their clicks to onClick below, which switches on the view
        // id.
        verificationCodeImg.setOnClickListener(this);
        btn_baocun_changed.setOnClickListener(this);
        btn_gain_verification.setOnClickListener(this);
        txt_forgetpsw_brack_login.setOnClickListener(this);

        // Only the two password fields reject spaces. The username and phone fields accept them,
        // although the username is trimmed before it is sent.
        et_new_password.setFilters(new InputFilter[]{filter});
        et_again_password.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_baocun_changed://保存／下一步
                // Each step has its own checks. A failed check toasts and returns before any
                // dialog or network call.
                if (mark == 2) {
                    //输入密码时验证
                    if (StringUtils.isEmpty(et_new_password.getText().toString())) {
                        ToastUtils.popUpToast(R.string.import_modification_password);
                        return;
                    }
                    // checkPwdRule applies the app's password format, and on failure the
                    // password_hint string is shown.
                    if (!AppUtils.checkPwdRule(et_new_password.getText().toString())) {
                        ToastUtils.popUpToast(R.string.password_hint);
                        return;
                    }
                    if (!et_new_password.getText().toString().equals(et_again_password.getText().toString())) {//校验两次输入密码是否一致
                        ToastUtils.popUpToast(R.string.password_unlike);
                        return;
                    }
                } else if (mark == 1) {
                    //手机验证时验证
                    if (!AppUtils.checkMobile(et_phone_num.getText().toString())) {
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                        return;
                    }
                    if (StringUtils.isEmpty(et_verification_code.getText().toString())) {
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_code);
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(et_user_name.getText().toString())) {
                        ToastUtils.popUpToast(R.string.app_toast_import_username_phone);
                        return;
                    }
                    if (StringUtils.isEmpty(et_verification_code_iv.getText().toString())) {
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_pic_code);
                        return;
                    }
                }
                // Connectivity is checked after the field checks, so format errors are still
                // reported when offline.
                if (!NetUtils.isNetworkconnected(Whn_RemberPwdActivity.this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(Whn_RemberPwdActivity.this);

                // Read again on every press, so picCode follows whatever is in the picture-code
                // field at submit time.
                picCode = et_verification_code_iv.getText().toString();

                // Each step resends the username and picture code together with the earlier steps'
                // values, and fields not yet reached go as null. For example, at mark 1 the new
                // password is null, while at mark 2 all six values are filled. The 1 argument is
                // the same at every step.
                if (mark == 0) {
                    UserCmd.INSTANCE.disrememberPwd(et_user_name.getText().toString().trim(), picCode, 1, null,
                            null, null, Whn_RemberPwdActivity.this, mHandler, request_username_type_what);
                } else if (mark == 1) {
                    UserCmd.INSTANCE.disrememberPwd(et_user_name.getText().toString().trim(), picCode, 1, et_phone_num.getText().toString(),
                            et_verification_code.getText().toString(), null, Whn_RemberPwdActivity.this, mHandler, request_username_type_what);
                } else if (mark == 2) {
                    UserCmd.INSTANCE.disrememberPwd(et_user_name.getText().toString().trim(), picCode, 1, et_phone_num.getText().toString(),
                            et_verification_code.getText().toString(), et_new_password.getText().toString(), Whn_RemberPwdActivity.this, mHandler, request_username_type_what);
                }
                break;
            case R.id.btn_gain_verification://获取验证码
                // The SMS request is sent only if the phone number passes checkMobile. Its reply
                // comes back under request_username_code_what and starts the countdown on success.
                String phone = et_phone_num.getText().toString();
                if (AppUtils.checkMobile(phone)) {
                    if (!NetUtils.isNetworkconnected(Whn_RemberPwdActivity.this)) {
                        ToastUtils.popUpToast(R.string.app_connection_failed);
                        return;
                    }
                    myDialog = DialogUtils.showRefreshDialog(Whn_RemberPwdActivity.this);
                    // This sends picCode from the last main-button press, not the current contents
                    // of the picture-code field.
                    UserCmd.INSTANCE.getCheckTypeByUserName(et_user_name.getText().toString().trim(), picCode, phone,
                            Whn_RemberPwdActivity.this, mHandler, request_username_code_what);
                } else {//手机号不符合规则
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                }
                break;
            case R.id.txt_forgetpsw_brack_login:
                finish();
                break;
            // Tapping the image fetches a fresh picture code. The reply clears the typed code, so
            // an answer to the old image is not submitted with the new one.
            case R.id.btn_gain_verification_iv://获取图形验证码
                if (!NetUtils.isNetworkconnected(Whn_RemberPwdActivity.this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(Whn_RemberPwdActivity.this);
                UserCmd.INSTANCE.getPictureVerificationCode(Whn_RemberPwdActivity.this, mHandler, request_pictrue_code_what);
                break;
            default:
                break;
        }
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views directly. Every branch ends by dismissing myDialog if it is set, whether the
     * reply succeeded, failed or could not be parsed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case request_username_code_what://获取手机验证码
                    // A null obj is treated as a timeout.
                    if (msg.obj != null) {
                        try {
                            JSONObject strInfo = new JSONObject(msg.obj.toString());
                            final String state = strInfo.getString("state");
                            // Known error states map to specific toasts, and err-02 and err-4085
                            // share one message. Any other state containing "err" gets a generic
                            // failure toast, and anything else counts as success.
                            if (state.equals("err-01")) {
                                ToastUtils.popUpToast(R.string.app_toast_phone_unautherized);
                            } else if (state.equals("err-02") || state.equals("err-4085")) {
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_five_no);
                            } else if (state.equals("err-03")) {
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_err);
                            } else if (state.equals("err-04")) {
                                ToastUtils.popUpToast(R.string.app_toast_replace_phone_code_min);
                            } else if (state.contains("err")) {
                                ToastUtils.popUpToast(R.string.app_gain_code_failure);
                            } else {
                                // Starts the countdown: the button shows 60s now, and the runnable
                                // below counts down once a second. Because the button is disabled
                                // while it counts, a second countdown cannot be started from it.
                                mHandler.postDelayed(run,1000);
                                btn_gain_verification.setEnabled(false);
                                btn_gain_verification.setText(countdownSeconds+"s");
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_pictrue_code_what:
                    if (msg.obj != null) {
                        // On success, obj is the image itself rather than JSON text.
                        final Bitmap bitmap = (Bitmap) msg.obj;
                        et_verification_code_iv.setText("");
                        verificationCodeImg.setImageBitmap(bitmap);
                    } else {
                        // A null image shows the error placeholder instead of leaving the previous
                        // picture in place.
                        verificationCodeImg.setImageResource(R.mipmap.bitmap_err);
                        ToastUtils.popUpToast(R.string.img_code_get_err);
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
                case request_username_type_what://验证用户名
                    try {
                        if (msg.obj != null) {
                            JSONObject strInfo = new JSONObject(msg.obj.toString());
                            final String state = strInfo.getString("state");
                            // An empty state gets a generic error toast, whatever the step.
                            if (!StringUtils.isEmpty(state)) {
                                // The state is read according to mark at the moment the reply
                                // arrives. States not listed fall to default and change nothing,
                                // so the user stays on the same step.
                                if (mark == 2) {//设置新密码
                                    switch (state) {
                                        case "err_emptyPwd_001":
                                            ToastUtils.popUpToast(R.string.app_toast_pwd_no);
                                            break;
                                        // The password was changed, so the activity closes, and
                                        // onDestroy then resets the stored token.
                                        case "suc_pwd":
                                            ToastUtils.popUpToast(R.string.app_toast_handle_suc);
                                            finish();
                                            return;
                                        default:
                                            break;
                                    }
                                } else if (mark == 1) {//验证手机验证码
                                    switch (state) {
                                        case "suc":
                                            // The phone is verified: this hides the username and
                                            // phone panels, shows the password panel and relabels
                                            // the main button for the final step.
                                            ll_phone_prove.setVisibility(View.GONE);
                                            ll_user_name.setVisibility(View.GONE);
                                            ll_input_psw.setVisibility(View.VISIBLE);
                                            btn_baocun_changed.setText(R.string.affirm_modification);
                                            mark = 2;
                                            break;
                                        case "err_mobile_1":
                                            ToastUtils.popUpToast(R.string.app_toast_phone_no);
                                            break;
                                        case "err_mobile_2":
                                            ToastUtils.popUpToast(R.string.app_toast_phone_unautherized);
                                            break;
                                        case "err_mobileCode_1":
                                            ToastUtils.popUpToast(R.string.app_toast_err_mobileCode_1);
                                            break;
                                        case "err_mobileCode_2":
                                            ToastUtils.popUpToast(R.string.app_toast_err_mobileCode_2);
                                            break;
                                        case "err_mobileCode_3":
                                            ToastUtils.popUpToast(R.string.app_toast_err_mobileCode_3);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {//验证用户名
                                    switch (state) {
                                        case "suc":
                                            // The username is accepted: the phone panel replaces
                                            // the username panel. The username field keeps its
                                            // text because later steps resend it.
                                            ll_phone_prove.setVisibility(View.VISIBLE);
                                            ll_user_name.setVisibility(View.GONE);
                                            ll_input_psw.setVisibility(View.GONE);
                                            mark = 1;
                                            break;
                                        case "err_name_1":
                                            ToastUtils.popUpToast(R.string.app_toast_user_no_message);
                                            break;
                                        case "err_name_2":
                                            ToastUtils.popUpToast(R.string.app_toast_user_inexistence);
                                            break;
                                        case "err_name_3":
                                            ToastUtils.popUpToast(R.string.app_toast_phone_unautherized);
                                            break;
                                        case "3":
                                            ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_err);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else ToastUtils.popUpToast(R.string.app_toast_get_err);
                        } else {
                            ToastUtils.popUpToast(R.string.time_out_connection);
                        }
                    } catch (Resources.NotFoundException | JSONException e) {
                        e.printStackTrace();
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 不允许输入空格字符
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Only an inserted chunk that is exactly one space is dropped; returning empty text
            // rejects it. Pasted text with spaces among other characters is kept, because
            // returning null accepts the source unchanged.
            if (source.equals(" ")) return "";
            return null;
        }
    };

    /**
     * 点击获取验证码后开始计数
     */
    private int countdownSeconds = 60;
    /**
     * Each run subtracts one and reposts itself a second later until the count reaches zero. At
     * zero it restores the button label, resets the count to 60 and re-enables the button. Trace:
     * the button shows 60s at the start, 59s after one second, and so on down to 1s, then the
     * normal label after 60 seconds.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds == 0) {
                btn_gain_verification.setText(R.string.gain_verification_code);
                countdownSeconds = 60;
                btn_gain_verification.setEnabled(true);
            } else {
                mHandler.postDelayed(this, 1000);
                btn_gain_verification.setText(countdownSeconds + "s");
            }
        }
    };

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public int setLayoutResource() {
        return R.layout.whn_forget_password_activity;
    }

    @Override
    protected void onDestroy() {
        // Resets the stored token on every exit from this screen, whether or not the password was
        // changed.
        super.onDestroy();
        PrefUtilsData.setToken("");
    }
}
