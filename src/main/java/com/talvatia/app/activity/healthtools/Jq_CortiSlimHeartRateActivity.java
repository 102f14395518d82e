/*
 * Collects a heart rate from a ring widget and an age from a number-picker dialog, then sends both
 * as integers to Jq_ShowDialActivity. onCreate calls initViews, which removes the title bar,
 * inflates the layout and binds the click handlers, and then initRingWidget labels the ring and
 * registers a HeartRateRingValueListener. onClick handles going back, opening the age dialog,
 * resetting the heart rate and starting the check. The heart-rate and age TextViews are the only
 * place the entered values live; the check step parses their text.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.dialog.view.ViewDialog;
import com.talvatia.app.dialog.factory.DialogFactory;
import com.talvatia.app.util.DensityUtil;

public class Jq_CortiSlimHeartRateActivity extends FragmentActivity implements View.OnClickListener {

    private TextView age;

    private RadialProgressWidget mRadialProgressWidget;
    private TextView textView;
    private TextView numText;
    /**
     * Ten labels for the heart-rate ring: 140 first, then 50 to 130 in steps of ten.
     */
    private String[] string;
    private LinearLayout linearRPW;
    private Button buttonCheck;
    /**是否点击了检测*/
    private boolean In_the_check_symbol=false;
    /**内容布局*/
    private FrameLayout frameLayout;
    /**标题布局*/
    private RelativeLayout mHeadLayout;
    /**
     * Replaced on every age tap; the dialog's own button handlers close whichever instance is
     * current.
     */
    private ViewDialog dialogH;
    NumberPicker hourNumberPicker;
    private NumberPicker minuteNumberPicker;
    private View dialView;
    private Button btn;
    private TextView detailText1;
    private ImageView imageClose;
    private ImageView imageViewBack;
    /**默认的心率值*/
    private String DEFAULT_HEART="90";

    /**标题内容*/
    private TextView mTitleShow;

    /**
     * 心率数值
     */
    TextView heartRate;
    /**
     * 年龄数值
     */
    TextView ageTitle;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_head_back:
                finish();
                break;
            // Each tap inflates a new dialog view and dialog; only the first picker is used and
            // the second is hidden, giving a single age wheel from 18 to 130.
            case R.id.btn_cortislim_age:
                dialView = View.inflate(this, R.layout.jq_show_select_dialog, null);
                dialogH = DialogFactory.createDialog(dialView);
                hourNumberPicker= (NumberPicker) dialView.findViewById(R.id.numberPicker3);
                hourNumberPicker.setFocusableInTouchMode(true);
                btn= (Button) dialView.findViewById(R.id.btn_ok2);
                minuteNumberPicker= (NumberPicker) dialView.findViewById(R.id.numberPicker4);
                minuteNumberPicker.setVisibility(View.GONE);
                detailText1= (TextView) dialView.findViewById(R.id.titleText);
                imageClose= (ImageView) dialView.findViewById(R.id.iv_health_close);
                detailText1.setText("请滑动屏幕修改年龄");
                hourNumberPicker.setMaxValue(130);
                hourNumberPicker.setMinValue(18);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked value is written as plain digits, e.g. 45 becomes "45", which
                        // Integer.parseInt reads back on check.
                        int hour = hourNumberPicker.getValue();
                        ageTitle.setText(hour+"");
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
            // Both fields must hold plain integer text when this runs, otherwise Integer.parseInt
            // throws NumberFormatException before the next screen starts.
            case R.id.btn_check:
                In_the_check_symbol=true;
                Intent intent = new Intent(this, Jq_ShowDialActivity.class);
                intent.putExtra("fragment", "CortiSlimHeartRateFragment");
                intent.putExtra("heartRate", Integer.parseInt(heartRate.getText().toString()));
                intent.putExtra("age", Integer.parseInt(ageTitle.getText().toString()));
                startActivity(intent);
                break;
            // Tapping the heart-rate number restores "90" and zeroes the ring, so the dial and the
            // text agree again.
            case R.id.cortislim_num:
                heartRate.setText(DEFAULT_HEART);
                mRadialProgressWidget.setAngle(0);
                mRadialProgressWidget.setSweepAngle(0);
                break;
        }
    }
    /**
     * 对各个view初始化
     */
    private void initViews() {
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jq_fragment_cortislimheartrate);
        linearRPW= (LinearLayout) findViewById(R.id.l_linear_RPW);
        /**默认未点击检测*/
        In_the_check_symbol=false;
         /**对于应用布局，以及内容布局，标题部分进行初始化*/
        mHeadLayout= (RelativeLayout) findViewById(R.id.fragment_head_view);
        frameLayout= (FrameLayout) findViewById(R.id.fl_content);
        /**设置标题的内容*/
        mTitleShow= (TextView) findViewById(R.id.fragment_head_text);
        mTitleShow.setText(R.string.cortislim_title);
        imageViewBack= (ImageView) findViewById(R.id.fragment_head_back);

        /**对于心率，安诊乐的各个view进行初始化*/
        numText= (TextView) findViewById(R.id.tv_cortislim_num);
        numText.setOnClickListener(this);
        heartRate= (TextView) findViewById(R.id.cortislim_num);
        // setFlags replaces the whole flag set with underline only, which drops anti-aliasing, so
        // it is switched back on afterwards.
        heartRate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        heartRate.getPaint().setAntiAlias(true);
        heartRate.getPaint().setAntiAlias(true);
        /**
         * 对于检测的按钮
         */
        buttonCheck= (Button) findViewById(R.id.btn_check);
        textView= (TextView) findViewById(R.id.btn_cortislim_age);
        ageTitle= (TextView) findViewById(R.id.cortislim_age);
        // As above, the age label's paint flags become underline only.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        /**
         * 年龄的单击事件
         */
        textView.setOnClickListener(this);
        /**
         * 对于返回按键的单击事件
         */
        imageViewBack.setOnClickListener(this);
        /**
         * 对于心率，安诊乐的单击事件进行绑定
         */
        heartRate.setOnClickListener(this);
        /**
         * 对于检测进行单击事件的绑定
         */
        buttonCheck.setOnClickListener(this);
        /**对于自定义的view进行初始化*/
        mRadialProgressWidget= (RadialProgressWidget) findViewById(R.id.circle_ring);
    }
    /**
     * 对于自定义的类的事件进行逻辑体现
     */
    public void initRingWidget(){
        // Ring labels and colours must be set before the listener, which receives this activity.
        string = new String[]{"140","50","60","70","80","90","100","110","120","130",};
        int mTextColor=getResources().getColor(R.color.health_tools_green_color);
        int mTextColor1=getResources().getColor(R.color.health_tools_green_gray_color);
        mRadialProgressWidget.setTextContent(string);
        mRadialProgressWidget.setShowPercentText(false);
        mRadialProgressWidget.setTextSizeScal(8);
        mRadialProgressWidget.getmCircleRingPaing().setStyle(Paint.Style.STROKE);
        mRadialProgressWidget.getmCircleRingPaing().setStrokeWidth(DensityUtil.dipToPx(this, 4));
        mRadialProgressWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 10));
        mRadialProgressWidget.setRingRadius(DensityUtil.dipToPx(this, 10));
        mRadialProgressWidget.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        mRadialProgressWidget.setBorderColor(mTextColor);
        mRadialProgressWidget.setScoreColorRange(new int[]{mTextColor1});
        mRadialProgressWidget.getmCircleRingPaing().setColor(mTextColor1);
        mRadialProgressWidget.setNumColor(mTextColor1);
        /**通过构建的监听器来体现出方法，并执行*/
        mRadialProgressWidget.setOnRadialViewValueChanged(new HeartRateRingValueListener(this));
    }
    /**
     * initViews must run first because initRingWidget uses the ring widget it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**初始化各个view*/
        initViews();
        /**初始化自定义的View*/
        initRingWidget();
    }

}
