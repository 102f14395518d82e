/*
 * Screen for registering a new user by phone number, SMS code and password. Tapping the send
 * button validates the phone and asks RegisterPresenter for a code. The presenter then drives the
 * countdown through updateVerificationCodeTime and re-enables input through resetVerificationCode.
 * The submit button validates every field, gets a location answer, and only then calls
 * commitRegister with the area code. The presenter reports back through onRegisterSuccess or
 * gotoLogin, both of which return the phone number to the calling activity.
 */
package com.talvatia.app.activity.register;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.talvatia.app.R;
import com.talvatia.app.presenter.register.RegisterConstract;
import com.talvatia.app.presenter.register.RegisterPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.LocationUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterConstract.RegisterView {
    private EditText mRegisterPhone;
    private EditText mRegisterVerificationCode;
    private EditText mRegisterPassword;
    private Button mRegisterCommit;
    private Button mSendVerificationCode;
    private ImageView mWatchPassword;

    @Override
    protected void onInitView() {
        setDefaultTitle("注册新用户");
        /**
         * 注册须知添加点击跳转事件
         */
        bindView(R.id.view_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, RegistrationProtocolActivity.class);
                startActivity(intent);
            }
        });

        mRegisterPhone = (EditText) bindView(R.id.register_phone);
        // Places the cursor after any pre-filled text in the phone field.
        mRegisterPhone.setSelection(StringUtils.getText(mRegisterPhone).length());
        mRegisterVerificationCode = (EditText) bindView(R.id.register_verification_code);
        mSendVerificationCode = (Button) bindView(R.id.send_verification_code);
        mRegisterPassword = (EditText) bindView(R.id.register_password);
        mRegisterCommit = (Button) bindView(R.id.register_commit);
        mWatchPassword = (ImageView) bindView(R.id.iv_watch_password);
        /** 注册密码查看 */
        mWatchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password field's tag tracks visibility: "0" means hidden. Any other tag,
                // including none, is treated as visible, so that click switches the field to
                // hidden and sets the tag to "0".
                if ("0".equals(mRegisterPassword.getTag())) {
                    mWatchPassword.setImageResource(R.drawable.see);
                    mRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mRegisterPassword.setTag("1");
                } else {
                    mWatchPassword.setImageResource(R.drawable.no_see);
                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mRegisterPassword.setTag("0");
                }
                // Changing the input type resets the cursor, so it is moved back to the end of the
                // text.
                mRegisterPassword.setSelection(mRegisterPassword.getText().toString().length());
            }
        });

    }

    @Override
    protected void onLoadData2Remote() {
        mSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getText(mRegisterPhone))) {
                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                } else if (!AppUtils.checkMobile(getText(mRegisterPhone))) {
                    ToastUtils.popUpToast("请输入正确的手机号");
                } else {

                    // The button and phone field stay locked until the presenter calls
                    // resetVerificationCode. This keeps the code tied to the number it was sent to
                    // and blocks repeat sends.
                    mSendVerificationCode.setText("发送中");
                    mSendVerificationCode.setClickable(false);
                    mRegisterPhone.setEnabled(false);
                    mPresenter.sendVerificationCode(RegisterActivity.this, getText(mRegisterPhone));
                }
            }
        });

        mRegisterCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: phone empty, phone
                // format, code empty, password empty, password rule. Because getText trims, input
                // made only of spaces counts as empty.
                if (TextUtils.isEmpty(getText(mRegisterPhone))) {
                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                } else if (!AppUtils.checkMobile(getText(mRegisterPhone))) {
                    ToastUtils.popUpToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(getText(mRegisterVerificationCode))) {
                    ToastUtils.popUpToast("请输入验证码");
                } else if (TextUtils.isEmpty(getText(mRegisterPassword))) {
                    ToastUtils.popUpToast("请输入密码");
                } else if(!AppUtils.checkPwdRule(getText(mRegisterPassword))) {
                    ToastUtils.popUpToast("请输入8-16位数字+字母+特殊字符");
                } else {
                    // Registration waits for the location answer, a fix or a failure; a failure
                    // carries an empty area code.
                    LocationUtils mLocation =  new LocationUtils(RegisterActivity.this) ;
                    mLocation.setCallBack(new LocationUtils.LocationCallBack() {
                        @Override
                        public void mapLocation(final AMapLocation aMapLocation) {
                            // The presenter call is posted to the UI thread, so reading the
                            // EditTexts and calling commitRegister happen there, whatever thread
                            // delivers the location callback.
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String adCode = aMapLocation.getAdCode();
                                    mPresenter.commitRegister(RegisterActivity.this,
                                            getText(mRegisterPhone),
                                            getText(mRegisterVerificationCode),
                                            getText(mRegisterPassword),
                                            adCode);
                                }
                            });
                        }
                    });
                    // The callback must be set before starting, so no location answer is delivered
                    // without a listener.
                    mLocation.startLocation();
                }
            }
        });
    }

    @Override
    protected RegisterPresenter onInitLogicImpl() {
        return new RegisterPresenter(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_register;
    }

    /**
     * Trims both ends of the text, so leading and trailing spaces never reach validation or the
     * presenter.
     */
    private String getText(TextView mText) {
        return mText.getText().toString().trim();
    }

    @Override
    public void updateVerificationCodeTime(int seconds) {
        mSendVerificationCode.setTextColor(getResources().getColor(R.color.encourage_pay_gray_txt));
        mSendVerificationCode.setBackground(getResources().getDrawable(R.drawable.register_verification_code_bg2));
        // Shows the remaining seconds; for example, 60 displays as "60s重新发送".
        mSendVerificationCode.setText(seconds + "s重新发送");

    }

    @Override
    public void resetVerificationCode() {
        // Restores the clickable colour and background, and unlocks the button and phone field
        // that the send click disabled.
        mSendVerificationCode.setTextColor(0xff72bc62);
        mSendVerificationCode.setBackground(getResources().getDrawable(R.drawable.register_verification_code_bg));
        mSendVerificationCode.setText("重新发送");
        mSendVerificationCode.setClickable(true);
        mRegisterPhone.setEnabled(true);
    }

    @Override
    public void onRegisterSuccess() {
        // The phone and password are read again from the fields at this moment and returned to the
        // caller as the "user" and "userPwd" extras.
        String phone = getText(mRegisterPhone);
        String psw = getText(mRegisterPassword);
        Intent intent = new Intent();
        intent.putExtra("user", phone);
        intent.putExtra("userPwd", psw);
        setResult(RESULT_OK, intent);
        finish()  ;
    }

    @Override
    public void gotoLogin() {
        // Used when the number is already registered. Confirming the dialog returns only the
        // "user" extra with RESULT_OK, with no password.
        DialogUtils.showTipsDialog2(this, "此手机号已存在，快去登录吧!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user", getText(mRegisterPhone));
                setResult(RESULT_OK, intent);
                finish() ;
            }
        },false);
    }
}
