/*
 * Registration screen: it binds the form views, checks the input locally, and sends requests
 * through ApiService, passing the shared handler and a request code with each call. The get-code
 * button checks the phone pattern, stores the number in verifiedPhone, shows a loading dialog and
 * requests a code. On submit, the typed code must equal expectedCode and the phone must equal
 * verifiedPhone, so a code has to be requested first for that same number. The birthday field
 * opens a date picker limited to 18–100 years back and writes yyyy-MM-dd text, which the click
 * handler parses again when the picker reopens.
 */
package com.talvatia.app.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.api.ApiService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.MyDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册界面
 */
@SuppressLint("SimpleDateFormat")
public class Whn_RegistActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView backImage;
	private TextView registerText;
	private CheckBox agreementCheck;
	private EditText phoneEdit;
	private EditText codeEdit, newPasswordAgainEdit, newPasswordEdit;
	private RadioButton manRadio, womanRadio;
	private InputMethodManager inputMethodManager;
	private String password, gender;
	private TextView stipulationText,loginText;
	String confirmPassword;
	EditText birthdayEdit;
	Button getCodeButton;
	/**
	 * Starts empty, but submitRegister rejects an empty code before comparing, so the empty
	 * default can never be matched.
	 */
	String expectedCode = "";

	/**
	 * Request codes passed to ApiService along with handler to tag each call.
	 */
	private final int requestSendCode = 10;
	private final int requestVerifyCode = 11;
	private final int requestRegister = 12;
	// 记录已经发送验证码的手机号码
	String verifiedPhone = "";
	int countdownSeconds = 60;
	Dialog loadingDialog;
	/**
	 * Both the handler and the countdown runnable are built with a reference to this activity.
	 */
	Handler handler = new RegistHandler(this);
	Runnable countdownRunnable = new RegistCountdownRunnable(this);
	String draftPhone, draftCode, draftPassword, draftBirthday;

	/**
	 * 检测密码合法性
	 */
	private boolean isValidPassword(String pwd) {
		// Length is checked before the regex, so "ab1" fails here; "abc123" passes both checks and
		// "abcdef" fails the regex.
		if (pwd.length() < 6) {
			return false;
		}
		// matches() must cover the whole string; the two alternatives accept a letter before a
		// digit or a digit before a letter, with anything around them.
		Pattern p = Pattern.compile(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// The layout must be set before any findViewById call below, or each lookup returns null.
		this.setContentView(R.layout.whn_activity_regist);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView) findViewById(R.id.iv_registe_back);
		phoneEdit = (EditText) findViewById(R.id.et_registe_user);
		codeEdit = (EditText) findViewById(R.id.et_registe_code);
		manRadio = (RadioButton) findViewById(R.id.rb_registe_man);
		womanRadio = (RadioButton) findViewById(R.id.rb_registe_woman);
		agreementCheck = (CheckBox) findViewById(R.id.cb_registe_);
		newPasswordEdit = (EditText) findViewById(R.id.et_registe_user_password);
		newPasswordAgainEdit = (EditText) findViewById(R.id.et_registe_user_password_again);
		birthdayEdit = (EditText) findViewById(R.id.et_registe_birthday);
		getCodeButton = (Button) findViewById(R.id.bt_registe_getcode);
		loginText = (TextView) findViewById(R.id.bt_login_login);
		registerText = (TextView) findViewById(R.id.bt_login_register11);
		stipulationText = (TextView) findViewById(R.id.textView2);
		// Every listener points at this activity, so all taps go through the single onClick
		// switch.
		backImage.setOnClickListener(this);
		registerText.setOnClickListener(this);
		agreementCheck.setOnClickListener(this);
		manRadio.setOnClickListener(this);
		womanRadio.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		birthdayEdit.setOnClickListener(this);
		loginText.setOnClickListener(this);
		stipulationText.setOnClickListener(this);
	}

	/**
	 * 提交注册
	 */
	private void submitRegister() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		String birthday = birthdayEdit.getText().toString();
		password = newPasswordEdit.getText().toString();
		confirmPassword = newPasswordAgainEdit.getText().toString();
		// Any state other than man checked, including neither button checked, is sent as "2".
		if (manRadio.isChecked()) {
			gender = "1";
		} else {
			gender = "2";
		}

		// Checks run in a fixed order and stop at the first failure, showing one toast: phone,
		// code, code match, birthday, agreement, password, password rule, confirmation, equality.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.show("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (!code.equals(expectedCode)
				|| !verifiedPhone.equals(phone)) {
			ToastUtil.show("\u8f93\u5165\u7684\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");
		} else if (TextUtils.isEmpty(birthday)) {
			ToastUtil.show("\u51fa\u751f\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (!agreementCheck.isChecked()) {
			ToastUtil.show("\u8bf7\u52fe\u9009\u540c\u610f\u4e2d\u56fd\u5065\u5eb7\u4e91\u670d\u52a1\u6761\u6b3e");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (!isValidPassword(password)) {
			ToastUtil.show("\u5bc6\u7801\u5fc5\u987b\u5305\u542b\u6570\u5b57\u548c\u5b57\u6bcd,\u4e14\u4e0d\u5c0f\u4e8e6\u4f4d!");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.show("\u8bf7\u8f93\u5165\u786e\u8ba4\u5bc6\u7801");
		} else if (!password.equals(confirmPassword)) {
			ToastUtil.show("\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
		} else {
			try {
				JSONObject json = new JSONObject();
				// The phone goes under two keys, and userPwd takes confirmPassword, which equals
				// password by this point.
				json.put("identifyMobile", phone);
				json.put("mobile", phone);
				json.put("mobileCodeValidate", code);
				json.put("birthDate", birthday);
				json.put("gender", gender);
				json.put("userPwd", confirmPassword);
				String param = json.toString();
				// Reuses an existing dialog (possibly the one made by the get-code branch) instead
				// of creating a second one.
				if (loadingDialog != null) {
					loadingDialog.show();
				} else {
					loadingDialog = DialogUtil.showLoadingDialog(Whn_RegistActivity.this);
				}
				// The result comes back through handler, tagged with requestRegister.
				ApiService.getInstance().register(param, Whn_RegistActivity.this, handler,
						requestRegister);
			} catch (Exception e) {
				// A JSON failure is only printed; the user sees no message.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否合法的手机号码
	 */
	public boolean isValidPhone(String mobiles) {
		// Matches 11 digits starting with 13x, 18x or 15x where x is not 4 (the class also rejects
		// a comma and non-digits); "13812345678" matches, "15412345678" does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 处理点击事件
	 */
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_registe_back:// 返回
			finish();

			break;
		case R.id.bt_login_register11:
			finish();
			break;
		case R.id.bt_registe_getcode:
			String phone = phoneEdit.getText().toString();
			if (!isValidPhone(phone)) {
				ToastUtil.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
			} else {
				// The number is recorded before the request is sent, whatever its outcome.
				verifiedPhone = phone;
				loadingDialog = DialogUtil.showLoadingDialog(this);
				ApiService.getInstance().sendMobileCode(phone, null, null, this, handler,
						requestSendCode);
			}
			break;
		case R.id.et_registe_birthday:
			String birthdayStr = birthdayEdit.getText().toString();
			// The default is 1990-01-01, since months are zero-based; saved text must be
			// yyyy-MM-dd as written by dateSetListener, or parsing throws.
			int year = 1990, month = 0, day = 1;
			if (!TextUtils.isEmpty(birthdayStr)) {
				String[] arr = birthdayStr.split("-");
				year = Integer.parseInt(arr[0]);
				month = Integer.parseInt(arr[1]) - 1;
				day = Integer.parseInt(arr[2]);
			}
			MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(this,
					DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year,
					month, day);
			// The dialog is shown first, and its picker then gets the date limits.
			datePickerDialog.show();
			@SuppressWarnings("deprecation")
			DatePicker datePicker = datePickerDialog.getDatePicker();
			Calendar c = Calendar.getInstance();
			// Max date is today minus 18 years; the further minus 82 below puts the min date at
			// today minus 100 years.
			c.add(Calendar.YEAR, -18);
			Date maxDate = c.getTime();
			datePicker.setMaxDate(maxDate.getTime());
			c.add(Calendar.YEAR, -82);
			Date minDate = c.getTime();
			datePicker.setMinDate(minDate.getTime());
			break;
		case R.id.rb_registe_man:
			// Both states are set by hand so that exactly one radio button stays checked.
			manRadio.setChecked(true);
			womanRadio.setChecked(false);
			break;
		case R.id.rb_registe_woman:
			womanRadio.setChecked(true);
			manRadio.setChecked(false);
			break;
		case R.id.textView2:
			// 跳转到服务协议
			Intent intent = new Intent(Whn_RegistActivity.this,
					Whn_RegistStipulationActivity.class);
			startActivity(intent);
			break;
		// This view submits the form, while bt_login_register11 only closes the screen.
		case R.id.bt_login_login:
			submitRegister();
			break;
		}
	}

	/**
	 * 界面初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on open and pans the window rather than resizing it.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initViews();
	}

	public boolean onTouchEvent(MotionEvent event) {

		// The activity only receives touches no view consumed, so tapping empty space hides the
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Month is one-based and zero-padded, as is day: year 1995, month 2, day 7 gives
			// "1995-03-07".
			String date = year
					+ "-"
					+ (month + 1 >= 10 ? month + 1 : ("0" + (month + 1)))
					+ "-" + (day >= 10 ? day : ("0" + day));
			birthdayEdit.setText(date);
		}
	};

}
