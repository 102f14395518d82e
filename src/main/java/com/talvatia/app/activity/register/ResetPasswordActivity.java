/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a verification code,
 * then submits the code together with a new password. Click handlers check the input locally and
 * pass valid values to ResetPasswordPresenter. The presenter reports back through the RegisterView
 * callbacks below, which drive the send button's look, close the screen on success, or offer a
 * jump back to login. Requesting a code locks the send button and the phone field until
 * resetVerificationCode unlocks them.
 */
package com.talvatia.app.activity.register;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.presenter.register.ResetPasswordConstract;
import com.talvatia.app.presenter.register.ResetPasswordPresenter;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 忘记密码
 */

public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordConstract.RegisterView {

    /**
     * Bound in onInitView; the click listeners set up in onLoadData2Remote read these fields, so
     * onInitView must have run before any click.
     */
    private EditText mRegisterPhone;
    private EditText mRegisterVerificationCode;
    private Button mSendVerificationCode;
    private EditText mRegisterPassword;
    private Button mResetPasswordCommit;
    private ImageView mWatchPassword;

    @Override
    protected void onInitView() {
        setDefaultTitle("忘记密码");
        mRegisterPhone = bindView(R.id.register_phone);

        // Puts the cursor after any text the phone field already holds, so typing appends rather
        // than inserts at the start.
        mRegisterPhone.setSelection(StringUtils.getText(mRegisterPhone).length());

        mRegisterVerificationCode = bindView(R.id.register_verification_code);
        mSendVerificationCode = bindView(R.id.send_verification_code);
        mRegisterPassword = bindView(R.id.register_password);
        mResetPasswordCommit = bindView(R.id.register_commit);
        mWatchPassword = bindView(R.id.iv_watch_password);
        mWatchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password field's tag records the visibility state: "0" means hidden. Any
                // other tag, including none at all, takes the else branch, so the first tap on an
                // untagged field hides the password and sets the tag to "0".
                if ("0".equals(mRegisterPassword.getTag())) {
                    mWatchPassword.setImageResource(R.drawable.see);
                    mRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mRegisterPassword.setTag("1");
                } else {
                    mWatchPassword.setImageResource(R.drawable.no_see);
                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mRegisterPassword.setTag("0");
                }

                // Changing the input type can move the cursor, so it is put back after the last
                // character; the length comes from the field's current text.
                mRegisterPassword.setSelection(mRegisterPassword.getText().toString().length());

            }
        });
    }

    @Override
    protected void onLoadData2Remote() {

        mSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: non-empty, then the checkMobile format check. Only a number
                // that passes both starts a request.
                if (!TextUtils.isEmpty(StringUtils.getText(mRegisterPhone))) {
                    if (!AppUtils.checkMobile(StringUtils.getText(mRegisterPhone))) {

                        ToastUtils.popUpToast("请输入正确的手机号");

                    } else {

                        // Before the request goes out, the button shows a sending label and stops
                        // taking clicks, and the phone field is disabled. This blocks repeat sends
                        // and keeps the number from changing. resetVerificationCode restores both.
                        mSendVerificationCode.setText("发送中");
                        mSendVerificationCode.setClickable(false);
                        mRegisterPhone.setEnabled(false);

                        mPresenter.sendVerificationCode(StringUtils.getText(mRegisterPhone));
                    }
                } else {
                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                }

            }
        });

        mResetPasswordCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation order on submit: phone present, phone format, code present, password
                // present, password rule. The first failing check shows its toast and nothing is
                // sent. The code is only checked for being non-empty.
                if (!TextUtils.isEmpty(StringUtils.getText(mRegisterPhone))) {

                    if (!AppUtils.checkMobile(StringUtils.getText(mRegisterPhone))) {

                        ToastUtils.popUpToast("请输入正确的手机号");
                    } else {

                        if (!TextUtils.isEmpty(StringUtils.getText(mRegisterVerificationCode))) {

                            if (!TextUtils.isEmpty(StringUtils.getText(mRegisterPassword))) {

                                if (!AppUtils.checkPwdRule(StringUtils.getText(mRegisterPassword))) {

                                    // Prompt shown when AppUtils.checkPwdRule rejects the
                                    // password.
                                    ToastUtils.popUpToast("请输入8-16位数字+字母+特殊字符");

                                } else {


                                    // The presenter gets the three trimmed-or-raw values exactly
                                    // as StringUtils.getText returns them from the fields.
                                    mPresenter.resetRegisterPassword(StringUtils.getText(mRegisterPhone),
                                            StringUtils.getText(mRegisterVerificationCode),
                                            StringUtils.getText(mRegisterPassword));
                                }


                            } else {

                                ToastUtils.popUpToast("请输入密码");
                            }

                        } else {

                            ToastUtils.popUpToast("请输入验证码");
                        }

                    }
                } else {

                    ToastUtils.popUpToast(R.string.app_toast_userinfo_phone_number_null);
                }
            }
        });

    }

    @Override
    protected ResetPasswordPresenter onInitLogicImpl() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_reset_password;
    }


    @Override
    public void updateVerificationCodeTime(int time) {

        // Switches the send button to its waiting look: a grey text colour and the second
        // background.
        mSendVerificationCode.setTextColor(ResUtils.getColor(R.color.encourage_pay_gray_txt));

        mSendVerificationCode.setBackground(ResUtils.getDrawable(R.drawable.register_verification_code_bg2));

        // The number is put before the resend label, so time 60 gives "60s" followed by the resend
        // text.
        mSendVerificationCode.setText(String.format("%ss重新发送", String.valueOf(time)));

    }

    @Override
    public void resetVerificationCode() {

        // Restores the active look, with the text colour given as a literal opaque ARGB value
        // rather than a resource.
        mSendVerificationCode.setTextColor(0xFF72BC62);

        mSendVerificationCode.setBackground(ResUtils.getDrawable(R.drawable.register_verification_code_bg));

        mSendVerificationCode.setText("重新发送");

        // Undoes the locks set when the code was requested, so the user can edit the number and
        // ask again.
        mSendVerificationCode.setClickable(true);
        mRegisterPhone.setEnabled(true);
    }

    @Override
    public void onResetPasswordSuccess() {

        ToastUtils.popUpToast(R.string.app_toast_handle_suc);

        // Ends the screen after the success toast; no result is set on this path.
        finish();

    }

    @Override
    public void gotoLogin() {

        // On confirm, the entered phone goes back to the calling activity in the "user" extra with
        // RESULT_OK, and this screen closes.
        DialogUtils.showTipsDialog2(this, "此手机号已存在，快去登录吧!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user", StringUtils.getText(mRegisterPhone));
                setResult(RESULT_OK, intent);
                finish();
            }
        }, false);
    }
}
