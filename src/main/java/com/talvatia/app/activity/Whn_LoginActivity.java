/*
 * Login screen. It checks the entered user name and password, then sends them through ApiService,
 * and LoginHandlerCallback handles the reply. saveLoginInfo is the step that copies the returned
 * user profile into preferences field by field. The screen also opens registration for a result
 * and pre-fills the credentials it returns. It opens password recovery as a plain activity. The
 * back button hides the keyboard before finishing. onActivityResult also reacts to an exit result,
 * either finishing or clearing the isLogin flag and broadcasting a login-error action.
 */
package com.talvatia.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.net.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class Whn_LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText userNameEdit, passwordEdit;
	private TextView loginView, registerView, forgetPwdView;
	private ImageView backImage;
	Dialog loadingDialog;
	String userName, password;
	/**
	 * The login call in attemptLogin is tagged with this value (0x0a), the same code used to start
	 * the registration activity.
	 */
	private final int registerRequestCode = 0x0a;
	private final int loginRequestCode = 0x0b;
	private final int reserveRequestCode = 0x0c;
	/**
	 * Holds the same value (0x0b) as loginRequestCode, so onActivityResult cannot tell those two
	 * apart.
	 */
	private final int exitRequestCode = 0x0b;
	Gson gson = new Gson();
	Handler handler = new Handler(new LoginHandlerCallback(this));

	/**
	 * The reply's state field is either the literal "err" or a string that itself holds a JSON
	 * array of user records. On "err" it shows a toast, sets isLogin to 0 and returns false.
	 * Otherwise every record is copied into preferences and the method returns true. An empty
	 * array returns true and stores nothing. With several records, later ones overwrite the same
	 * keys. Any missing field throws JSONException to the caller before that record's values are
	 * stored.
	 */
	final boolean saveLoginInfo(String response) throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		String object = jsonObject.getString("state");
		if (object.equals("err")) {
			ToastUtil.show("获取基本信息失败");
			PreferenceUtil.putInt(Whn_LoginActivity.this, "isLogin", 0);
			return false;
		} else {
			// The state string is parsed a second time, for example "[{...}]" becomes a
			// one-element array.
			JSONArray array = new JSONArray(object);
			for (int i = 0; i < array.length(); i++) {
				JSONObject j = array.getJSONObject(i);
				int userinfoId = j.getInt("userinfoId");
				String address = j.getString("address");
				int gender = j.getInt("gender");
				String photomiddle = j.getString("photomiddle");
				int userId = j.getInt("userId");
				String mobile = j.getString("mobile");
				String cityId = j.getString("cityId");
				String userName = j.getString("userName");
				String birthDate = j.getString("birthDate");
				String provinceId = j.getString("provinceId");
				String userCode = j.getString("userCode");
				String identifyEmail = j.getString("identifyEmail");
				String areaId = j.getString("areaId");
				String aname = j.getString("name");
				String rOrgName = j.getString("ROrgName");
				String postCode = j.getString("postCode");
				String userType = j.getString("userType");
				String identifyMobile = j.getString("identifyMobile");
				String email = j.getString("email");
				String streetId = j.getString("streetId");
				PreferenceUtil.putInt(Whn_LoginActivity.this, "userinfoId", userinfoId);
				PreferenceUtil.putString(Whn_LoginActivity.this, "address", address);
				PreferenceUtil.putString(Whn_LoginActivity.this, "ROrgName", rOrgName);
				PreferenceUtil.putString(Whn_LoginActivity.this, "postCode", postCode);
				PreferenceUtil.putString(Whn_LoginActivity.this, "photomiddle",
						photomiddle);
				PreferenceUtil.putInt(Whn_LoginActivity.this, "gender", gender);
				PreferenceUtil.putString(Whn_LoginActivity.this, "mobile", mobile);
				PreferenceUtil.putInt(Whn_LoginActivity.this, "userId", userId);
				PreferenceUtil.putString(Whn_LoginActivity.this, "birthDate", birthDate);
				PreferenceUtil.putString(Whn_LoginActivity.this, "provinceId", provinceId);
				PreferenceUtil.putString(Whn_LoginActivity.this, "cityId", cityId);
				PreferenceUtil.putString(Whn_LoginActivity.this, "areaId", areaId);
				PreferenceUtil.putString(Whn_LoginActivity.this, "userCode", userCode);
				PreferenceUtil.putString(Whn_LoginActivity.this, "identifyEmail",
						identifyEmail);
				PreferenceUtil.putString(Whn_LoginActivity.this, "name", aname);
				PreferenceUtil.putString(Whn_LoginActivity.this, "userName", userName);
				PreferenceUtil.putString(Whn_LoginActivity.this, "identifyMobile",
						identifyMobile);
				PreferenceUtil.putString(Whn_LoginActivity.this, "email", email);
				PreferenceUtil.putString(Whn_LoginActivity.this, "streetId", streetId);
				if (userType != null) {
					PreferenceUtil.putString(Whn_LoginActivity.this, "userType",
							userType);
				}
			}
		}
		return true;
	}

	private void initViews() {
		userNameEdit = (EditText) findViewById(R.id.edtTxt_login_username);// 账号、手机号
		passwordEdit = (EditText) findViewById(R.id.edtTxt_login_password);// 密码
		loginView = (TextView) findViewById(R.id.txt_login_log);// 登录
		registerView = (TextView) findViewById(R.id.txt_login_register);// 注册
		backImage = (ImageView) findViewById(R.id.imgView_back);// 返回
		forgetPwdView = (TextView) findViewById(R.id.txt_disRememberPwd);// 忘记密码
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing has
		// to be switched back on in the next line.
		forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetPwdView.getPaint().setAntiAlias(true);// 抗锯齿
		forgetPwdView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		backImage.setOnClickListener(this);

	}

	/**
	 * Checks run in a fixed order: trimmed user name, then trimmed password, then connectivity.
	 * Each failure shows its own toast and sends nothing, and the password is read only once the
	 * name is non-empty.
	 */
	private void attemptLogin() {
		userName = userNameEdit.getText().toString().trim();
		if (userName.equals("")) {
			ToastUtil.show("请输入用户名!");
		} else {
			password = passwordEdit.getText().toString().trim();
			if (password.equals("")) {
				ToastUtil.show("请输入密码!");
			} else {
				if (!NetworkUtil.isConnected(this)) {
					ToastUtil.show(R.string.app_connection_failed);
				} else {
					// Kept in a field so the dialog can be reached after this method returns,
					// while the request runs asynchronously.
					loadingDialog = DialogUtil.showLoadingDialog(this);
					ApiService.getInstance().login(userName, password,
							this, handler, registerRequestCode);
				}
			}
		}
	}

	/**
	 * A successful registration returns the "user" and "userPwd" extras, which fill both boxes but
	 * do not log in. That branch reads data directly, so it needs a non-null Intent with
	 * RESULT_OK. For the 0x0b code, OK finishes this screen and CANCELED resets isLogin to 0 and
	 * broadcasts the login_err action. Other codes or results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == registerRequestCode && resultCode == RESULT_OK) {
			userName = data.getStringExtra("user");
			password = data.getStringExtra("userPwd");
			userNameEdit.setText(userName);
			passwordEdit.setText(password);
		} else if (requestCode == exitRequestCode && resultCode == RESULT_OK) {
			finish();
		} else {
			if (requestCode == exitRequestCode && resultCode == RESULT_CANCELED) {
				PreferenceUtil.putInt(this, "isLogin", 0);
				sendBroadcast(new Intent("com.talvatia.app.login_err"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_login_log:// 登录
			attemptLogin();
			break;
		case R.id.txt_login_register:// 注册
			Intent registerIntent = new Intent(Whn_LoginActivity.this,
					Whn_RegistActivity.class);
			startActivityForResult(registerIntent, registerRequestCode);
			break;
		case R.id.txt_disRememberPwd:// 忘记密码
			Intent pwdIntent = new Intent(Whn_LoginActivity.this,
					Whn_RemberPwdActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.imgView_back:
			InputMethodManager inputMethodManager = (InputMethodManager) Whn_LoginActivity.this
					.getSystemService(INPUT_METHOD_SERVICE);
			// peekDecorView returns null when no decor view exists yet, and the check skips the
			// keyboard call in that case.
			if (getWindow().peekDecorView() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getWindow().peekDecorView().getWindowToken(), 0); // 隐藏键盘
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById looks the controls up in
		// it.
		setContentView(R.layout.whn_activity_login);
		initViews();
	}
}
