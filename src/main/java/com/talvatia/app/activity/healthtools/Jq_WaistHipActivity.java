/*
 * Edits a waist and a hip measurement with two dial widgets and sends both to Jq_ShowDialActivity.
 * Tapping the waist or hip text sets waistSelected, which decides which of the two fields
 * showUnderlinedValue redraws. Both fields share waistIntegerPart and waistDecimalPart as the
 * working value. The outer ring supplies the tens of the whole number, and the inner ring supplies
 * the ones digit and the fraction. The index button parses both texts and launches the result
 * screen, or shows a toast when either field is empty.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;
import com.talvatia.app.util.ToastUtil;

/**
 * 健康工具 腰臀比计算
 *
 */
public class Jq_WaistHipActivity extends FragmentActivity implements OnClickListener {
	private TextView waistText, hipText, indexText;
	private TextView titleText;
	private ImageView backButton;

	private FrameLayout contentLayout;
	private RelativeLayout headView;

	private float waist;
	private float hip;

	/** 圆环对象 */
	private RadialProgressWidget ringWidget;
	RadialProgressWidget smallRingWidget;
	private FrameLayout flContainer;
	private String[] scoreLabels;
	/** Whether the waist value (rather than the hip value) is being edited */
	private boolean waistSelected = true;

	/** 腰围默认值 */
	private String defaultWaist = "60.00";
	/**
	 * Default hip, shown until a dial is turned while the hip field is selected.
	 */
	private String defaultHip = "80.00";
	/**
	 * "60" comes from characters 0–1 and "00" from index 3; waistFractionPart takes index 4
	 * onward, the single "0".
	 */
	String waistIntegerPart = defaultWaist.substring(0, 2);
	String waistDecimalPart = defaultWaist.substring(3);
	final String waistFractionPart = defaultWaist.substring(4);

	/**
	 * 刷新当前选中的腰围或臀围显示
	 *
	 * @param newInteger 整数部分
	 * @param newFraction 小数部分
	 */
	private void showUnderlinedValue(String newInteger, String newFraction) {
		// Both branches build the same text and only the target view differs, so a turned dial
		// overwrites whichever field was tapped last, the waist by default.
		if (waistSelected) {
			final String underlinedText = "<u>" + newInteger + "." + newFraction + "</u>";
			waistText.setText(Html.fromHtml(underlinedText));
		} else {
			final String underlinedText = "<u>" + newInteger + "." + newFraction + "</u>";
			hipText.setText(Html.fromHtml(underlinedText));
		}
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.fragment_head_text);
		titleText.setText("腰臀比计算");

		contentLayout = (FrameLayout) findViewById(R.id.fl_content);
		waistText = (TextView) findViewById(R.id.bodymassindex_height);
		waistText.setOnClickListener(this);
		// Both fields start filled, so the index button has numbers to parse before any dial
		// moves.
		waistText.setText(Html.fromHtml("<u>" + defaultWaist + "</u>"));

		hipText = (TextView) findViewById(R.id.bodymassindex_weight);
		hipText.setOnClickListener(this);
		hipText.setText(Html.fromHtml("<u>" + defaultHip + "</u>"));

		indexText = (TextView) findViewById(R.id.tv_bodymassindex_index);
		waistText.setOnClickListener(this);
		hipText.setOnClickListener(this);
		indexText.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.fragment_head_back);
		backButton.setOnClickListener(this);


		ringWidget = (RadialProgressWidget) findViewById(R.id.circle_ring);
		smallRingWidget = (RadialProgressWidget) findViewById(R.id.small_circle_ring);
		headView = (RelativeLayout) findViewById(R.id.fragment_head_view);


		flContainer = (FrameLayout) findViewById(R.id.fl);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight() ;
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// The container gets a third of the screen height and 70% of its width, e.g. 1280×720
		// gives 426 by 504.
		params.height = screenHeight/3;
		params.width =(int)(width * 0.70);

		flContainer.setLayoutParams(params);
	}

	public void setupRingWidgets() {

		// Outer-ring labels: index 0 is "120" and indexes 1–9 are "30" to "110".
		scoreLabels = new String[]{"120", "30","40", "50", "60", "70", "80", "90","100", "110"};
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


		smallRingWidget.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChanged() {

			@Override
			public void onValueChanged(RadialProgressWidget radialView, final float value, boolean fromUser) {
				if (fromUser) {
					radialView.post(new Runnable() {
						@Override
						public void run() {
							// Redraws at once with the new fraction and the integer part last set
							// by the outer ring, which starts as "60".
							waistDecimalPart = ((int) value + "");

							showUnderlinedValue(waistIntegerPart, waistDecimalPart);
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
							final int index2 = firstValue/10;
							int tenValue = (int) smallRingWidget.getValue() % 10;
							int bitValue = (int) smallRingWidget.getValue() /10;
							// Whole number = outer-ring tens + inner-ring ones digit + 20; e.g.
							// outer 45 and inner 12 give index2 4, tenValue 2, bitValue 1 and
							// "62".
							waistIntegerPart = ( index2* 10 + tenValue + 20 ) + "";
							showUnderlinedValue(waistIntegerPart , waistDecimalPart);

							// When the inner digit is at or below its minimum, the outer ring sits
							// at its minimum plus index2, and the direction is negative, the inner
							// ring is set to its maximum plus bitValue*10 and the outer ring moves
							// up by 2.
							if(tenValue <= smallRingWidget.getMinValue() && ringWidget.getMinValue() + index2 == ringWidget.getValue() && ringWidget.getDirection() < 0) {
								smallRingWidget.setValue(smallRingWidget.getMaxValue() + bitValue*10, false);
								ringWidget.setValue(ringWidget.getValue() +2, false);
							}
							// With a positive direction at that outer position, the inner ring is
							// set to its maximum minus bitValue*10.
							if(ringWidget.getMinValue() + index2 == ringWidget.getValue() && ringWidget.getDirection() > 0) {
								smallRingWidget.setValue(smallRingWidget.getMaxValue() - bitValue*10, false);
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
			// Only chooses which field the dials write to; the shown value and the working parts
			// are not reset.
			case R.id.bodymassindex_height:
				waistSelected = true;
				break;
			case R.id.bodymassindex_weight:
				waistSelected = false;
				break;
			case R.id.tv_bodymassindex_index:
				// The values are read back from the displayed text, so the result uses whatever
				// the two fields show, parsed as floats.
				String waistStr = waistText.getText().toString().trim();
				if (!TextUtils.isEmpty(waistStr)) {
					waist = Float.parseFloat(waistStr);
					String hipStr = hipText.getText().toString().trim();
					if (!TextUtils.isEmpty(hipStr)){
						hip = Float.parseFloat(hipStr);

						Intent intent = new Intent(Jq_WaistHipActivity.this, Jq_ShowDialActivity.class);
						intent.putExtra("fragment", "WaistHip");
						intent.putExtra("waist", waist);
						intent.putExtra("hip", hip);
						startActivity(intent);
					}else{
						ToastUtil.showToast("请选择臀围");
					}
				}else{
					ToastUtil.showToast("请选择腰围");
				}
				break;
			case R.id.fragment_head_back:
				finish();

				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before initViews, whose findViewById calls need it, and
		// initViews must run before setupRingWidgets uses the rings.
		setContentView(R.layout.jq_fragment_waisthip);
		initViews();
		setupRingWidgets();
	}

}
