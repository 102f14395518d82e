/*
 * Shows a body mass index input screen where the user picks height or weight by tapping its
 * underlined text, adjusts it on two ring widgets, and sends both numbers to Jq_ShowDialActivity.
 * onCreate inflates the layout, then initViews binds the views and sizes the ring container, then
 * initRingWidgets labels the rings and registers their value listeners. The heightSelected and
 * weightSelected flags, leftValue and the two label arrays are state shared between onClick and
 * updateUnderlinedValue. The underlined texts are parsed as floats on submit, so whatever writes
 * them must keep them plain decimal numbers.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;

public class Jq_BodyMassIndexActivity extends FragmentActivity implements View.OnClickListener {

    private TextView weightText;
    private TextView heightText;
    private ImageView imageView;
    RadialProgressWidget smallCircle;
    /**
     * Ten labels for the large ring while height is selected; filled in initRingWidgets and
     * swapped back in when the height field is tapped.
     */
    private String[] string1;
    /**
     * Ten labels for the large ring while weight is selected; swapped in when the weight field is
     * tapped.
     */
    private String[] string2;
    private FrameLayout frameLayout;
    private TextView textViewtitle;
    /**
     * 默认身高
     */
    private String defaultHeight="170.00";
    /**默认体重*/
    private String defaultWeight="50.0";
    private RadialProgressWidget mRadialProgressWidget;
    private Button btn_BodyMassIndex;
    

    /**
     * Index 3 of "170.00" is the dot, so substring(0,3) gives "170" and substring(4) gives "00";
     * this split only works while the default height has exactly three integer digits.
     */
    String leftValue=defaultHeight.substring(0,3);
    String rightValue= defaultHeight.substring(4);
    private final String getHeight_leftS=defaultHeight.substring(0,3);
    final String getHeight_rightS= defaultHeight.substring(4);
    /**
     * For "50.0", substring(0,2) gives "50" and substring(3) gives "0"; the indices assume a
     * two-digit integer part, so a default such as "100.0" would split wrongly.
     */
    private final String getWeight_leftS=defaultWeight.substring(0,2);
    final String getWeight_rightS=defaultWeight.substring(3);



    /**
     * heightSelected and weightSelected pick the field updateUnderlinedValue writes. Each field tap sets
     * exactly one of them, and height is selected at start.
     */
    boolean heightSelected=true;
    boolean weightSelected=false;



    /**
     * One listener serves the back arrow, both value fields and the submit button, routed by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_head_back:
                finish();
                break;
            // Tapping height resets its text to the default, switches the large ring to height
            // labels and zeroes angle and sweep on both rings, so the dials and the shown value
            // start together from 170.00.
            case R.id.bodymassindex_height:
                heightSelected = true;
                weightSelected = false;
                mRadialProgressWidget.setTextContent(string1);
                heightText.setText(Html.fromHtml("<u>" + defaultHeight + "</u>"));
                smallCircle.setAngle(0F);
                leftValue = getHeight_leftS;
                smallCircle.setSweepAngle(0);
                mRadialProgressWidget.setAngle(0);
                mRadialProgressWidget.setSweepAngle(0);
                break;
            // Mirror of the height case: weight labels, default text "50.0", leftValue "50", and
            // both rings zeroed.
            case R.id.bodymassindex_weight:
                heightSelected=false;
                weightSelected=true;
                mRadialProgressWidget.setTextContent(string2);
                weightText.setText(Html.fromHtml("<u>"+defaultWeight+"</u>"));
                smallCircle.setAngle(0F);
                leftValue=getWeight_leftS;
                smallCircle.setSweepAngle(0);
                mRadialProgressWidget.setAngle(0);
                mRadialProgressWidget.setSweepAngle(0);
                break;

            // Html.fromHtml drops the underline tag from the text, so getText returns e.g.
            // "170.00", which parses to 170.0f; text that is not a number makes Float.parseFloat
            // throw NumberFormatException.
            case R.id.btn_bodymassindex_index:
                String height = heightText.getText().toString().trim();
                String weight = weightText.getText().toString().trim();
                Intent intent = new Intent(this, Jq_ShowDialActivity.class);
                intent.putExtra("height", Float.parseFloat(height));
                intent.putExtra("weight", Float.parseFloat(weight));
                intent.putExtra("fragment", "BodyMassIndexFragment");
                startActivity(intent);
                break;
        }
    }

    /**
     * 点击钟更新对应的数值
     */
    private void updateUnderlinedValue(String left, String right) {
        // Joins the two parts with a dot, e.g. left "175" and right "5" shows an underlined 175.5
        // in the selected field.
        if (heightSelected) {
            heightText.setText(Html.fromHtml("<u>" + left + "." + right + "</u>"));
        }
        if (weightSelected) {
            weightText.setText(Html.fromHtml("<u>" + left + "." + right + "</u>"));
        }
    }

    /**
     * Must run after setContentView, since every findViewById here would otherwise return null.
     */
    private void  initViews(){
        textViewtitle= (TextView) findViewById(R.id.fragment_head_text);
        textViewtitle.setText(R.string.bodymassindex);
        heightText= (TextView) findViewById(R.id.bodymassindex_height);
        heightText.setOnClickListener(this);
        weightText= (TextView) findViewById(R.id.bodymassindex_weight);
        weightText.setOnClickListener(this);
        imageView= (ImageView) findViewById(R.id.fragment_head_back);
        imageView.setOnClickListener(this);
        btn_BodyMassIndex= (Button) findViewById(R.id.btn_bodymassindex_index);
        btn_BodyMassIndex.setOnClickListener(this);
        mRadialProgressWidget= (RadialProgressWidget) findViewById(R.id.circle_ring);
        smallCircle= (RadialProgressWidget) findViewById(R.id.small_circle_ring);


        // Both fields start at their defaults, matching the height-first selection and the height
        // labels set on the large ring.
        weightText.setText(Html.fromHtml("<u>"+defaultWeight+"</u>"));
        heightText.setText(Html.fromHtml("<u>"+defaultHeight+"</u>"));
        frameLayout= (FrameLayout) findViewById(R.id.fl);
        MainActivity mainActivity=new MainActivity();
        /**取得屏幕高度的像素值*/
        int windowsHeight= 0;
        windowsHeight=getWindowManager().getDefaultDisplay().getHeight();
        /**取得屏幕宽度的像素值*/
        int windowsWidth= 0;
        windowsWidth=getWindowManager().getDefaultDisplay().getWidth();
        /**高度的三分之一*/
        int three=windowsHeight/3;
        // Container size example: on a 1080 by 1920 screen, height 1920/3 gives 640 and width
        // 1080*0.7 gives 756.
        double cc=windowsWidth*0.7;
        /**取得FrameLayout的LayoutParams*/
        FrameLayout.LayoutParams  layoutParams1= (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        /**设置高度*/
        layoutParams1.height=three;
        layoutParams1.width= (int) cc;
        /**然后再设置到组件中*/
        frameLayout.setLayoutParams(layoutParams1);


    }

    /**
     * The order matters: initViews needs the inflated layout, and initRingWidgets configures the
     * widget fields that initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jq_fragment_bodymassindex);
        initViews();
        initRingWidgets();

    }

    public void initRingWidgets() {
        // Each label array has ten entries: height lists 200 then 110 to 190, weight lists 100
        // then 10 to 90, and the small ring carries the digits 0 to 9.
        string1 = new String[]{"200", "110", "120", "130","140","150","160","170","180","190"};
        String[] Stringleft1= {"0", "1", "2", "3", "4", "5","6","7","8","9"};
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

        smallCircle.setTextContent(Stringleft1);
        smallCircle.setTextSizeScal(5);
        smallCircle.getmCircleRingPaing().setColor(mTextColor);
        smallCircle.getmRadialWidgetPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        smallCircle.setShowPercentText(false);
        smallCircle.setRingRadius(DensityUtil.dipToPx(this, 8));
        smallCircle.getmNumPaint().setStrokeWidth(DensityUtil.dipToPx(this, 5));
        smallCircle.setBorderColor(mTextColor_left);
        smallCircle.setScoreColorRange(new int[]{mTextColor});
        smallCircle.setNumColor(mTextColor);
        // Both listeners receive this activity; the small ring's listener is set first, then the
        // large ring's.
        smallCircle.setOnRadialViewValueChanged(new SmallRingValueListener(this));
        /**通过构建的监听器来体现出方法，并执行*/
        mRadialProgressWidget.setOnRadialViewValueChanged(new RingValueListener(this));
    }
}
