/*
 * Last step of the sign-up flow: takes a password, registers the user with everything gathered
 * earlier, then hands off to login. onInitView copies sex, mobile, code and date from the intent,
 * and a TextWatcher keeps password in step with the field. Tapping next builds a JSON body, shows
 * a progress dialog and calls UserCmd.registerUser, whose reply arrives on mHandler under
 * request_register_user_what. The handler closes the dialog and reads the reply. On success it
 * opens Whn_LoginActivity with the mobile number and password, then finishes this screen.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料
 */

public class Wjh_PerfectInfoPasswordActivity extends BaseActivity implements View.OnClickListener {

    Button btn;
    EditText eText;
    ImageView imgSee;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    private boolean isShow = true;
    private Dialog myDialog;

    private String sexValue = "";
    private String phoneNum = "";
    private String code = "";
    private String date = "";
    /**
     * Stays empty if the user never types, and that empty value is what gets sent.
     */
    private String password = "";
    @Override
    protected void onInitView() {
        setDefaultTitle("完善资料3/3");
        btn = (Button) findViewById(R.id.perfectinfoPassword_next);
        eText = (EditText) findViewById(R.id.perfectinfoPassword_pwd);
        imgSee = (ImageView) findViewById(R.id.perfectinfoPassword_see);
        imgSee.setOnClickListener(this);
        eText.setOnClickListener(this);
        btn.setOnClickListener(this);
        sexValue = getIntent().getStringExtra("sex");
        phoneNum = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        date = getIntent().getStringExtra("date");

        eText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perfectinfoPassword_see:
                // Toggles between plain and masked text and swaps the icon to match the new state.
                if (isShow) {
                    isShow = false;
                    imgSee.setImageResource(R.mipmap.pwd_show);
                    eText.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    isShow = true;
                    imgSee.setImageResource(R.mipmap.pwd_close);
                    eText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                }
                break;
            case R.id.perfectinfoPassword_next:
                try {
                    // "mobile" and "identifyMobile" both carry the same number. An extra that was
                    // absent from the intent is null here, and JSONObject.put with a null value
                    // leaves that key out of the body.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identifyMobile",phoneNum);
                    jsonObject.put("mobile",phoneNum);
                    jsonObject.put("mobileCode",code);
                    jsonObject.put("birthDate",date);
                    jsonObject.put("regSource","5");
                    jsonObject.put("gender",sexValue);
                    jsonObject.put("userPwd",password);

                    String str = jsonObject.toString();

                    // The dialog is created on the first tap and shown again on later ones, so
                    // repeated taps reuse one instance.
                    if(myDialog != null){
                        myDialog.show();
                    }else {
                        myDialog = DialogUtils.showRefreshDialog(this);
                    }
                    UserCmd.INSTANCE.registerUser(str, this,mHandler,request_register_user_what);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

        }
    }


    /**
     * Tags the registration reply, and handleMessage ignores any other what value.
     */
    private final int request_register_user_what = 12;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case request_register_user_what:
                    // The dialog is dismissed before anything else, so every reply, good or bad,
                    // ends it.
                    if(myDialog != null){
                        myDialog.dismiss();
                    }

                    if(msg.obj != null){
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            // An "Err" key means failure, whatever else the reply holds.
                            if(jsonObject.has("Err")){
                                ToastUtils.popUpToast(R.string.app_toast_regist_failed);
                            }else {
                                // "state" holds a JSON object encoded as a string, so it is read
                                // as a string and parsed again. Registration counts as done only
                                // when that object has both name and userCode.
                                JSONObject state = new JSONObject(jsonObject.getString("state"));
                                if(state.has("name") && state.has("userCode")){
                                    ToastUtils.popUpToast(R.string.app_toast_regist_succeed);
                                    // Passes the phone number and the typed password to the login
                                    // screen. finish removes this step from the back stack.
                                    startActivity(new Intent(Wjh_PerfectInfoPasswordActivity.this,Whn_LoginActivity.class)
                                            .putExtra("user",phoneNum)
                                            .putExtra("userPwd",password));
                                    finish();

                                }else {
                                    ToastUtils.popUpToast(R.string.app_toast_regist_user_failed);
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed reply shows no toast, and the dialog is already closed.
                            e.printStackTrace();
                        }
                    }else {
                        // A null reply object is treated as a connection timeout.
                        ToastUtils.popUpToast(R.string.time_out_connection);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_perfectinfo_password;
    }


}
