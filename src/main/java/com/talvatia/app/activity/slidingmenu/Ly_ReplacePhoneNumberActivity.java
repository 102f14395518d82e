/*
 * Screen for rebinding the account's phone number: it shows the stored number, checks a newly
 * typed one, requests a verification code for it and then submits the change. Clicks from the back
 * image, the code button and the confirm text all go to one onClick switch. Replies come back
 * through the shared handler, tagged with one of the request-code fields. The confirm step
 * succeeds only when savedCode and originalPhone hold the entered code and number.
 */
package com.talvatia.app.activity.slidingmenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.BaseActivity;
import com.talvatia.app.net.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.regex.Pattern;

/**
 * 换绑手机号码
 */
public class Ly_ReplacePhoneNumberActivity extends BaseActivity implements
        View.OnClickListener {

    // 返回按钮
    private ImageView backButton;
    // 保存按钮
    private ImageView saveButton;
    // 手机号码
    private EditText phoneEdit;

    // 添加验证码内容
    private EditText codeEdit;
    private String code = "";

    /**
     * Tag passed with the handler to getVerifyCode, identifying that reply.
     */
    private final int requestCodeGetCode = 10;

    private final int requestCodeRegister = 11;

    /**
     * Tag passed to changeMobile, separating the change reply from the code reply.
     */
    private final int requestCodeChange = 12;

    Button getCodeButton;

    // 原手机号
    private TextView phoneNumberText;

    /**
     * Both this and savedCode must equal the typed number and code before changeMobile is called.
     */
    String originalPhone = "";

    String savedCode = "";

    /**
     * One handler, built with this activity, is passed to every ApiService call here.
     */
    public Handler handler = new PhoneHandler(this);


    /**
     * 判断手机号码是否合理
     *
     * @param phoneNumbers
     */
    public static boolean isValidPhoneNumber(String phoneNumbers) {
        // Accepts exactly 11 digits, a three-digit prefix from the listed groups and then eight
        // digits; e.g. 13812345678 matches through 13[0-9], while 15412345678 fails because 15 may
        // not be followed by 4.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(170)|(18[0-9])|(14[5,7]))\\d{8}$");
        // matches() tests the whole string, so spaces or extra characters fail, and a null
        // argument throws.
        return p.matcher(phoneNumbers).matches();
    }

    Dialog progressDialog;


    /**
     * Must run after setContentView, since each view is looked up by id in the inflated layout.
     */
    private void initViews() {
        // 获取控件
        backButton = (ImageView) findViewById(R.id.iv_image1_mobile_phone);
        saveButton = (ImageView) findViewById(R.id.iv_image2_mobile_phone_save);
        phoneNumberText = (TextView) findViewById(R.id.bt_login_register_mobile_phone_number);
        phoneEdit = (EditText) findViewById(R.id.bt_login_register123_mobile_phone);
        codeEdit = (EditText) findViewById(R.id.bt_login_register_edit_yanzhengma);
        getCodeButton = (Button) findViewById(R.id.bt_registe_getcode_phone);
        changeNumberText = (TextView) findViewById(R.id.replacing_a_cell_phone_change_num);
        // 绑定监听
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        changeNumberText.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // The stored value may be missing, empty or the literal text "null", and all three show
        // the placeholder.
        String phoneNumber = PreferenceUtil.getString(getApplicationContext(), "mobile", "");
        if (phoneNumber == null || phoneNumber.equals("null") || phoneNumber.equals("")) {
            phoneNumber = "暂无手机号码";
        }
        phoneNumberText.setText(phoneNumber);
    }

    // 换绑手机号
    private TextView changeNumberText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image1_mobile_phone: // 返回
                // peekDecorView can return null before the window has a decor, and the keyboard
                // step is then skipped.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    // 隐藏软键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.bt_registe_getcode_phone: // 获取验证码
                String phoneNumber = phoneEdit.getText().toString();
                if (!isValidPhoneNumber(phoneNumber)) {
                    ToastUtil.show(R.string.app_toast_replace_phone_number_right);
                } else {
                    // Kept in a field so the confirm branch can show the same dialog again.
                    progressDialog = DialogUtil.showProgressDialog(this);
                    ApiService.getInstance().getVerifyCode(phoneNumber, null, null, this, handler, requestCodeGetCode);
                }
                break;
            case R.id.replacing_a_cell_phone_change_num: // 确认更换
                String phoneNumber2 = phoneEdit.getText().toString();
                if (!isValidPhoneNumber(phoneNumber2)) {
                    ToastUtil.show(R.string.app_toast_replace_phone_number_right);
                    return;
                }

                // Checks run in order, valid number, non-empty code, then a match with the saved
                // values, and each failure shows its own toast and stops.
                if (TextUtils.isEmpty(codeEdit.getText())) {
                    ToastUtil.show(R.string.app_toast_replace_phone_number_code);
                    return;
                }
                // A wrong code and a number other than originalPhone give the same error toast.
                if (!savedCode.equals(codeEdit.getText().toString())
                        || !originalPhone.equals(phoneNumber2)) {
                    ToastUtil.show(R.string.app_toast_replace_phone_number_code_err);
                } else {
                    progressDialog.show();
                    ApiService.getInstance().changeMobile(phoneNumber2, this, handler, requestCodeChange);
                }
                break;
            default:
                break;
        }

    }

    int countdownSeconds = 60;

    Runnable countdownTask = new CountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_replace_phone_number_activity);
        // 初始化界面
        initViews();
    }
}
