/*
 * Gathers height, weight, age and sex for a daily energy calculation and sends them to
 * Jq_ShowDialActivity. onCreate does the view setup inline: it removes the title bar, writes
 * default values, checks the woman radio button, sizes the ring container, and finally calls
 * initRingWidgets to label both rings and register their listeners. Height and weight share the
 * large ring, chosen through the heightSelected and weightSelected flags that onClick sets and
 * updateUnderlinedValue reads. Age comes from a number-picker dialog limited to 18 to 130, and sex
 * from the RadioGroup callback, which stores "男" or "女". Pressing the energy button parses the
 * three texts and passes them on with the sex string.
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
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.dialog.view.ViewDialog;
import com.talvatia.app.dialog.factory.DialogFactory;
import com.talvatia.app.util.DensityUtil;

public class Jq_DailyEnergyActivity extends FragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    private TextView tv_height;
    private TextView tv_weight;
    private RadioGroup radioGroupSex;
    private RadioButton radio_man;
    private RadioButton radio_woman;
    private ImageView imageView;
    private TextView button_height;
    private TextView button_weight;
    private TextView button_age;
    private ViewDialog dialogH;
    NumberPicker hourNumberPicker;
    private NumberPicker minuteNumberPicker;
    private View dialView;
    private Button btn;
    private TextView detailTextAge;
    private ImageView imageClose;
    private TextView textViewtitle;
    private FrameLayout frameLayout;


    /**默认身高*/
    private String DAIL_DEFAULT_HEIGHT="170.00";
    /**
     * 默认年龄
     */
    private String DEFAULT_AGE="30";
    /**默认体重*/
    private String DEFAULT_WEIGHT="50.0";
    /**
     * 是否点击了获取每日热量计算
     */
    private boolean size=false;
    /**
     * 是否选择身高
     */
    boolean heightSelected=true;
    /**
     * 是否选择体重
     */
    boolean weightSelected=false;
    private RadialProgressWidget mRadialProgressWidget;
    /**
     * 性别，默认设为女
     */
    private String radioSex;
    /**
     * 年龄数值
     */
    TextView tv_age;
    /**
     * 身高、体重对应小数部分
     */
    RadialProgressWidget mRadialProgressWidget1;
    private String[] string1;
    private String[] string2;
    /**计算每日能量*/
    private TextView button_energy;
    /**
     * Index 3 of "170.00" is the dot, giving integer part "170" and fraction "00"; a default
     * height without exactly three integer digits would split wrongly.
     */
    String leftValue=DAIL_DEFAULT_HEIGHT.substring(0,3);
    String rightValue= DAIL_DEFAULT_HEIGHT.substring(4);
    private final String getHeight_leftS=DAIL_DEFAULT_HEIGHT.substring(0,3);
    final String getHeight_rightS= DAIL_DEFAULT_HEIGHT.substring(4);
    /**
     * "50.0" splits into "50" and "0"; the two-digit assumption is built into the substring
     * indices.
     */
    private final String getWeight_leftS=DEFAULT_WEIGHT.substring(0,2);
    final String getWeight_rightS=DEFAULT_WEIGHT.substring(3);

    /**
     * Any id other than the two buttons leaves radioSex as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (radio_man.getId() == checkedId) {
            radioSex = "男";
        } else if (radio_woman.getId() == checkedId) {
            radioSex = "女";
        }
    }

    /**
     * 点击钟更新对应的数值
     */
    private void updateUnderlinedValue(String left, String right) {
        // Writes "left.right" into the selected field, e.g. "62" and "5" show an underlined 62.5
        // as the weight.
        if (heightSelected) {
            tv_height.setText(Html.fromHtml("<u>" + left + "." + right + "</u>"));
        }
        if (weightSelected) {
            tv_weight.setText(Html.fromHtml("<u>" + left + "." + right + "</u>"));
        }
    }

    /**
     * Routes back, the weight and height fields, the age dialog and the energy calculation by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_head_back:
                finish();
                break;
            // Tapping weight switches the large ring to weight labels, restores the default weight
            // text, and zeroes angle and sweep on both rings so the dials restart from 50.0.
            case R.id.dailyenergy_weight:
                heightSelected=false;
                weightSelected=true;
                mRadialProgressWidget.setTextContent(string2);
                tv_weight.setText(Html.fromHtml("<u>"+DEFAULT_WEIGHT+"</u>"));
                mRadialProgressWidget.setAngle(0);
                mRadialProgressWidget1.setAngle(0);
                leftValue=getWeight_leftS;
                mRadialProgressWidget.setSweepAngle(0);
                mRadialProgressWidget1.setSweepAngle(0);
                break;
            // Same reset for height with the height labels and the default 170.00.
            case R.id.dailyenergy_height:
                weightSelected=false;
                heightSelected=true;
                mRadialProgressWidget.setTextContent(string1);
                tv_height.setText(Html.fromHtml("<u>" + DAIL_DEFAULT_HEIGHT + "</u>"));
                mRadialProgressWidget.setAngle(0);
                mRadialProgressWidget1.setAngle(0);
                leftValue=getHeight_leftS;
                mRadialProgressWidget.setSweepAngle(0);
                mRadialProgressWidget1.setSweepAngle(0);
                break;
            // Builds a new dialog on each tap; only the first picker is shown, limited to ages 18
            // to 130, and the confirm button writes its value into tv_age as plain digits.
            case R.id.btn_dailyenergy_age:
                dialView = View.inflate(this, R.layout.jq_show_select_dialog, null);
                dialogH = DialogFactory.createDialog(dialView);
                hourNumberPicker= (NumberPicker) dialView.findViewById(R.id.numberPicker3);
                hourNumberPicker.setFocusableInTouchMode(true);
                btn= (Button) dialView.findViewById(R.id.btn_ok2);
                minuteNumberPicker= (NumberPicker) dialView.findViewById(R.id.numberPicker4);
                minuteNumberPicker.setVisibility(View.GONE);
                detailTextAge= (TextView) dialView.findViewById(R.id.titleText);
                imageClose= (ImageView) dialView.findViewById(R.id.iv_health_close);
                detailTextAge.setText("请滑动屏幕修改年龄");
                hourNumberPicker.setMaxValue(130);
                hourNumberPicker.setMinValue(18);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int hour = hourNumberPicker.getValue();
                        tv_age.setText(hour + "");
                        dialogH.closeHAlertDialog();
                    }
                });
                imageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogH.closeHAlertDialog();
                    }


                });
                break;
            // Height and weight must parse as floats and age as an integer, or parsing throws
            // NumberFormatException; with the defaults the extras are 170.0, 50.0, 30 and "女".
            case R.id.btn_dailyenergy_energy:
                size=true;
                String tv_heights=tv_height.getText().toString().trim();
                String tv_weights=tv_weight.getText().toString().trim();
                String tv_ages=tv_age.getText().toString().trim();
                Intent intent = new Intent(this, Jq_ShowDialActivity.class);
                intent.putExtra("fragment", "DailyEnergyFragment");
                intent.putExtra("height", Float.parseFloat(tv_heights));
                intent.putExtra("weight", Float.parseFloat(tv_weights));
                intent.putExtra("age", Integer.parseInt(tv_ages));
                intent.putExtra("sex", radioSex);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**加载布局文件*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jq_fragment_dailyenergy);
        size=false;
        /**初始化各个组件*/
        textViewtitle= (TextView) findViewById(R.id.fragment_head_text);
        textViewtitle.setText(R.string.dailyenergy);
        tv_height= (TextView) findViewById(R.id.dailyenergy_height);
        tv_weight= (TextView) findViewById(R.id.dailyenergy_weight);
        tv_height.setOnClickListener(this);
        tv_weight.setOnClickListener(this);

        tv_weight.setText(Html.fromHtml("<u>"+DEFAULT_WEIGHT+"</u>"));
        tv_height.setText(Html.fromHtml("<u>"+DAIL_DEFAULT_HEIGHT+"</u>"));

        tv_age= (TextView) findViewById(R.id.dailyenergy_age);

        // Starting with "30" keeps the age text parseable even if the dialog is never used.
        tv_age.setText(DEFAULT_AGE);

        button_height= (TextView) findViewById(R.id.btn_dailyenergy_height);
        button_height.setOnClickListener(this);
        button_weight= (TextView) findViewById(R.id.btn_dailyenergy_weight);
        button_weight.setOnClickListener(this);
        imageView= (ImageView) findViewById(R.id.fragment_head_back);
        imageView.setOnClickListener(this);
        button_age= (TextView) findViewById(R.id.btn_dailyenergy_age);
        button_age.setOnClickListener(this);
        radioGroupSex= (RadioGroup) findViewById(R.id.rg_tools_sex);
        radioGroupSex.setOnCheckedChangeListener(this);
        radio_man= (RadioButton) findViewById(R.id.rb_tools_man);
        radio_woman= (RadioButton) findViewById(R.id.rb_tools_wuman);
        // radio_man and radio_woman must be bound before this call, because checking the button
        // triggers onCheckedChanged through the group listener, which reads radio_man.
        radio_woman.setChecked(true);
        radioSex="女";
        button_energy= (TextView) findViewById(R.id.btn_dailyenergy_energy);
        button_energy.setOnClickListener(this);
        mRadialProgressWidget= (RadialProgressWidget) findViewById(R.id.circle_ring);
        mRadialProgressWidget1= (RadialProgressWidget) findViewById(R.id.small_circle_ring);
        // The cast of this view's layout params to FrameLayout.LayoutParams only holds when its
        // parent is a FrameLayout.
        frameLayout= (FrameLayout) findViewById(R.id.fl);
        /**取得FrameLayout的LayoutParams*/
        FrameLayout.LayoutParams layoutParams1= (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        MainActivity mainActivity=new MainActivity();
        int windowsHeight= 0;
        windowsHeight=getWindowManager().getDefaultDisplay().getHeight();
        /**取得屏幕宽度的像素值*/
        int windowsWidth= 0;
        windowsWidth=getWindowManager().getDefaultDisplay().getWidth();
        /**高度的三分之一*/
        int three=windowsHeight/3;
        // Example: on a 720 by 1280 screen, 1280/3 truncates to 426 and 720*0.7 gives 504.
        double cc=windowsWidth*0.7;
        /**设置高度*/
        layoutParams1.height=three;
        layoutParams1.width= (int) cc;
        /**然后再设置到组件中*/
        frameLayout.setLayoutParams(layoutParams1);
        // Must run last, since it configures the ring widgets bound above.
        initRingWidgets();
    }
    public void initRingWidgets() {
        string1 = new String[]{"200", "110", "120", "130","140","150","160","170","180","190"};
        String[] Stringleft1 = {"0", "1", "2", "3", "4", "5","6","7","8","9"};
        string2 = new String[]{"100", "10", "20", "30", "40", "50","60","70","80","90"};
        int mTextColor = getResources().getColor(R.color.health_tools_bule_color);
        int mTextColor_left = getResources().getColor(R.color.health_tools_green_color);
        int mTextColor1 = getResources().getColor(R.color.health_tools_green_gray_color);
        mRadialProgressWidget.setTextContent(string1);
        mRadialProgressWidget.setShowPercentText(false);
        mRadialProgressWidget.setTextSizeScal(8);
        mRadialProgressWidget.getmCircleRingPaing().setStyle(Paint.Style.STROKE);
        mRadialProgressWidget.getmCircleRingPaing().setStrokeWidth(DensityUtil.dipToPx(this, 4));
        mRadialProgressWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 10));
        mRadialProgressWidget.setRingRadius(DensityUtil.dipToPx(this, 10));
        mRadialProgressWidget.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        mRadialProgressWidget.setBorderColor(mTextColor_left);
        mRadialProgressWidget.setScoreColorRange(new int[]{mTextColor1});
        mRadialProgressWidget.getmCircleRingPaing().setColor(mTextColor1);
        mRadialProgressWidget.setNumColor(mTextColor1);

        // The small ring is labelled with the single digits 0 to 9.
        mRadialProgressWidget1.setTextContent(Stringleft1);
        mRadialProgressWidget1.setTextSizeScal(5);
        mRadialProgressWidget1.getmCircleRingPaing().setColor(mTextColor);
        mRadialProgressWidget1.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        mRadialProgressWidget1.setShowPercentText(false);
        mRadialProgressWidget1.setRingRadius(DensityUtil.dipToPx(this, 8));
        mRadialProgressWidget1.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        mRadialProgressWidget1.setBorderColor(mTextColor_left);
        mRadialProgressWidget1.setScoreColorRange(new int[]{mTextColor});
        mRadialProgressWidget1.setNumColor(mTextColor);
        mRadialProgressWidget1.setOnRadialViewValueChanged(new DailyEnergySmallRingValueListener(this));

        // Both listeners receive this activity; the small ring's listener is registered first.
        mRadialProgressWidget.setOnRadialViewValueChanged(new DailyEnergyRingValueListener(this));
    }
}
