/*
 * Password recovery screen with two modes: mode 0 recovers by user nickname, mode 1 by phone.
 * Get-code checks the network, shows a loading dialog and requests a code for the trimmed
 * nickname. Save runs mode-specific checks, checks the network again, then calls resetPassword.
 * Replies reach a handler built with this activity, told apart by requestGetCode and requestSave.
 */
package com.talvatia.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.app.R;
import com.talvatia.app.api.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码activity
 */
public class Whn_RemberPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backImage;// 返回键
	private EditText userNameEdit;// 输入框
	/**
	 * Disabled in initViews, so it shows text but cannot be edited.
	 */
	EditText phoneEdit;
	private EditText verifyCodeEdit;
	private EditText newPasswordEdit;// 新密码输入框

	Button saveButton;// 保存
	Button getCodeButton;// 获取验证码
	View userNameLayout;
	View phoneProveLayout;

	/**
	 * Compared with the typed code in mode 1; while null, equals is false and the check fails.
	 */
	String expectedCode;
	Dialog loadingDialog;// 对话框

	/**
	 * 1:根据手机号找回 0：根据用户昵称找回
	 */
	int mode = 0;

	/***
	 * 更改密码和获取验证码的requestCode
	 */
	private final int requestGetCode = 10;
	private final int requestSave = 11;
	/**
	 * Built with this activity, which receives the replies to both request codes.
	 */
	Handler handler = new RemberPwdHandler(this);

	/**
	 * 检测密码合法性
	 */
	private boolean isValidPassword(String pwd) {
		if (pwd.length() < 6) {
			return false;
		}
		// Same rule as registration: at least 6 characters, with at least one ASCII letter and one
		// digit in either order.
		Pattern p = Pattern.compile(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		userNameEdit = (EditText) this.findViewById(R.id.et_user_name);
		phoneEdit = (EditText) this.findViewById(R.id.et_phone_num);
		newPasswordEdit = (EditText) this.findViewById(R.id.et_new_password);
		phoneEdit.setEnabled(false);
		verifyCodeEdit = (EditText) this.findViewById(R.id.et_verification_code);
		userNameLayout = this.findViewById(R.id.ll_user_name);
		phoneProveLayout = this.findViewById(R.id.ll_phone_prove);

		backImage = (ImageView) this.findViewById(R.id.imgView_back);
		saveButton = (Button) this.findViewById(R.id.btn_baocun_changed);
		getCodeButton = (Button) this.findViewById(R.id.btn_gain_verification);
		// Only these three buttons get listeners; no other view reaches onClick.
		saveButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgView_back:// 返回键
			/* 返回上一个界面 */
			finish();

			break;
		case R.id.btn_gain_verification:

			/**
			 * 获取验证码
			 */
			if (!NetworkUtil.isNetworkAvailable(this)) {
				// Without a network only a toast is shown and no request is made.
				ToastUtil.showRes(R.string.app_connection_failed);
			} else {
				/**
				 * 调用请求验证码函数
				 */
				loadingDialog = DialogUtil.showLoadingDialog(this);
				// The code is requested by the trimmed nickname, not by the phone field.
				ApiService.getInstance().requestVerifyCode(userNameEdit.getText().toString().trim(),
						this, handler, requestGetCode);
			}
			break;
		case R.id.btn_baocun_changed:
			// 此方法为点击保存
			if (mode == 1) {// 手机找回密码

				// 判断输入的验证码是否正确
				String code = verifyCodeEdit.getText().toString();
				// Mismatch is checked before emptiness, so an empty entry gets the mismatch toast
				// whenever expectedCode is non-empty.
				if (!code.equals(expectedCode)) {
					ToastUtil.show("\u9a8c\u8bc1\u7801\u6709\u8bef,\u8bf7\u91cd\u65b0\u8f93\u5165!");
					return;
				} else if (StringUtil.isEmpty(verifyCodeEdit.getText()
						.toString())) {
					/** verifyCodeEdit 为验证码编辑框 */
					/* 判断是否为空 */
					ToastUtil.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801!");
					return;
				} else if (StringUtil.isEmpty(newPasswordEdit.getText().toString())) {
					ToastUtil.show("\u8bf7\u8f93\u8981\u4fee\u6539\u7684\u5bc6\u7801!");
					return;
				} else if (!isValidPassword(newPasswordEdit.getText().toString())) {
					ToastUtil.show("\u5bc6\u7801\u5fc5\u987b\u5305\u542b\u6570\u5b57\u548c\u5b57\u6bcd,\u4e14\u4e0d\u5c0f\u4e8e6\u4f4d!");
					return;
				}
			} else {
				// Mode 0 only requires a nickname before sending.
				if (StringUtil.isEmpty(userNameEdit.getText()
						.toString())) {
					ToastUtil.show("\u8bf7\u8f93\u5165\u7528\u6237\u6635\u79f0!");
					return;
				}
			}
			
				// Reached only after the mode's checks pass; each failing check returns early.
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ToastUtil.showRes(R.string.app_connection_failed);
				}else{
				
					loadingDialog = DialogUtil.showLoadingDialog(this);
					if (mode == 0) {
						// Both modes send the trimmed nickname and 1; mode 0 sends a null
						// password, mode 1 the trimmed new one.
						ApiService.getInstance().resetPassword(userNameEdit.getText().toString().trim(),
								1, null, this, handler, requestSave);
					} else if (mode == 1) {
						ApiService.getInstance().resetPassword(userNameEdit.getText().toString().trim(),
								1, newPasswordEdit.getText().toString().trim(), this,
								handler, requestSave);
					}
				}
	
			break;
		}
	}

	/****
	 * 获取验证码时候的countDownTimer
	 */
	int countdownSeconds = 60;
	/**
	 * Starts at 60 seconds, and the runnable is built with this activity.
	 */
	Runnable countdownRunnable = new RemberPwdCountdownRunnable(this);

	/**
	 * 创建view
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		this.setContentView(R.layout.whn_forget_password_activity);
		initViews();
	}
}
