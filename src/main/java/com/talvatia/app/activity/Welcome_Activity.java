/*
 * Runs the splash screen: starts a fade-in, unpacks the bundled databases when needed and clears
 * the first-run flag. If the stored login flag is 1 and a network is available, it logs in again
 * with the saved credentials. After one second it posts a WelcomeRunnable to its handler.
 */
package com.talvatia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;

import com.talvatia.app.R;
import com.talvatia.app.net.ApiService;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.utils.ZIPUtils;

import java.io.File;

/**
 * 欢迎界面</br>
 * 1.将apk中的/assets/db.zip拷贝到/data/data目录下然后解压</br>
 * 2.判断是否登录,如果登录,用保存的账号密码重新登录
 */
public class Welcome_Activity extends Activity {
	private Handler handler = new WelcomeHandler(this);

	/**
	 * 将apk中的/assets/db.zip拷贝到/data/data目录下然后解压
	 */
	private void prepareDatabases() {
		File meal_db = new File(getFilesDir() + "/meal.db");
		File healthquestionnaire_db = new File(getFilesDir()
				+ "/healthquestionnaire.db");
		File WellKool_db = new File(getFilesDir() + "/WellKool.db");
		// Checks that all three databases exist. If any one is missing, the whole db.zip is
		// extracted into the files directory again.
		if (meal_db.exists() && healthquestionnaire_db.exists()
				&& WellKool_db.exists()) {
			Log.e("!!!", "db已存在");
		} else {
			Log.e("!!!", "无db，copy解压zip数据库");
			try {
				ZIPUtils.UnZipFolder(getAssets().open("db.zip"), getFilesDir()
						+ "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 打开主界面 */
	final void launchMain() {
		Intent intent = new Intent(Welcome_Activity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/** 记录设备信息 */
	private void logDeviceInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率
		float width = (float) dm.widthPixels;
		float high = (float) dm.heightPixels;
		float density = dm.density;
		int Version = android.os.Build.VERSION.SDK_INT;
		String model = android.os.Build.MODEL;
		Log.e("!!!", "分辨率:" + width + "*" + high + "\n" + " density:" + density
				+ "\n" + " version:" + Version + "\n" + " 手机型号:" + model);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		// Fades the splash from half to full opacity over 2000 ms, which is longer than the 1000
		// ms delay below.
		AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
		anim.setDuration(2000);
		findViewById(R.id.ll_splash).startAnimation(anim);

		prepareDatabases();
		PreferenceUtil.putBoolean(getBaseContext(), "isisFirstRunning", false);

		// A missing key reads as 0, meaning not logged in.
		int isLogin = PreferenceUtil.getInt(getApplicationContext(), "isLogin", 0);
		if (isLogin == 1) {
			// 查看是否登录过,如登陆,用保存的账号密码重新登录
			if (!NetworkUtil.isConnected(getApplicationContext())) {
				// With no connection only a toast is shown, and the delayed runnable is still
				// posted.
				ToastUtil.show(R.string.app_connection_failed);
			} else {
				String user = PreferenceUtil.getString(getApplicationContext(), "user",
						"");
				String pwd = PreferenceUtil.getString(getApplicationContext(), "pwd",
						"");
				// The login passes a null handler with the code 0x0a.
				ApiService.getInstance().login(user, pwd, getApplicationContext(), null, 0x0a);
			}
		}
		handler.postDelayed(new WelcomeRunnable(this), 1000);
		logDeviceInfo();
	}

}
