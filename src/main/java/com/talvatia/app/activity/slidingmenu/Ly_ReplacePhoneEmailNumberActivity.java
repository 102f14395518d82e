/*
 * Lets the user bind or replace a phone number (type 1 or 3) or an email address (type 2), guarded
 * by a picture captcha and a server-sent security code. A picture captcha is fetched on start.
 * Tapping "get code" validates the input and asks the server whether the address is already
 * registered; if it is free, a code request is chained. "Save" then submits the new value together
 * with the code. Every UserCmd request replies through the shared handler, keyed by a request-code
 * what value. The type, the value a code was sent for, the countdown counter and the progress
 * dialog are kept in fields across these steps.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换或认证手机号码/邮箱
 */
public class Ly_ReplacePhoneEmailNumberActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private String userinfoId;
    private String userId;
    /**
     * These request codes come back as msg.what so the handler can tell the replies apart; they
     * must stay distinct from each other and from the bare cases 1 to 4 in the handler switch.
     */
    private final int request_check_mobile_what = 10;
    private final int request_mobile_code_what = 11;
    private final int request_mobile_update_what = 12;
    private final int request_pictrue_code_what = 13;

    /**
     * Progress dialog created by a get-code or captcha tap; handler branches dismiss it, and save
     * only shows it when it already exists.
     */
    private Dialog myDialog;
    private EditText bt_login_register123_mobile_phone;
    private EditText bt_login_register_edit;
    private Button bt_registe_getcode_phone;
    /**
     * Holds the input value at the moment a code was sent successfully, and stays empty until
     * then, so save rejects any address that a code was not sent for.
     */
    private String newMobileOrEmail = "";
    /**
     * Read from the "type" intent extra in onInitView: 1 and 3 drive the phone flow, 2 the email
     * flow.
     */
    private int type = 0;
    private RelativeLayout layout_login_pwd;
    private EditText et_login_pwd;
    private EditText et_iv_yz;//图片验证码
    private ImageView iv_yz;//图片验证码
    /**
     * The phone or email currently stored in preferences, read in initView; get-code refuses a new
     * value equal to it.
     */
    private String mobileOrEmail;
    /**
     * When true, a successful update returns RESULT_OK with the attribute extra to the caller
     * before finishing.
     */
    private boolean isForResult;//是否返回值
    private String attribute;//属性
    /**
     * Created with the no-argument constructor during activity construction, so messages and the
     * posted countdown run on the main thread, where touching views is allowed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reply to the security-code request. The dialog is dismissed first, because this
                // reply ends the chain started by the get-code tap.
                case request_mobile_code_what:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    if (msg.obj != null) {
                        try {
                            // getString throws JSONException when "state" is absent; it is caught
                            // below and no toast is shown.
                            String state = new JSONObject(msg.obj.toString()).getString("state");
                            if (state.equals("err-01")) {
                                if (type == 1||type == 3){
                                    ToastUtils.popUpToast("认证手机号码不能为空!");
                                }else if (type == 2){
                                    ToastUtils.popUpToast("认证邮箱号码不能为空!");
                                }
                            } else if (state.equals("err-02")){
                                ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_five_no);
                            } else if (state.equals("err-03")){//图片验证码错误
                                ToastUtils.popUpToast("您的图片验证码输入错误!");
                            } else if (state.contains("err")){
                                //发送失败!
                                ToastUtils.popUpToast("获取验证码失败,请稍候重试!");
                            } else {//获取验证码成功
                                // On success the countdown starts. ms is still 60 here, so the
                                // button shows "60s" and run counts down from the next second.
                                handler.postDelayed(run, 1000);
                                // Records the address the code went to; save later compares the
                                // current input against this value.
                                newMobileOrEmail = bt_login_register123_mobile_phone.getText()
                                        .toString();
                                bt_registe_getcode_phone.setEnabled(false);
                                bt_registe_getcode_phone.setText(ms + "s");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;


                // Reply to the "already registered?" check, a JSON object whose "state" is "true"
                // or "false" as a string.
                case request_check_mobile_what:
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            String state = json.getString("state");

                            // "true" means the address belongs to an account already, so the flow
                            // stops here and the dialog is dismissed.
                            if (state.equals("true")) {
                                //手机号码已注册
                                if (type == 1||type == 3){
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_already_register);
                                }else if (type ==2){
                                    ToastUtils.popUpToast(R.string.app_toast_replace_email_number_already_register);
                                }
                                if (myDialog != null) {
                                    myDialog.dismiss();
                                }
                            } else if (state.equals("false")) {
                                //手机号码未注册,可以发送验证码
                                if (type == 1 || type == 3){
                                    UserCmd.INSTANCE.getMobileSecurityACode(bt_login_register123_mobile_phone.getText()
                                                    .toString(), et_iv_yz.getText().toString(), Ly_ReplacePhoneEmailNumberActivity.this,
                                            handler, request_mobile_code_what);
                                }else if (type ==2){
                                    UserCmd.INSTANCE.getEmailSecurityACode(bt_login_register123_mobile_phone.getText()
                                                    .toString(),et_iv_yz.getText().toString(), Ly_ReplacePhoneEmailNumberActivity.this,
                                            handler, request_mobile_code_what);
                                }
                            } else {
                                // Any other state is treated as a failed check.
                                if (type == 1) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_checkout_err);
                                } else if (type == 2) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_email_number_checkout_err);
                                }

                                if (myDialog != null) {
                                    myDialog.dismiss();
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);

                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                    break;
                // Reply to the update request. This one is read as a raw string, not JSON, and
                // success is any reply containing "up_suc".
                case request_mobile_update_what:
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }

                    if (msg.obj != null) {
                        try {
                            String state = msg.obj.toString();
                            if (state.contains("up_suc")) {
                                //修改成功
                                if (type == 1) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_suc);
                                    PrefUtilsData.setIdentifyMobile(bt_login_register123_mobile_phone.getText()
                                            .toString().trim());
                                } else if (type == 2) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_eamil_number_suc);
                                    PrefUtils.putString(getApplicationContext(), "email", bt_login_register123_mobile_phone.getText()
                                            .toString());
                                    PrefUtilsData.setEmail(bt_login_register123_mobile_phone.getText()
                                            .toString());
                                }else if(type == 3){
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_suc);
                                }
                                if (isForResult) {
                                    // The caller receives the attribute value under the extra key
                                    // "type".
                                    setResult(RESULT_OK, new Intent().putExtra("type", attribute));
                                }
                                finish();
                            } else {
                                if (type == 1) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_err);
                                } else if (type == 2) {
                                    ToastUtils.popUpToast(R.string.app_toast_replace_eamil_number_err);
                                }else if (type == 3){
                                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_err);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1) {
                                ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_err);
                            } else if (type == 2) {
                                ToastUtils.popUpToast(R.string.app_toast_replace_eamil_number_err);
                            }
                        }

                    } else {
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }

                    break;
                // Bare what values 1 to 4 map to fixed toasts. Case 3 also starts the countdown
                // the same way a successful code reply does, without recording newMobileOrEmail.
                case 1:
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_err);
                    break;
                case 2:
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_suc);
                    break;
                case 3:
                    bt_registe_getcode_phone.setText(ms + "s");
                    bt_registe_getcode_phone.setEnabled(false);
                    handler.postDelayed(run, 1000);
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_already_send);
                    break;
                case 4:
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    break;
                // Reply to the picture captcha request, where obj is the decoded Bitmap. The typed
                // captcha is cleared because it answered the previous image.
                case request_pictrue_code_what:
                    if (msg.obj != null) {
                        Bitmap bm = (Bitmap) msg.obj;
                        iv_yz.setImageBitmap(bm);
                        et_iv_yz.setText("");
                    } else {
                        ToastUtils.popUpToast("图片验证码获取失败!");
                    }
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Seconds left before the get-code button re-enables; run resets it to 60 on reaching zero.
     */
    private int ms = 60;//验证倒计时

    @Override
    protected void onInitView() {
        // The TextView returned by setLeftTitle is what initView retitles per type, so it must be
        // assigned before initView runs.
        BaseTitleView baseTitle = setDefaultTitle();
        title = baseTitle.setLeftTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
            }
        });
        baseTitle.addRightTextButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field of the same name; the comparison below reads the
                // field through the outer-class reference.
                String newMobileOrEmail = bt_login_register123_mobile_phone.getText().toString();

                // Checks run in order: address format, captcha present, code present, then a match
                // with the address the code was sent for. The first failure toasts and stops.
                if ((type == 1 || type ==3) && !AppUtils.checkMobile(newMobileOrEmail)) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                    return;
                }
                if (type == 2 && !AppUtils.checkEmail(newMobileOrEmail)) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_eamil_number_right);
                    return;
                }

                if (StringUtils.isEmpty(et_iv_yz.getText().toString())) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_pic_code);
                    return;
                }

                if (TextUtils.isEmpty(bt_login_register_edit.getText())) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_code);
                    return;
                }

                // Example: a code was sent for 13800000000, then the input was edited to
                // 13800000001. The strings differ, so a mismatch toast appears and nothing is
                // sent.
                if (!Ly_ReplacePhoneEmailNumberActivity.this.newMobileOrEmail.equals(newMobileOrEmail)) {
                    if (type == 1 || type == 3) {
                        ToastUtils.popUpToast("此手机号码与验证码不匹配!");
                    } else if (type == 2) {
                        ToastUtils.popUpToast("此邮箱号码与验证码不匹配!");
                    }
                    return;
                }
                //修改
                if (myDialog != null) {
                    myDialog.show();
                }
                // Phone updates also carry userId and userinfoId from the intent, while email
                // updates send only the address and the code.
                if (type == 1 || type==3) {
                    UserCmd.INSTANCE.updateMobile(newMobileOrEmail, bt_login_register_edit
                            .getText().toString(), userId, userinfoId, getContext(), handler, request_mobile_update_what);
                } else if (type == 2) {
                    UserCmd.INSTANCE.updateEmail(newMobileOrEmail, bt_login_register_edit
                                    .getText().toString(), getContext(), handler,request_mobile_update_what);
                }
            }
        });

        // Intent extras are read before initView because initView branches on type.
        type = getIntent().getIntExtra("type", 0);
        userinfoId = getIntent().getStringExtra("userinfoId");
        userId = getIntent().getStringExtra("userId");
        isForResult = getIntent().getBooleanExtra("isForResult", false);
        attribute = getIntent().getStringExtra("attribute");

        // The captcha is requested only when a network is connected; otherwise a connection toast
        // is shown and the image stays empty until it is tapped.
        initView();
        // 检查网络才能获取验证码
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
        } else {
            UserCmd.INSTANCE.getPictureVerificationCode(this, handler, request_pictrue_code_what);
        }
    }

    /**
     * Binds the views, wires the get-code button and captcha image to onClick, and adapts the
     * labels, hints, input limits and visible rows to type and to whether an address is already
     * stored.
     */
    private void initView() {
        iv_yz = (ImageView) findViewById(R.id.iv_yz);
        et_iv_yz = (EditText) findViewById(R.id.et_iv_yz);
        layout_login_pwd = (RelativeLayout) findViewById(R.id.layout_login_pwd);//登录密码
        et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);//输入登录密码
        TextView mobile_number = (TextView) findViewById(R.id.bt_login_register_mobile_phone_number);//手机号码
        bt_login_register123_mobile_phone = (EditText) findViewById(R.id.bt_login_register123_mobile_phone);//手机号
        bt_login_register_edit = (EditText) findViewById(R.id.bt_login_register_edit_yanzhengma);//验证码
        bt_registe_getcode_phone = (Button) findViewById(R.id.bt_registe_getcode_phone);//获取验证码
        RelativeLayout layout_old = (RelativeLayout) findViewById(R.id.layout_old_replane);//旧手机号
        bt_registe_getcode_phone.setOnClickListener(this);
        iv_yz.setOnClickListener(this);

        TextView old_replane = (TextView) findViewById(R.id.replacing_a_cell_phone_old);//原手机号码
        TextView new_replane = (TextView) findViewById(R.id.replacing_a_cell_phone_new);//新手机号
        TextView title_yz = (TextView) findViewById(R.id.replacing_a_cell_phone_yz);//验证码

        if (type == 1) {//手机号码
            mobileOrEmail = PrefUtilsData.getIdentifyMobile();//原手机/邮箱

            // No stored phone means first-time binding, so the old-number row and the login
            // password row are hidden.
            if (StringUtils.isEmpty(mobileOrEmail)) {//认证手机号码
                title.setText("认证手机");
                layout_old.setVisibility(View.GONE);
                layout_login_pwd.setVisibility(View.GONE);
                new_replane.setText("认证手机");
            } else {//修改手机号码
                title.setText("手机号");
                // Masks the middle digits by keeping the first three characters and everything
                // from index 7 on. For example, 13812345678 becomes 138****5678. The stored number
                // needs at least seven characters.
                String show_mobileOrEmail = mobileOrEmail.substring(0, 3) + "****" + mobileOrEmail.substring(7);
                old_replane.setText("原手机号");
                mobile_number.setText(show_mobileOrEmail);
                new_replane.setText("新手机号");
            }
            title_yz.setText("短信验证");

            bt_login_register123_mobile_phone.setHint("请输入新手机号");
            // Limits input to 11 characters and brings up a numeric keyboard.
            bt_login_register123_mobile_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            bt_login_register123_mobile_phone.setInputType(InputType.TYPE_CLASS_NUMBER);

            bt_login_register_edit.setHint("请输入手机验证码");
        } else if (type == 2) {//邮箱
            mobileOrEmail = PrefUtilsData.getEmail();//原手机/邮箱

            // The email flow never asks for the login password, and it hides the old-address row
            // in both branches.
            layout_login_pwd.setVisibility(View.GONE);
            if (StringUtils.isEmpty(mobileOrEmail)) {//认证邮箱
                title.setText("认证邮箱");
                layout_old.setVisibility(View.GONE);
                new_replane.setText("认证邮箱");
            } else {
                title.setText("更换邮箱");
                layout_old.setVisibility(View.GONE);
                old_replane.setText("原邮箱号码");
                new_replane.setText("认证邮箱");
            }

            title_yz.setText("验证码");
            bt_login_register123_mobile_phone.setHint("请输入新邮箱号");
            bt_login_register123_mobile_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            bt_login_register123_mobile_phone.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            bt_login_register_edit.setHint("邮箱验证码");
            // Prefills the current email and moves the cursor to the end so it can be edited in
            // place.
            if (!StringUtils.isEmpty(mobileOrEmail)) {
                bt_login_register123_mobile_phone.setText(mobileOrEmail);
                bt_login_register123_mobile_phone.setSelection(mobileOrEmail.length());
            }
        } else if (type == 3) {
            // Type 3 uses the phone layout of type 1 but always hides the old-number and password
            // rows, so the password check in onClick never applies to it.
            layout_old.setVisibility(View.GONE);
            layout_login_pwd.setVisibility(View.GONE);
            mobileOrEmail = PrefUtilsData.getIdentifyMobile();//原手机/邮箱

            if (StringUtils.isEmpty(mobileOrEmail)) {//认证手机号码
                title.setText("认证手机");
                layout_old.setVisibility(View.GONE);
                layout_login_pwd.setVisibility(View.GONE);
                new_replane.setText("认证手机");
            } else {//修改手机号码
                title.setText("手机号");
                String show_mobileOrEmail = mobileOrEmail.substring(0, 3) + "****" + mobileOrEmail.substring(7);
                old_replane.setText("原手机号");
                mobile_number.setText(show_mobileOrEmail);
                new_replane.setText("新手机号");
            }
            title_yz.setText("短信验证");

            bt_login_register123_mobile_phone.setHint("请输入新手机号");
            bt_login_register123_mobile_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            bt_login_register123_mobile_phone.setInputType(InputType.TYPE_CLASS_NUMBER);

            bt_login_register_edit.setHint("请输入手机验证码");
        }
    }


    @Override
    public int setLayoutResource() {
        return R.layout.ly_replace_phone_number_activity;
    }

    /**
     * Nothing is loaded here; the captcha request is started from onInitView instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter is used; every request goes through UserCmd and replies arrive in handler.
        return null;
    }


    /**
     * Countdown tick. It decrements ms and re-posts itself every second until ms reaches 0, then
     * restores the label, resets ms to 60 and re-enables the button. Starting from "60s", this
     * takes sixty ticks.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            ms--;
            if (ms == 0) {
                bt_registe_getcode_phone.setText(getResources().getString(R.string.replace_phone_number_get_code));
                ms = 60;
                bt_registe_getcode_phone.setEnabled(true);
            } else {
                handler.postDelayed(run, 1000);
                bt_registe_getcode_phone.setText(ms + "s");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Get-code path. It checks the address format, then the login password (type 1 only,
            // and only when that row is shown), then that the value differs from the stored one,
            // then that a captcha was typed. Only after these does it show the dialog and start
            // the server chain.
            case R.id.bt_registe_getcode_phone:
                //手机号码
                String mobile = bt_login_register123_mobile_phone.getText().toString();

                //校验手机号码或邮箱格式
                if (type == 1 || type == 3){
                    if (!AppUtils.checkMobile(mobile)){
                        ToastUtils.popUpToast(R.string.app_toast_replace_phone_number_right);
                        return;
                    }
                }else if (type == 2){
                    if (!AppUtils.checkEmail(mobile)){
                        ToastUtils.popUpToast(R.string.app_toast_replace_eamil_number_right);
                        return;
                    }
                }
                //判断密码
                if (type == 1 && layout_login_pwd.getVisibility() == View.VISIBLE) {
                    String pwd = et_login_pwd.getText().toString();
                    if (StringUtils.isEmpty(pwd)) {
                        ToastUtils.popUpToast("请输入登录密码");
                        return;
                    } else if (!pwd.equals(PrefUtilsData.getPwd())) {
                        ToastUtils.popUpToast("登录密码不正确");
                        return;
                    }
                }

                if (mobile.equals(mobileOrEmail)) {
                    if (type == 1) {
                        ToastUtils.popUpToast("新手机号码不能与原来的手机号码相同!");
                    } else if (type == 2) {
                        ToastUtils.popUpToast("新邮箱号码不能与原来的邮箱号码相同!");
                    }
                    return;
                }

                if (TextUtils.isEmpty(et_iv_yz.getText().toString())) {
                    ToastUtils.popUpToast(R.string.app_toast_replace_phone_pic_code);
                    return;
                }
                myDialog = DialogUtils.showRefreshDialog(this);

                if ((type == 1 || type == 3)) {
                    // The check call takes the phone in its first argument and the email in its
                    // second; the unused slots are passed as null.
                    UserCmd.INSTANCE.checkVerificationPhoneEmailCard(mobile, null, null, this, handler, request_check_mobile_what);
                    return;
                } else if (type == 2) {
                    UserCmd.INSTANCE.checkVerificationPhoneEmailCard(null, mobile, null, this, handler, request_check_mobile_what);
                    return;
                }
                break;
            // Tapping the captcha image fetches a new one; without a network it only toasts and
            // creates no dialog.
            case R.id.iv_yz:
                //判断网络是否连接
                if (!NetUtils.isNetworkconnected(this)) {
                    ToastUtils.popUpToast(R.string.app_connection_failed);
                    return;
                }
                myDialog  = DialogUtils.showRefreshDialog(this);
                //获取图片验证码
                UserCmd.INSTANCE.getPictureVerificationCode(this, handler, request_pictrue_code_what);
                break;
        }

    }
}
