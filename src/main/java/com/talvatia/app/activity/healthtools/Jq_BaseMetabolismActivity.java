/*
 * Collects sex, height, weight and age for a basal metabolic rate calculation and hands them to
 * Jq_ShowDialActivity as intent extras. Height and weight share one pair of radial widgets: the
 * outer ring picks the integer part from a ten-entry label table and the inner ring picks one
 * decimal digit. The flags showingHeight and showingWeight decide which text view the rings write
 * to. Tapping the height or weight text switches the mode, reloads the outer ring's labels, and
 * resets both rings and that text to its default. Age comes from a NumberPicker dialog, and
 * onCreate looks up every view before initRings configures the rings.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.dialog.factory.DialogFactory;
import com.talvatia.app.dialog.view.ViewDialog;
import com.talvatia.app.util.DensityUtil;

public class Jq_BaseMetabolismActivity extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView titleText;
    private RadioGroup sexGroup;
    /**
     * Holds "男" or "女". It starts as "女" in onCreate and is sent as the "sex" extra.
     */
    private String sex;

    private ImageView backButton;  //后退键
    private Button energyButton;   //BM按钮
    private RadialProgressWidget heightRing;   //画圆环数组
    RadialProgressWidget decimalRing;  //画小圆环数组
    private TextView heightText;   //显示身高
    private TextView weightText;
    NumberPicker agePicker; //选择一个数字
    private NumberPicker hiddenPicker;  //隐藏一个数字
    private Button okButton; //确定
    private ImageView closeButton;

    private RadioButton womanButton;

    private RadioButton manButton;
    private TextView weightButton;//体重
    private TextView heightButton;//身高btn
    private TextView ageButton;   //年龄


    /**
     * Set false in onCreate and true when the BMR button launches the result screen.
     */
    private boolean calculated;

    /**
     * The outer-ring label tables are filled by initRings, and the mode-switch taps swap them onto
     * the ring.
     */
    private String[] heightValues;//身高
    private String[] weightValues;//体重
    private FrameLayout layoutFrame;
    TextView ageText;//年龄
    private ViewDialog dialog;//显示dialog
    private View dialogView;
    private TextView dialogTitle;//dialog标题
    /**
     * Default texts; the substrings below split them at the decimal point, so "170.00" yields
     * "170" and "00", and "50.0" yields "50" and "0".
     */
    private String defaultHeight = "170.00";//默认身高
    private String defaultAge = "30";//默认年龄
    /**
     * Integer part currently shown, for height or for weight. It starts as "170", takes a table
     * label whenever the outer ring moves, and is reset to "170" or "50" on a mode switch.
     */
    String heightPart = defaultHeight.substring(0, 3); //取出显示的身高值（未改变）
    /**
     * Starts as "00" and afterwards holds the single digit chosen on the inner ring. A mode switch
     * does not reset it.
     */
    String heightFractionPart = defaultHeight.substring(4);//取出显示身高的小数点的值
    /**
     * Height mode is the start state; each height or weight tap sets exactly one of the two flags
     * true.
     */
    boolean showingHeight = true;  //显示正在改变高度
    boolean showingWeight = false;//显示体重
    private String defaultWeight = "50.0";
    /**
     * Fixed integer parts restored into heightPart on a mode switch: "170" here and "50" for
     * weight below.
     */
    private final String heightInt = defaultHeight.substring(0, 3);
    final String heightFraction = defaultHeight.substring(4);

    private final String weightInt = defaultWeight.substring(0, 2);
    final String weightFraction = defaultWeight.substring(3);

    /**
     * 显示改变身高体重
     */
    private void showValue(String intValue, String decValue) {
        // Writes the value underlined into the text owned by the active mode; for example, ("160",
        // "3") shows 160.3 in height mode.
        if (this.showingHeight) {
            heightText.setText(Html.fromHtml("<u>" + intValue + "." + decValue + "</u>"));
        }
        if (this.showingWeight) {
            weightText.setText(Html.fromHtml("<u>" + intValue + "." + decValue + "</u>"));
        }
    }

    /**
     * Configures both rings and installs their change listeners. It dereferences heightRing and
     * decimalRing, so it must run after onCreate has looked them up.
     */
    public void initRings() {

        // Ten labels per ring, one for each 36 degrees of outer-ring progress. Index 0 ("200" or
        // "100") covers progress 0 to 35, so the largest value sits at the start of the ring.
        heightValues = new String[]{"200", "110", "120", "130", "140", "150", "160", "170", "180", "190"};
        String[] heightFractionValues = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        weightValues = new String[]{"100", "10", "20", "30", "40", "50", "60", "70", "80", "90"};
        int colorFrac = this.getResources().getColor(R.color.health_tools_bule_color);
        int grad = this.getResources().getColor(R.color.health_tools_green_color);
        int colorInt = this.getResources().getColor(R.color.health_tools_green_gray_color);
        heightRing.setTextContent(heightValues);
        heightRing.setShowPercentText(false);
        heightRing.setTextSizeScal(8);
        heightRing.getmCircleRingPaing().setStyle(Paint.Style.STROKE);
        heightRing.getmCircleRingPaing().setStrokeWidth(DensityUtil.dipToPx(this, 4.0F));
        heightRing.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 10.0F));
        heightRing.setRingRadius(DensityUtil.dipToPx(this, 10.0F));
        heightRing.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5.0F));
        heightRing.setBorderColor(grad);
        heightRing.setScoreColorRange(new int[]{colorInt});
        heightRing.getmCircleRingPaing().setColor(colorInt);
        heightRing.setNumColor(colorInt);
        // The inner ring is labelled with the ten decimal digits 0 to 9.
        decimalRing.setTextContent(heightFractionValues);

        decimalRing.setTextSizeScal(5);
        decimalRing.getmCircleRingPaing().setColor(colorFrac);
        decimalRing.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5.0F));

        decimalRing.setShowPercentText(false);
        decimalRing.setRingRadius(DensityUtil.dipToPx(this, 8.0F));
        decimalRing.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5.0F));
        decimalRing.setBorderColor(grad);
        decimalRing.setScoreColorRange(new int[]{colorFrac});
        decimalRing.setNumColor(colorFrac);

//小圆环改变监听器
        decimalRing.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChangedListener() {
            // Inner ring: progress in degrees is cast to int and divided by 30 to get the digit,
            // so 95 gives "3". Progress of 360 or more is forced to digit "9" and 359.
            public void onRadialViewValueChanged(RadialProgressWidget view, float progress, boolean fromUser) {
                if (showingHeight) {
                    heightFractionPart = String.valueOf((int) progress / 30);
                    if (progress >= 360) {
                        heightFractionPart = "9";
                        progress = 359;
                    }

                    showValue(heightPart, heightFractionPart);
                    // The outer ring's sweep follows as (progress - 5) / 30, so 95 gives 3.0, and
                    // progress below 5 is clamped to 0.
                    double sweepAngle = (double) (progress - 5) / (double) 30;
                    if (sweepAngle < 0.0D) {
                        sweepAngle = 0.0D;
                    }

                    heightRing.setSweepAngle(sweepAngle);
                }

                // In weight mode heightPart holds the weight integer, so the same digit update
                // makes showValue write a value such as 50.3 into weightText.
                if (showingWeight) {
                    heightFractionPart = String.valueOf((int) progress / 30);
                    if (progress >= 360) {
                        heightFractionPart = "9";
                        progress = 359;
                    }

                    showValue(heightPart, heightFractionPart);
                    double sweepAngle = (double) (progress - 5) / (double) 30;
                    if (sweepAngle < 0.0D) {
                        sweepAngle = 0.0D;
                    }
                    heightRing.setSweepAngle(sweepAngle);
                }

            }
        });

//大圆环改变监听器
        heightRing.setOnRadialViewValueChanged(new RadialProgressWidget.OnRadialViewValueChangedListener() {
            // Outer ring: progress is clamped to 359 and then divided by 36 to index the table,
            // which keeps the index at most 9. For example, 250 gives index 6, which is "160" in
            // height mode or "60" in weight mode.
            public void onRadialViewValueChanged(RadialProgressWidget view, float progress, boolean fromUser) {
                if (showingHeight) {
                    if (progress >= 360) {
                        progress = 359;
                    }
                    // The chosen label is drawn on the ring itself and stored as the integer part
                    // that showValue combines with the current digit.
                    view.setText(heightValues[(int) progress / 36]);
                    heightPart = heightValues[(int) progress / 36];

                    showValue(heightPart, heightFractionPart);

                    // The inner ring's sweep uses the same (progress - 5) / 30 formula, floored at
                    // 0.
                    double decRingSweepAngle = (double) (progress - 5) / (double) 30;

                    if (decRingSweepAngle < 0D) {
                        decRingSweepAngle = 0D;
                    }
                    decimalRing.setSweepAngle(decRingSweepAngle);
                }

                if (showingWeight) {
                    if (progress >= 360) {
                        progress = 359;
                    }
                    view.setText(weightValues[(int) progress / 36]);
                    heightPart = weightValues[(int) progress / 36];
                    // Weight mode writes only the integer label to weightText, without underline
                    // or decimal. The decimal reappears when the inner ring next moves.
                    weightText.setText(weightValues[(int) progress / 36]);

                    double sweepAngle = (double) (progress - 5) / (double) 30;
                    if (sweepAngle < 0D) {
                        sweepAngle = 0.0D;
                    }
                    decimalRing.setSweepAngle(sweepAngle);
                }
            }
        });
    }

    /**
     * 点击后选择男女
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave sex unchanged.
        if (manButton.getId() == checkedId) {
            sex = "男";
        } else if (womanButton.getId() == checkedId) {
            sex = "女";
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.fragment_head_back:
                this.finish();
                break;
            //设为false
            case R.id.dailyenergy_weight:
                // Switching to weight mode: the outer ring gets the weight labels, weightText
                // returns to 50.0, both rings go back to angle and sweep 0, and heightPart becomes
                // "50".
                showingHeight = false;
                showingWeight = true;
                heightRing.setTextContent(weightValues);
                weightText.setText(Html.fromHtml("<u>" + defaultWeight + "</u>"));
                heightRing.setAngle(0.0F);
                decimalRing.setAngle(0.0F);
                heightPart = weightInt;
                heightRing.setSweepAngle(0.0D);
                decimalRing.setSweepAngle(0.0D);
                break;
            //设为false
            case R.id.dailyenergy_height:
                // Switching to height mode mirrors the weight case with heightValues, "170.00" and
                // "170".
                showingWeight = false;
                showingHeight = true;
                heightRing.setTextContent(heightValues);
                heightText.setText(Html.fromHtml("<u>" + defaultHeight + "</u>"));
                heightRing.setAngle(0.0F);
                decimalRing.setAngle(0.0F);
                heightPart = heightInt;
                heightRing.setSweepAngle(0.0D);
                decimalRing.setSweepAngle(0.0D);
                break;
            case R.id.btn_dailyenergy_age:
                // A new dialog view is inflated on each tap. The second picker is hidden, so only
                // whole years from 18 to 130 can be chosen.
                dialogView = View.inflate(this, R.layout.jq_show_select_dialog, null);
                dialog = DialogFactory.create(dialogView);
                this.agePicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker3);
                this.agePicker.setFocusableInTouchMode(true);
                this.hiddenPicker = (NumberPicker) dialogView.findViewById(R.id.numberPicker4);

                this.hiddenPicker.setVisibility(View.GONE);
                this.dialogTitle = ((TextView) dialogView.findViewById(R.id.titleText));
                this.okButton = ((Button) dialogView.findViewById(R.id.btn_ok2));
                this.closeButton = ((ImageView) dialogView.findViewById(R.id.iv_health_close));

                this.dialogTitle.setText("请滑动屏幕修改年龄");
                this.agePicker.setMaxValue(130);
                this.agePicker.setMinValue(18);
                this.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        // OK copies the picker value, for example 45, into ageText, which is where
                        // the calculation reads the age.
                        String s = String.valueOf(agePicker.getValue());
                        ageText.setText(s);


                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close only dismisses the dialog, so ageText keeps its previous value.
                        dialog.dismiss();


                    }
                });
                break;
            case R.id.btn_dailyenergy_energy:
                calculated = true;
                // The texts are parsed as shown: "170.00" becomes 170.0f, "50.0" becomes 50.0f and
                // "30" becomes 30. Float.parseFloat and Integer.parseInt throw
                // NumberFormatException on text that is not a number.
                String height = this.heightText.getText().toString().trim();
                String weight = this.weightText.getText().toString().trim();
                String age = this.ageText.getText().toString().trim();


                // The result screen receives the four values plus a "fragment" extra set to
                // "BaseMetabolismFragment".
                Intent intents = new Intent(this, Jq_ShowDialActivity.class);
                intents.putExtra("height", Float.parseFloat(height));
                intents.putExtra("weight", Float.parseFloat(weight));
                intents.putExtra("age", Integer.parseInt(age));
                intents.putExtra("sex", sex);
                intents.putExtra("fragment", "BaseMetabolismFragment");
                startActivity(intents);

                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.jq_fragment_dailyenergy);
        this.calculated = false;
        titleText = (TextView) findViewById(R.id.fragment_head_text);
        titleText.setText(R.string.basemetabolism);
        heightText = (TextView) findViewById(R.id.dailyenergy_height);
        heightText.setOnClickListener(this);
        weightText = (TextView) findViewById(R.id.dailyenergy_weight);
        weightText.setOnClickListener(this);

        this.heightText.setText(this.defaultHeight);
        this.weightText.setText(Html.fromHtml("<u>" + this.defaultWeight + "</u>"));
        // This underlined text replaces the plain one set just above.
        this.heightText.setText(Html.fromHtml("<u>" + this.defaultHeight + "</u>"));
        this.ageText = (TextView) findViewById(R.id.dailyenergy_age);
        this.ageText.setText(this.defaultAge);
        this.sexGroup = (RadioGroup) findViewById(R.id.rg_tools_sex);
        this.sexGroup.setOnCheckedChangeListener(this);
        this.manButton = (RadioButton) findViewById(R.id.rb_tools_man);
        this.womanButton = (RadioButton) findViewById(R.id.rb_tools_wuman);
        // Woman is preselected and sex is set to match, so a calculation made without touching the
        // group sends "女".
        this.womanButton.setChecked(true);
        this.sex = "女";
        this.heightButton = (TextView) findViewById(R.id.btn_dailyenergy_height);
        this.heightButton.setOnClickListener(this);
        this.weightButton = (TextView) findViewById(R.id.btn_dailyenergy_weight);
        this.weightButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.fragment_head_back);
        this.backButton.setOnClickListener(this);
        this.ageButton = (TextView) findViewById(R.id.btn_dailyenergy_age);
        this.ageButton.setOnClickListener(this);
        this.energyButton = (Button) findViewById(R.id.btn_dailyenergy_energy);
        this.energyButton.setText("计算BMR");
        this.energyButton.setOnClickListener(this);
        this.heightRing = (RadialProgressWidget) findViewById(R.id.circle_ring);
        this.decimalRing = (RadialProgressWidget) findViewById(R.id.small_circle_ring);
        this.layoutFrame = (FrameLayout) findViewById(R.id.fl);
        // The ring container is sized from the display: a third of its height and 70% of its
        // width. For example, a 1920 by 1080 display gives 640 by 756 pixels.
        FrameLayout.LayoutParams framePara = (FrameLayout.LayoutParams) layoutFrame.getLayoutParams();
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        framePara.height = screenHeight / 3;
        framePara.width = (int) ((double) screenWidth * 0.7D);
        this.layoutFrame.setLayoutParams(framePara);
        // initRings runs last because it needs both rings found above.
        this.initRings();

    }
}
