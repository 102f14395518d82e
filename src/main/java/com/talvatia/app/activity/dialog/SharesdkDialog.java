/*
 * Builds a share card from intent extras and a local image, then sends a snapshot of that card to
 * a chosen app. onCreate fills the card's texts, scales the image and shows panels depending on
 * type and name. A tap on a share icon picks a target package and, if it is installed, renders the
 * card through imagePath into a PNG file attached to an ACTION_SEND intent. If the app is missing,
 * its store page opens instead.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.app.utils.FileUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharesdkDialog extends Activity implements View.OnClickListener {
	private ImageView image_weixin;
	private ImageView image_pengyouquan;
	private ImageView image_qq;
	private ImageView image_qzone;
	private ImageView image_xinlang;
	private LinearLayout ll_image, ll_star, ll_number, ll_weight;
	private RelativeLayout rl_image;
	private ImageView iv_image;
	private TextView tv_mubiao_steps;
	private TextView weight_dreamweight;
	private TextView tv_target_c;
	private TextView tv_name;
	private TextView tv_time;
	private String name;
	private int targetStep;
	private String totalCalories = "";
	private double per;

	private Typeface fontFace;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sharesdk);
		image_weixin = (ImageView) findViewById(R.id.image_weixin);
		image_weixin.setOnClickListener(this);
		image_pengyouquan = (ImageView) findViewById(R.id.image_pengyouquan);
		image_pengyouquan.setOnClickListener(this);
		image_qq = (ImageView) findViewById(R.id.image_qq);
		image_qq.setOnClickListener(this);
		image_qzone = (ImageView) findViewById(R.id.image_qzone);
		image_qzone.setOnClickListener(this);
		image_xinlang = (ImageView) findViewById(R.id.image_xinlang);
		image_xinlang.setOnClickListener(this);

		iv_image = (ImageView) findViewById(R.id.iv_image);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_star = (LinearLayout) findViewById(R.id.ll_star);
		ll_number = (LinearLayout) findViewById(R.id.ll_number);
		ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
		tv_mubiao_steps = (TextView) findViewById(R.id.tv_mubiao_steps);
		tv_target_c = (TextView) findViewById(R.id.tv_target_c);
		weight_dreamweight = (TextView) findViewById(R.id.weight_dreamweight);
		// Type, name, calorie text, percent and image path come from the starting intent;
		// targetStep alone comes from preferences, defaulting to 10000.
		type = getIntent().getIntExtra("type", 0);
		name = getIntent().getStringExtra("name");
		targetStep = PrefUtils.getInt(this, "targetStep", 10000);
		totalCalories = getIntent().getStringExtra("totalCalories");
		per = getIntent().getDoubleExtra("per", 0);
		// At least one integer digit and exactly two decimals: 0.5 shows as 0.50 and 3.14159 as
		// 3.14.
		DecimalFormat df = new DecimalFormat("######0.00");
		weight_dreamweight.setText(df.format(per));
		tv_mubiao_steps.setText(targetStep + "");
		tv_target_c.setText(totalCalories + "");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Keeps the formatted date from its sixth character on, dropping the first five.
		tv_time.setText(TimeUtils.formatDateYYYYMMDD6(new Date()).substring(5));
		String path = getIntent().getStringExtra("image");
		File f = new File(path);
		Uri pic_uri = null;
		// When the file is absent pic_uri stays null, and setImageURI(null) leaves the image view
		// empty.
		if (f != null && f.exists() && f.isFile()) {
			pic_uri = Uri.fromFile(f);
		}
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		// Division runs before multiplication, so truncation comes first: a width of 1080 gives
		// 1080 / 3 * 2 = 720. The height first loses 93 dp, then takes the same two-thirds step.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisUtil.getScreenWidth(this) / 3 * 2,
				(DisUtil.getScreenHeight(this) - DisUtil.dip2px(this, 93)) / 3 * 2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iv_image.setLayoutParams(params);
		iv_image.setImageURI(pic_uri);
		// Type 1 hides the date and shows either the weight panel, for the name 我的BMI, or the star
		// and number panels. Any other type hides all three panels and shows the date.
		if (type == 1) {
			if (name.equals("我的BMI")) {
				ll_star.setVisibility(View.GONE);
				ll_number.setVisibility(View.GONE);
				ll_weight.setVisibility(View.VISIBLE);
			} else {
				ll_star.setVisibility(View.VISIBLE);
				ll_number.setVisibility(View.VISIBLE);
				ll_weight.setVisibility(View.GONE);
			}
			tv_time.setVisibility(View.GONE);
		} else {
			ll_star.setVisibility(View.GONE);
			ll_number.setVisibility(View.GONE);
			ll_weight.setVisibility(View.GONE);
			tv_time.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		String pakage = "";
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The first two icons target the same package, and an unmatched id leaves the package
		// empty.
		switch (v.getId()) {
		case R.id.image_pengyouquan:
			pakage = "com.tencent.mm";
			break;
		case R.id.image_weixin:
			pakage = "com.tencent.mm";
			break;
		case R.id.image_qq:
			pakage = "com.tencent.mobileqq";
			break;
		case R.id.image_qzone:
			pakage = "com.qzone";
			break;
		case R.id.image_xinlang:
			pakage = "com.sina.weibog3";
			break;
		default:
			break;
		}
		// An installed app gets a send intent bound to its package; otherwise a market URI opens
		// the store page for that package id.
		if (isAvilible(this, pakage)) {
			intent.setPackage(pakage);
			intent.setType("text/plain");
			// imagePath() renders ll_image afresh on each call and returns null when writing
			// fails, and in that case the share stays plain text.
			if (imagePath() == null || imagePath().equals("")) {
				intent.setType("text/plain"); // 纯文本
			} else {
				File f = new File(imagePath());
				// Only an existing regular file switches the type to image/png and is attached as
				// EXTRA_STREAM.
				if (f != null && f.exists() && f.isFile()) {
					intent.setType("image/png");
					Uri u = Uri.fromFile(f);
					intent.putExtra(Intent.EXTRA_STREAM, u);
				}
			}
			intent.putExtra(Intent.EXTRA_TEXT, "这里是分享内容");
			startActivity(Intent.createChooser(intent, "分享到"));

		} else {
			Uri uri = Uri.parse("market://details?id=" + pakage);
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent2);
		}
	}

	/**
	 * Snapshots ll_image into shareImg.png in the share directory and returns its absolute path,
	 * or null on any failure. The old file is deleted first so each call writes a fresh image. The
	 * drawing cache is on only long enough to copy its bitmap.
	 */
	public String imagePath() {
		File file = new File(FileUtils.getShareDir(), "shareImg.png");
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			ll_image.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(ll_image.getDrawingCache());
			ll_image.setDrawingCacheEnabled(false);
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			return file.getAbsolutePath();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Collects the names of all installed packages and checks the given name for an exact match.
	 */
	private boolean isAvilible(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	/**
	 * Finishes only for a click on ll_image and ignores every other id.
	 */
	public void onBackClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_image:
			finish();
			break;

		default:
			break;
		}
	}
}
