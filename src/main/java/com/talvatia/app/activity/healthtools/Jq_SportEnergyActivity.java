/*
 * Collects a body weight, an exercise duration and a sport, then hands them to Jq_ShowDialActivity
 * to show the energy result. onCreate first builds the views and then wires two dial widgets. The
 * outer ring sets the tens of the weight's whole number, and the inner ring sets its ones digit
 * and the fraction. Both ring listeners write into currentIntegerPart and currentDecimalPart, and
 * the outer one redraws weightText. The sport arrives either from the launching intent or from
 * Jq_SportStyleActivity through onActivityResult with request code 0. The minutes come from a
 * number-picker dialog, and the calculate button will not proceed until a sport name is set.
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.dialog.view.ViewDialog;
import com.talvatia.app.dialog.factory.DialogFactory;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;
import com.talvatia.app.util.DialogUtil;

/**
 * 健康工具 运动能耗
 */
public class Jq_SportEnergyActivity extends FragmentActivity implements OnClickListener {


	private TextView headTitle, weightText, sportText;
	TextView minuteText;
	private Button energyButton;
	private ImageView backButton;
	private TextView weightButton, minuteButton, sportButton;
	private RelativeLayout headView;
	private FrameLayout contentLayout;
	private LinearLayout editLayout, editYuanLayout;

	/**
	 * Default weight shown before any dial is turned. The parts below are cut from it: "50" from
	 * characters 0–1 and "00" from index 3 on, so it must keep the two-digit, dot, two-digit form.
	 */
	private String defaultWeight = "50.00";
	private final String weightIntegerPart = defaultWeight.substring(0, 2);
	final String weightDecimalPart = defaultWeight.substring(3);
	/**
	 * Working copies of the weight parts, overwritten by both ring listeners; showUnderlinedValue
	 * joins them with a dot.
	 */
	protected String currentIntegerPart = weightIntegerPart ;
	protected String currentDecimalPart = weightDecimalPart;


	/** Whether another activity is being launched */
	private boolean launchingOther;

	/** 自定义对话框 */
	private ViewDialog dialogHelper;


	/** 圆环对象 */
	private RadialProgressWidget ringWidget;
	RadialProgressWidget smallRingWidget;

	/**
	 * Set from the "sportName"/"sportKcal" extras in initViews or from the result in
	 * onActivityResult; while the name is empty the calculate button only shows a message.
	 */
	private String sportName;
	private float sportKcal;

	private FrameLayout flContainer;
	private String[] scoreLabels;



	/**
	 * 刷新当前体重显示
	 *
	 * @param newInteger 整数部分
	 * @param newFraction 小数部分
	 */
	private void showUnderlinedValue(String newInteger, String newFraction) {
		// Wrapping the value in <u> makes Html.fromHtml render it underlined; for "57" and "3" the
		// shown text is 57.3.
		final String underlinedText = "<u>" + newInteger + "." + newFraction + "</u>";
		weightText.setText(Html.fromHtml(underlinedText));
	}

	private void initViews() {

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jq_fragment_basemetabolism);
		launchingOther = false;

		headTitle = (TextView) findViewById(R.id.fragment_head_text);
		headView = (RelativeLayout) findViewById(R.id.fragment_head_view);
		contentLayout = (FrameLayout) findViewById(R.id.fl_content);

		editLayout = (LinearLayout) findViewById(R.id.l_linear_edit);
		editYuanLayout = (LinearLayout) findViewById(R.id.l_linear_edit_yuan);

		headTitle.setText(R.string.sportEnergy);
		weightText = (TextView) findViewById(R.id.basemetabolism_weight);
		weightText.setOnClickListener(this);
		minuteText = (TextView) findViewById(R.id.basemetabolism_minute);

		sportText = (TextView) findViewById(R.id.basemetabolism_sport);
		// sportKcal is read only when a non-empty sport name arrives; otherwise it stays 0 until
		// onActivityResult fills it.
		if(! TextUtils.isEmpty(getIntent().getStringExtra("sportName"))) {
			sportName = getIntent().getStringExtra("sportName");
			sportText.setText(sportName);
			sportKcal = getIntent().getFloatExtra("sportKcal", 0);
		}

		weightButton = (TextView) findViewById(R.id.btn_basemetabolism_weight);
		weightButton.setOnClickListener(this);
		minuteButton = (TextView) findViewById(R.id.btn_basemetabolism_minute);
		minuteButton.setOnClickListener(this);
		sportButton = (TextView) findViewById(R.id.btn_basemetabolism_sport);
		sportButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.fragment_head_back);
		backButton.setOnClickListener(this);

		energyButton = (Button) findViewById(R.id.btn_basemetabolism_energy);
		energyButton.setOnClickListener(this);


		ringWidget = (RadialProgressWidget) findViewById(R.id.circle_ring);
		smallRingWidget = (RadialProgressWidget) findViewById(R.id.small_circle_ring);


		flContainer = (FrameLayout) findViewById(R.id.fl);
		// The cast requires the parent of R.id.fl to be a FrameLayout, otherwise it throws
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainer.getLayoutParams();
		
		MainActivity mainActivity = new MainActivity();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight()  ;
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// Sizes the dial container to a third of the screen height and 70% of its width, e.g.
		// 1920×1080 pixels gives 640 by 756.
		params.height = screenHeight/3;
		params.width =(int) (width *0.70);

		flContainer.setLayoutParams(params);
	}


	public void setupRingWidgets() {
		String[] smallRingLabels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		// Ten outer-ring labels: index 0 holds "100" and indexes 1–9 hold "10" to "90"; the inner
		// ring gets the digits 0–9.
		scoreLabels = new String[]{"100","10","20","30", "40", "50", "60", "70", "80", "90"};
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



		// The inner ring only records the fraction; weightText shows it the next time the outer
		// ring moves. Both listeners ignore changes not made by the user and defer their work to
		// the view's message queue.
		smallRingWidget.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChanged() {

			@Override
			public void onValueChanged(RadialProgressWidget radialView, final float value, boolean fromUser) {
				if (fromUser) {
					radialView.post(new Runnable() {
						@Override
						public void run() {
							// The value is a float, so it is cut to a whole number: "3", not "3.0".
							currentDecimalPart = ((int) value + "");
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
							// Whole number of the weight = outer-ring tens + inner-ring ones digit
							// + 20; e.g. outer 35 and inner 47 give index2 3, tenValue 7, bitValue
							// 4 and "57".
							int firstValue = (int) ringWidget.getValue();
							final int index2 = firstValue/10;
							int tenValue = (int) smallRingWidget.getValue() % 10;
							int bitValue = (int) smallRingWidget.getValue() /10;
							currentIntegerPart = ( index2* 10 + tenValue + 20 ) + "";
							showUnderlinedValue(currentIntegerPart , currentDecimalPart);

							// When the inner digit is at or below its minimum, the outer ring sits
							// at its minimum plus index2, and the direction is negative, the inner
							// ring is set to its maximum plus bitValue*10 and the outer ring moves
							// up by 2, both passing false as the last argument.
							if(tenValue <= smallRingWidget.getMinValue() && ringWidget.getMinValue() + index2 == ringWidget.getValue() && ringWidget.getDirection() < 0) {
								smallRingWidget.setValue(smallRingWidget.getMaxValue() + bitValue*10, false);
								ringWidget.setValue(ringWidget.getValue() +2, false);
							}
							// With a positive direction at that same outer position, the inner
							// ring is set to its maximum minus bitValue*10.
							if(ringWidget.getMinValue() + index2 == ringWidget.getValue() && ringWidget.getDirection() > 0) {
								smallRingWidget.setValue(smallRingWidget.getMaxValue() - bitValue*10, false);
							}

						}
					});
				}
			}
		});


	}



	NumberPicker firstPicker;
	private NumberPicker secondPicker ;
	private TextView titleText;
	private Button okButton;
	private ImageView closeButton;
	private View dialogView;

	/**
	 * 接收运动方式选择页返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the one used when launching Jq_SportStyleActivity in onClick; a null
		// data intent leaves the previous sport in place.
		switch (requestCode) {
			case 0:
				if (data != null) {
					sportName = data.getExtras().getString("sportName");
					sportKcal = data.getExtras().getFloat("sportKcal");
					sportText.setText(sportName);
				}
				break;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.basemetabolism_weight:
				// Resets the text to "50.00" and the angle and sweep of both rings to 0. Only
				// currentIntegerPart is restored, so currentDecimalPart keeps the last inner-ring
				// value.
				weightText.setText(Html.fromHtml("<u>" + defaultWeight + "</u>"));
				ringWidget.setAngle(0.0F);
				smallRingWidget.setAngle(0.0F);
				currentIntegerPart = weightIntegerPart;
				ringWidget.setSweepAngle(0.0);
				smallRingWidget.setSweepAngle(0.0);

				break;
			case R.id.btn_basemetabolism_minute:
				// Each tap inflates a new dialog and replaces dialogHelper and the picker fields,
				// so the OK and close handlers act on the latest dialog.
				dialogView = View.inflate(this,R.layout.jq_show_select_dialog, null);
				dialogHelper = DialogFactory.createDialog(dialogView);
				firstPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker3);
				firstPicker.setFocusableInTouchMode(true);
				secondPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker4);
				secondPicker.setVisibility(View.GONE );
				titleText = (TextView) dialogView.findViewById(R.id.titleText);

				okButton = (Button) dialogView.findViewById(R.id.btn_ok2);
				closeButton = (ImageView) dialogView.findViewById(R.id.iv_health_close);
				titleText.setText("请滑动屏幕修改时间");
				// The minutes picker spans 10 to 200 and opens at 30; the second picker is hidden
				// because only one number is needed.
				firstPicker.setMaxValue(200);
				firstPicker.setMinValue(10);
				firstPicker.setValue(30);


				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// OK copies the picked minutes into minuteText, which the calculate case
						// later parses with Integer.parseInt.
						minuteText.setText(firstPicker.getValue() + "");
						dialogHelper.dismiss();
					}
				});

				closeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogHelper.dismiss();
					}
				});
				break;
			case R.id.btn_basemetabolism_sport:
				launchingOther = true;
				Intent intent = new Intent(Jq_SportEnergyActivity.this, Jq_SportStyleActivity.class);
				intent.putExtra("fragment", "JQ_SportEnergyFragment");
				// Request code 0 routes the returned sport to the matching case in
				// onActivityResult.
				startActivityForResult(intent, 0);

				break;
			case R.id.btn_basemetabolism_energy:

				String weightStr = weightText.getText().toString().trim();
				String sportStyleStr = sportText.getText().toString().trim();
				String minuteStr = minuteText.getText().toString().trim();
				// The check uses the sportName field rather than the displayed text, so a missing
				// sport shows a message and nothing is launched.
				if(TextUtils.isEmpty(sportName)) {
					DialogUtil.showMessage(this, "请选择运动方式！ ^_^");
					return;
				}
				launchingOther = true;
				Intent intent0 = new Intent(Jq_SportEnergyActivity.this, Jq_ShowDialActivity.class);
				intent0.putExtra("sportName", sportName);
				// The weight text holds only digits and a dot, since the HTML underline adds no
				// characters. A value like "52.3.0" would fail this parse.
				intent0.putExtra("weight", Float.parseFloat(weightStr));
				// minuteText must hold a plain integer here, or parseInt throws
				// NumberFormatException.
				intent0.putExtra("minutes", Integer.parseInt(minuteStr));
				intent0.putExtra("sportKcal", sportKcal);
				intent0.putExtra("fragment", "JQ_SportEnergyFragment");
				Jq_SportEnergyActivity.this.startActivity(intent0);
				break;

			case R.id.fragment_head_back:

				finish();

				break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews sets the content view and finds the rings, so it must run before
		// setupRingWidgets configures them.
		initViews();
		setupRingWidgets();
	}

}
