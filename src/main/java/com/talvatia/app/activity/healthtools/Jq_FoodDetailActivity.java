/*
 * Shows one food's picture, name, calories and unit weight. onCreate reads the "foodName" extra,
 * getFoodInfo looks up the picture name, weight and kcal through AppDataManager, getFoodPic
 * decodes the picture from the assets "food" folder, and initViews then fills the views. That
 * order is required, because initViews reads foodbitmap, hot and weight, which the two loaders
 * set.
 */
package com.talvatia.app.activity.healthtools;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.data.AppDataManager;
import com.talvatia.app.util.DensityUtil;
import com.talvatia.app.utils.DisUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;

public class Jq_FoodDetailActivity extends FragmentActivity{
	/**
	 * 返回按钮
	 */
	private ImageView backBtn;

	private TextView headTitle;
	/**
	 * 食物名称
	 */
	private TextView foodNameView;
	/**
	 * 食物热量
	 */
	private TextView hotView;
	/**
	 * 食物重量
	 */
	private TextView weightView;
	/**
	 * 标准单位
	 */
	private LinearLayout standard_ll;

	private LinearLayout FoodDetailslayout;

	/**
	 * Decoded only so its height can be used to compute the name's top padding.
	 */
	private Bitmap mRemindIconBitmap;


	private ImageView photoView;

	private String foodName;

	private String photoName;
	/**
	 * 单位重量
	 */
	private float weight;
	/**
	 * 热量
	 */
	private float hot;

	private Bitmap foodbitmap;

	/**
	 * 获取图片的名称、单位重量、热量
	 * @param name
	 */
	private void getFoodInfo(String name){
		// The map must hold "picName", "weight" and "kcal"; the numeric entries go through
		// toString before parsing, so either numbers or numeric strings work.
		HashMap map = AppDataManager.getInstance().queryFoodInfo(this, name);
		photoName = (String) map.get("picName");//标准单位视觉效果图名称，
		weight = Float.parseFloat(map.get("weight").toString());		//单位重量
		hot = Float.parseFloat(map.get("kcal").toString());
	}
	
	/**
	 * 获取预制图片
	 */
	private void getFoodPic(){
		AssetManager manager = getAssets();
		try {
			// If the asset cannot be opened, the exception is printed and foodbitmap stays null,
			// so the image view shows no picture.
			InputStream is = manager.open("food/"+photoName);
			foodbitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public  void  initViews(){
		setContentView(R.layout.fragment_food_detail);
		int height = DisUtil.getScreenHeight(this);
		headTitle = (TextView)findViewById(R.id.fragment_head_text);
		headTitle.setText(R.string.foods);
		backBtn = (ImageView)findViewById(R.id.fragment_head_back);
		backBtn.setOnClickListener(new BackClickListener(this));
		mRemindIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dabaicai);
		photoView = (ImageView) findViewById(R.id.food_detail_image);
		photoView.setImageBitmap(foodbitmap);
		photoView.setPadding(0, DensityUtil.dipToPx(this, 10), 0, 0);
		foodNameView = (TextView) findViewById(R.id.food_detail_text);
		foodNameView.setText(foodName);
		// Top padding example: with a 1920-pixel screen, a 300-pixel bitmap and 20dp converting to
		// 60 pixels, 640 - 150 - 60 gives 430.
		foodNameView.setPadding(0,height/3 - mRemindIconBitmap.getHeight()/2-DensityUtil.dipToPx(this, 20), 0, 0);
		hotView = (TextView) findViewById(R.id.food_details_hottext);
		// Keeps one decimal place, e.g. 52.36 shows as "52.4" and 0 shows as "0.0".
		DecimalFormat df=new DecimalFormat("##0.0");
		hotView.setText(df.format(hot)+"千卡");
		weightView = (TextView) findViewById(R.id.food_details_weighttext);
		weightView.setText(df.format(weight)+"克");
		standard_ll = (LinearLayout) findViewById(R.id.food_details_ll);
		FoodDetailslayout = (LinearLayout) findViewById(R.id.food_details_ly);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must supply the "foodName" extra; with no extras at all, getExtras returns
		// null and the next line throws.
		Bundle extras = getIntent().getExtras();
		foodName = extras.getString("foodName");
		getFoodInfo(foodName);// 获取预制数据
		getFoodPic();// 获取预制图片
		initViews();
	}
}
