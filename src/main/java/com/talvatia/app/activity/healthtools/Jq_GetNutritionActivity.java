/*
 * Lets the user pick a food and a quantity, then opens the nutrition result screen. onCreate runs
 * initViews, which sets the layout and binds clicks to this activity, and then initRing, which
 * fills the food label from the launching intent and styles the ring widget. Picking a food goes
 * through Jq_FoodsActivity under request code 10 and comes back in onActivityResult. The query
 * button reads the food label and numText and passes both to Jq_FoodsFragment_NutritionNum.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.custom.RadialProgressWidget;
import com.talvatia.app.util.DensityUtil;
import com.talvatia.app.util.DialogUtil;

public class Jq_GetNutritionActivity extends Activity implements View.OnClickListener{
    private ImageView backButton;
    private TextView headText;
    private Button checkFoodButton;

    private Button checkButton;
    private RadialProgressWidget ringWidget;

    private TextView foodText;
    TextView numText;

    private String[] nutritionValues;
    private String foodName;
    /**
     * numText is reset to this value when tapped, and it is sent onward as the "num" extra when
     * the query runs.
     */
    private String defaultNum="10";


    private void initViews(){
        // The layout is set here rather than in onCreate, so every findViewById below relies on
        // this line running first.
        setContentView(R.layout.jq_fragment_getnutrition);

        headText = (TextView) findViewById(R.id.fragment_head_text);
        headText.setText(R.string.getnutrition);

        //返回
        backButton = (ImageView) findViewById(R.id.fragment_head_back);
        backButton.setOnClickListener(this);

        //查看食物
        checkFoodButton= (Button) findViewById(R.id.getnutrition_check_food);
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        checkFoodButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        checkFoodButton.getPaint().setAntiAlias(true);// 抗锯齿
        checkFoodButton.setOnClickListener(this);

        //选择食物
        foodText = (TextView) findViewById(R.id.tv_getnutrition_food);
        //输入数量
        numText = (TextView) findViewById(R.id.getnutrition_edit_num);
        numText.setOnClickListener(this);
        numText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        numText.getPaint().setAntiAlias(true);
        //查询
        checkButton = (Button) findViewById(R.id.btn_check);
        checkButton.setOnClickListener(this);
        //圆环
        ringWidget = (RadialProgressWidget) findViewById(R.id.circle_ring);
    }

    public void initRing(){
        Intent intent = getIntent();
        foodName = intent.getStringExtra("foodName");
        // Only an empty string is skipped; when the extra is missing, foodName is null, the check
        // passes, and null is handed to setText.
        if (!"".equals(foodName)){
            foodText.setText(foodName);
        }

        // Ten labels for the ring, passed to setTextContent; the first slot holds "100" and the
        // rest run from 10 to 90.
        nutritionValues = new String[] {"100", "10", "20", "30", "40", "50", "60", "70",
                "80", "90"};

        int greenColor = getResources().getColor(R.color.health_tools_green_color);
        int greenGrayColor = getResources().getColor(R.color.health_tools_green_gray_color);
        ringWidget.setTextContent(nutritionValues);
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

        ringWidget.setOnRadialViewValueChanged(new NutritionRingListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code used by startActivityForResult for the food picker; any
            // other code falls through with nothing changed.
            case 10:
                if (resultCode == RESULT_OK) {

                    if (data == null || data.equals("")){
                        foodText.setText("食物");
                    }else {
                        // getExtras returns null when the result carries no extras, so the picker
                        // must return a "foodName" extra for this line to work.
                        String selectedFoodName = data.getExtras().getString("foodName");
                        foodText.setText(selectedFoodName);
                    }

                }
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()){

            case R.id.fragment_head_back:
                onBackPressed();
                break;
            case R.id.getnutrition_check_food:
                Intent tIntent = new Intent(Jq_GetNutritionActivity.this,Jq_FoodsActivity.class);
                startActivityForResult(tIntent, 10);
                break;
            case R.id.getnutrition_edit_num:
                numText.setText(defaultNum);
                // Tapping the number resets both the text and the ring's angle and sweep to zero,
                // so a new value starts from the ring's origin.
                ringWidget.setAngle(0.0F);
                ringWidget.setSweepAngle(0.0);
                break;
            case R.id.btn_check:
                // This local shadows the foodName field; the label is what counts here, so a name
                // picked through onActivityResult is used even though the field still holds the
                // intent value.
                String foodName = foodText.getText().toString().trim();


                // isEmpty is true for both null and "", and after trim a label of only spaces also
                // brings up the dialog.
                if (TextUtils.isEmpty(foodName)) {
                    DialogUtil.show(this, "请选择食物！ ^_^");

                }else{
                    Intent nutritionNumIntent = new Intent(Jq_GetNutritionActivity.this,Jq_FoodsFragment_NutritionNum.class);
                    nutritionNumIntent.putExtra("food", foodName);
                    nutritionNumIntent.putExtra("num", numText.getText().toString().trim());
                    startActivity(nutritionNumIntent);
                }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initRing();



    }
}
