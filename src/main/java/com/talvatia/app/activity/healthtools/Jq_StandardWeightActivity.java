/*
 * Lets the user pick a height on two dial widgets and a sex with radio buttons, then opens
 * Jq_ShowDialActivity with both. The outer ring sets the tens of the height's whole number, and
 * the inner ring sets its ones digit and the fraction. The ring listeners keep the result in
 * heightIntegerPart and heightDecimalPart, and the outer one redraws heightText through
 * showUnderlinedValue. onCreate must set the layout before initViews looks up views, and
 * setupRingWidgets needs the rings that initViews found.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;

/**
 * 健康工具 标准体重
 */

public class Jq_StandardWeightActivity extends FragmentActivity implements OnClickListener, OnCheckedChangeListener {
	private TextView titleText, heightText;
	private ImageView backButton;
	private RadioButton manRadio, womanRadio;
	private TextView heightButton;
	private RadioGroup sexGroup;
	/**
	 * Holds "男" (male) or "女" (female), the value sent as the "sex" extra; female is the default.
	 */
	private String sex;

	/** 圆环对象 */
	private RadialProgressWidget ringWidget;
	RadialProgressWidget smallRingWidget;
	private FrameLayout flContainer;
	private String[] scoreLabels;

	/**
	 * Default height: "160" comes from characters 0–2 and "00" from index 4, so the string needs
	 * three digits, a dot and two digits.
	 */
	private String defaultHeight = "160.00";
	String heightIntegerPart = defaultHeight.substring(0, 3);
	String heightDecimalPart = defaultHeight.substring(4);
	final String heightFractionPart = defaultHeight.substring(4);

	/**
	 * 刷新当前身高显示
	 *
	 * @param newInteger 整数部分
	 * @param newFraction 小数部分
	 */
	private void showUnderlinedValue(String newInteger, String newFraction) {
		final String underlinedText = "<u>" + newInteger + "." + newFraction + "</u>";
		heightText.setText(Html.fromHtml(underlinedText));
	}

	private void initViews() {

			titleText = (TextView) findViewById(R.id.fragment_head_text);
			titleText.setText(R.string.standardweight);

			heightText = (TextView) findViewById(R.id.standardweight_height);
			heightText.setOnClickListener(this);

		heightButton = (TextView) findViewById(R.id.btn_standardweight_height);
		heightButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.fragment_head_back);
		backButton.setOnClickListener(this);

		sexGroup  = (RadioGroup) findViewById(R.id.rg_tools_sex);
		manRadio = (RadioButton) findViewById(R.id.rb_tools_man);
		womanRadio = (RadioButton) findViewById(R.id.rb_tools_wuman);
		// The woman button is checked before the listener is attached, so onCheckedChanged does
		// not run for it and sex has to be set by hand on the next line.
		womanRadio.setChecked(true);
		sex = "女";
		sexGroup.setOnCheckedChangeListener(this);

			ringWidget = (RadialProgressWidget) findViewById(R.id.circle_ring);
			smallRingWidget = (RadialProgressWidget) findViewById(R.id.small_circle_ring);
			flContainer = (FrameLayout) findViewById(R.id.fl);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();

			int screenHeight = getWindowManager().getDefaultDisplay().getHeight() ;
			int width = getWindowManager().getDefaultDisplay().getWidth();

			// The dial container gets a third of the screen height and 70% of its width, e.g.
			// 1920×1080 gives 640 by 756.
			params.height = screenHeight/3;
			params.width =(int) (width *0.70);

			flContainer.setLayoutParams(params);

			// Starts the display at the default height, underlined in the same way as every later
			// value.
			heightText.setText(Html.fromHtml("<u>" + defaultHeight + "</u>"));

		}


		public void setupRingWidgets() {
			// Outer-ring labels: index 0 is "200" and indexes 1–9 are "110" to "190"; the inner
			// ring shows the digits 0–9.
			scoreLabels = new String[]{"200", "110","120", "130", "140", "150", "160","170", "180", "190"};
			String[] smallRingLabels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

			int blue = getResources().getColor(R.color.health_tools_bule_color);
			int red = getResources().getColor(R.color.health_tools_green_color);
			int green = getResources().getColor(R.color.health_tools_green_gray_color);
			ringWidget.setTextContent(scoreLabels);
			ringWidget.setShowPercentText(false);
			ringWidget.setTextSizeScal(8);
			ringWidget.getmCircleRingPaing().setStyle(Paint.Style.STROKE);
			ringWidget.getmCircleRingPaing().setStrokeWidth(DensityUtil.dip2px(this,4.0F));
			ringWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dip2px(this,10.0F));
			ringWidget.setRingRadius(DensityUtil.dip2px(this,10.0F));
			ringWidget.getmNumPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
			ringWidget.setBorderColor(red);
			ringWidget.setScoreColorRange(new int[]{green});
			ringWidget.getmCircleRingPaing().setColor(green);
			ringWidget.setNumColor(green);

			smallRingWidget.setTextContent(smallRingLabels);
			smallRingWidget.setTextSizeScal(5);
			smallRingWidget.getmCircleRingPaing().setColor(blue);
			smallRingWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
			smallRingWidget.setShowPercentText(false);
			smallRingWidget.setRingRadius(DensityUtil.dip2px(this,8.0F));
			smallRingWidget.getmNumPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
			smallRingWidget.setBorderColor(red);
			smallRingWidget.setScoreColorRange(new int[]{blue});
			smallRingWidget.setNumColor(blue);


			// Both listeners skip changes not made by the user and defer their update to the
			// view's message queue with post.
			smallRingWidget.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChanged() {

				@Override
				public void onValueChanged(RadialProgressWidget radialView, final float value, boolean fromUser) {
					if (fromUser) {
						radialView.post(new Runnable() {
							@Override
							public void run() {
								// Stores the fraction as integer text such as "7", which shows up
								// in the next outer-ring redraw.
								heightDecimalPart = ((int) value + "");
							}
						});
					}
				}
			});
			ringWidget.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChanged() {

				@Override
				public void onValueChanged(RadialProgressWidget radialView, final float value, boolean fromUser) {
					if (fromUser) {
						radialView.post(new Runnable() {
							@Override
							public void run() {
								int firstValue = (int) ringWidget.getValue();
								int index2 = firstValue/10 ;
								//显示个位数
								int tenValue = (int)smallRingWidget.getValue() % 10;
								int bitValue = (int) smallRingWidget.getValue() /10;
								// Whole number of the height = outer-ring tens + inner-ring ones
								// digit + 100; e.g. outer 65 and inner 3 give 60 + 3 + 100 = 163.
								heightIntegerPart = ((index2 * 10 + tenValue + 100) + "");
								showUnderlinedValue(heightIntegerPart, heightDecimalPart);

								// When the inner digit is at or below its minimum, the outer ring
								// sits at its minimum plus index2, and the direction is negative,
								// the inner ring is set to its maximum plus bitValue*10 and the
								// outer ring moves up by 1.
								if(tenValue <= smallRingWidget.getMinValue() && ringWidget.getMinValue() + index2  == ringWidget.getValue() && ringWidget.getDirection() < 0) {
									smallRingWidget.setValue(smallRingWidget.getMaxValue() + bitValue*10, false);
									ringWidget.setValue(ringWidget.getValue() +1, false);
								}

								// With a positive direction at that outer position, the inner ring
								// is set to its maximum minus bitValue*10.
								if(ringWidget.getMinValue() + index2 == ringWidget.getValue() && ringWidget.getDirection() > 0) {
									smallRingWidget.setValue(smallRingWidget.getMaxValue() -bitValue*10, false);
								}
							}
						});
					}
				}
			});

		}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.standardweight_height:
				// Restores the default text and the outer ring only; heightIntegerPart,
				// heightDecimalPart and the inner ring keep their values.
				heightText.setText(Html.fromHtml("<u>" + defaultHeight + "</u>"));
				ringWidget.setAngle(0.0F);
				ringWidget.setSweepAngle(0.0);
				break;
			case R.id.fragment_head_back:
				finish();

				break;

			case R.id.btn_standardweight_height:
				String heightStr = heightText.getText().toString().trim();

				Intent intent = new Intent(Jq_StandardWeightActivity.this, Jq_ShowDialActivity.class);
				// The underline lives in Html.fromHtml spans, so the plain text is just the
				// number, e.g. "163.7", which parseFloat reads.
				intent.putExtra("height", Float.parseFloat(heightStr));
				intent.putExtra("sex", sex);
				intent.putExtra("fragment", "StandardWeightFragment");
				Jq_StandardWeightActivity.this.startActivity(intent);
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Matches the id against the two buttons; any other id leaves sex unchanged.
		if (manRadio.getId() == checkedId) {
			sex = "男";
		}
		else if (womanRadio.getId() == checkedId) {
			sex = "女";
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jq_fragment_standardweight);

		initViews();
		setupRingWidgets();
	}

}
