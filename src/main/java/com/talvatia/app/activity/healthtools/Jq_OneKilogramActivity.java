/*
 * Collects a body weight and a sport, then opens Jq_ShowDialActivity with both plus the sport's
 * kcal figure. onCreate sets the layout, binds the views and clicks, and sizes the root frame to
 * part of the screen. Only then does it call initViews, which styles the large and small
 * RadialProgressWidget rings and attaches WeightRingListener and SportRingListener. The sport
 * comes either from the launching intent or from Jq_SportStyleActivity through request code 10.
 * weightInteger and weightDecimal start from the two parts of the default weight.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;
import com.talvatia.app.util.DialogUtil;

public class Jq_OneKilogramActivity extends FragmentActivity implements View.OnClickListener{
    private ImageView backButton;
    private TextView headText;

    private TextView weightButton;
    private TextView sportButton;

    private Button checkButton;

    private RelativeLayout headLayout;
    private FrameLayout contentLayout;
    private FrameLayout rootLayout;
    private LinearLayout ringLayout;
    private LinearLayout editLayout;

    private TextView weightView;
    private TextView sportView;

    private RadialProgressWidget ringWidget;
    RadialProgressWidget smallRingWidget;

    private String[] ringValues;
    private String sportName;
    private float sportKcal;
    private MainActivity mainActivity;

    /**
     * Split by position below: substring(0,2) gives "50" and substring(3) skips the point to give
     * "00", so this value must stay as two digits, a point and two digits.
     */
    private String defaultWeight = "50.00";
    //截取整数部分
    private final String integerPart = defaultWeight.substring(0,2);
    //截取小数部分
    final String decimalPart = defaultWeight.substring(3);
    //当前需要显示的整数
    protected String weightInteger = integerPart;
    //当前需要显示的小数
    protected String weightDecimal = decimalPart;

    /**
     * Wraps the text in u tags and lets Html.fromHtml render it as underlined text; for example
     * ("62","05") shows 62.05 underlined.
     */
    private void setWeightText(String integer,String decimal){
        weightView.setText(Html.fromHtml("<u>"+ integer + "."+ decimal +"</u>"));

    }

    private boolean sportChosen;

    public void initViews(){

        mainActivity = new MainActivity();
        // The small ring's labels run from 0 to 9, while the large ring's list starts with "100"
        // and then runs 10 to 90.
        String[] smallRingValues = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

        ringValues = new String[] {"100", "10", "20", "30", "40", "50", "60", "70", "80", "90"};
        int blueColor = getResources().getColor(R.color.health_tools_bule_color);
        int greenColor = getResources().getColor(R.color.health_tools_green_color);
        int greenGrayColor = getResources().getColor(R.color.health_tools_green_gray_color);
        ringWidget.setTextContent(ringValues);
        ringWidget.setShowPercentText(false);
        ringWidget.setTextSizeScal(8);
        ringWidget.getmCircleRingPaing().setStyle(Paint.Style.STROKE);
        ringWidget.getmCircleRingPaing().setStrokeWidth(DensityUtil.dip2px(this,4.0F));
        ringWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dip2px(this,10.0F));
        ringWidget.setRingRadius(DensityUtil.dip2px(this,10.0F));
        ringWidget.getmNumPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
        ringWidget.setBorderColor(greenColor);
        ringWidget.setScoreColorRange(new int[] { greenGrayColor });
        ringWidget.getmCircleRingPaing().setColor(greenGrayColor);
        ringWidget.setNumColor(greenGrayColor);
        // The small ring gets its own text scale, radius and blue colors; its ring paint style is
        // not set here.
        smallRingWidget.setTextContent(smallRingValues);
        smallRingWidget.setTextSizeScal(5);
        smallRingWidget.getmCircleRingPaing().setColor(blueColor);
        smallRingWidget.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
        smallRingWidget.setShowPercentText(false);
        smallRingWidget.setRingRadius(DensityUtil.dip2px(this,8.0F));
        smallRingWidget.getmNumPaint().setStrokeWidth(DensityUtil.dip2px(this,5.0F));
        smallRingWidget.setBorderColor(greenColor);
        smallRingWidget.setScoreColorRange(new int[] { blueColor });
        smallRingWidget.setNumColor(blueColor);

        // Both rings report value changes to listeners that hold this activity, and they are
        // attached only after all styling is done.
        smallRingWidget.setOnRadialViewValueChanged(new WeightRingListener(this));
        ringWidget.setOnRadialViewValueChanged(new SportRingListener(Jq_OneKilogramActivity.this));



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Only a successful pick under code 10 updates sportName, its label and sportKcal;
                // a cancel keeps the previous sport.
                if (resultCode == RESULT_OK) {
                    // getExtras is read without a null check, so the picker's result must carry
                    // "sportName" and "sportKcal".
                    sportName = data.getExtras().getString("sportName");
                    sportView.setText(sportName);
                    sportKcal = data.getExtras().getFloat("sportKcal");
                }
        }


    }

    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        switch (v.getId()){
            case R.id.fragment_head_back:
                finish();
                break;
            //体重
            case R.id.onkilogram_weight:
                // Tapping the weight text restores "50.00", zeroes both rings' angle and sweep,
                // and sets weightInteger back to "50".
                weightView.setText(Html.fromHtml("<u>"+ defaultWeight +"</u>"));
                ringWidget.setAngle(0.0F);
                smallRingWidget.setAngle(0.0F);
                weightInteger = integerPart;
                ringWidget.setSweepAngle(0.0);
                smallRingWidget.setSweepAngle(0.0);
                break;
            //运动方式
            case R.id.btn_onkilogram_sport:

                sportChosen = true;
                Intent sportIntent = new Intent(Jq_OneKilogramActivity.this,Jq_SportStyleActivity.class);
                sportIntent.putExtra("fragment","OneKilogramFragment");
                // Request code 10 ties this call to the matching case in onActivityResult.
                startActivityForResult(sportIntent, 10);

                break;
            //立即查询
            case R.id.btn_onkilogram_check:
                String weightValue = weightView.getText().toString().trim();

                // Only the sport is validated; isEmpty covers both null (nothing picked yet) and
                // "".
                if (TextUtils.isEmpty(sportName)) {
                    DialogUtil.show(this, "请选择运动方式！ ^_^");

                }else{
                    sportChosen = true;
                    Intent checkIntent = new Intent(Jq_OneKilogramActivity.this,Jq_ShowDialActivity.class);
                    checkIntent.putExtra("fragment", "OneKilogramFragment");

                    // parseFloat works on the displayed text: "50.00" becomes 50.0f, and any
                    // non-numeric text would throw NumberFormatException, so weightView must hold
                    // a plain decimal.
                    checkIntent.putExtra("weight", Float.parseFloat(weightValue));
                    checkIntent.putExtra("sportName", sportName);
                    // sportKcal stays 0.0 unless a pick or the launching intent has set it.
                    checkIntent.putExtra("sportKcal", sportKcal);
                    startActivity(checkIntent);
                }
                break;


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jq_fragment_onekilogram);
        sportChosen = false;
        headText= (TextView) findViewById(R.id.fragment_head_text);

        headLayout= (RelativeLayout) findViewById(R.id.fragment_head_view);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);

        editLayout = (LinearLayout) findViewById(R.id.l_linear_edit);
        ringLayout = (LinearLayout) findViewById(R.id.l_linear_yuanhuan);
        headText.setText(R.string.onekilogram);
        //体重
        weightView = (TextView) findViewById(R.id.onkilogram_weight);
        weightView.setOnClickListener(Jq_OneKilogramActivity.this);

         //运动
        sportView = (TextView) findViewById(R.id.onkilogram_sport);

        // A launching intent can preselect the sport; sportKcal then falls back to 0.0 if its
        // extra is absent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sportName"))){
            sportName = getIntent().getStringExtra("sportName");
            sportView.setText(sportName);
            sportKcal = getIntent().getFloatExtra("sportKcal", 0.0F);

            Log.i("sportKcal", sportKcal +"");
        }
        //选择
        weightButton = (TextView) findViewById(R.id.btn_onkilogram_weight);
        weightButton.setOnClickListener(Jq_OneKilogramActivity.this);
        //选择
        sportButton = (TextView) findViewById(R.id.btn_onkilogram_sport);
        sportButton.setOnClickListener(Jq_OneKilogramActivity.this);
        //返回
        backButton = (ImageView) findViewById(R.id.fragment_head_back);
        backButton.setOnClickListener(Jq_OneKilogramActivity.this);
        //立即查询
        checkButton = (Button) findViewById(R.id.btn_onkilogram_check);
        checkButton.setOnClickListener(Jq_OneKilogramActivity.this);

        //圆环
        ringWidget = (RadialProgressWidget) findViewById(R.id.circle_ring);
        smallRingWidget = (RadialProgressWidget) findViewById(R.id.small_circle_ring);

        rootLayout = (FrameLayout) findViewById(R.id.fl);
        //拿到Layout容器，获取布局容器组件的Layout参数
        //用来设置容器的height规则和width规则
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        //直接设置宽高
        MainActivity tIntent = new MainActivity();

        // The root frame gets a third of the display height and 70% of its width; for example,
        // 1920×1080 gives 640 high and 756 wide.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
            params.height =  height/3;
            params.width = (int) (width*0.7);
        //重设rootLayout组件的宽高
        rootLayout.setLayoutParams(params);


        // Runs last because initViews styles both rings at once, and they must already be bound by
        // findViewById above.
        initViews();

    }

}
