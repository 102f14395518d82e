/*
 * A picker shown without a title bar that turns the tapped tool row into an integer "index" extra
 * and finishes with RESULT_OK. Tapping contentLayout or tools_title_temp finishes with
 * RESULT_CANCELED instead. finish is overridden, so each exit closes with the alpha_out animation.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvatia.app.R;

public class Whn_HealthToolsSelectActivity extends Activity implements View.OnClickListener {

    private TextView toolsWeightText;
    private TextView toolsNutritionText;
    private TextView toolsBmiText;
    private TextView toolsFatRateText;
    private TextView toolsEnergyText;
    private TextView toolsMinusOneKgText;
    private TextView toolsSportText;
    private TextView toolsBeautyText;
    private TextView toolsMedicalText;
    private TextView toolsBasalMetabolismText;
    private TextView toolsFoodText;
    private TextView toolsPregnancyText;
    private TextView toolsWaistToHipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whn_health_tools);

        initViews();
    }

    private void initViews() {
        // Each row is looked up by the same id that onToolsItemClick switches on.
        toolsWeightText = (TextView) findViewById(R.id.toolsWeightText);
        toolsBmiText = (TextView) findViewById(R.id.toolsBmiText);
        toolsFatRateText = (TextView) findViewById(R.id.toolsFatRateText);
        toolsEnergyText = (TextView) findViewById(R.id.toolsEnergyText);
        toolsMinusOneKgText = (TextView) findViewById(R.id.toolsMinusOneKgText);
        toolsSportText = (TextView) findViewById(R.id.toolsSportText);
        toolsBeautyText=(TextView)findViewById(R.id.toolsBeautyText);
        toolsMedicalText=(TextView)findViewById(R.id.toolsMedicalText);
        toolsBasalMetabolismText=(TextView)findViewById(R.id.toolsBasalMetabolismText);
        toolsNutritionText=(TextView)findViewById(R.id.toolsNutritionText);
        toolsFoodText=(TextView)findViewById(R.id.toolsFoodText);
        toolsPregnancyText=(TextView)findViewById(R.id.toolsPregnancyText);
        toolsWaistToHipText=(TextView)findViewById(R.id.toolsWaistToHipText);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the background layout or the title area closes the picker with RESULT_CANCELED and
        // no index.
        if (id == R.id.contentLayout||id==R.id.tools_title_temp) {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    public void onToolsItemClick(View v) {
        Intent i = new Intent();
        // The indices follow no on-screen order; the thirteen rows map to 0 through 12, each used
        // once. For example, toolsSportText gives 10 and toolsMedicalText gives 1. Any other view
        // id adds no extra but still returns RESULT_OK.
        switch (v.getId()) {
            case R.id.toolsWeightText:
                i.putExtra("index", 0);
                break;
            case R.id.toolsBmiText:
                i.putExtra("index", 2);
                break;
            case R.id.toolsFatRateText:
                i.putExtra("index", 4);
                break;
            case R.id.toolsEnergyText:
                i.putExtra("index", 6);
                break;
            case R.id.toolsSportText:
                i.putExtra("index", 10);
                break;
            case R.id.toolsBeautyText:
                i.putExtra("index", 12);
                break;
            case R.id.toolsMedicalText:
                i.putExtra("index",1);
                break;
            case R.id.toolsBasalMetabolismText:
                i.putExtra("index",3);
                break;
            case R.id.toolsNutritionText:
                i.putExtra("index",5);
                break;
            case R.id.toolsFoodText:
                i.putExtra("index",7);
                break;
            case R.id.toolsPregnancyText:
                i.putExtra("index",9);
                break;
            case R.id.toolsWaistToHipText:
                i.putExtra("index",11);
                break;
            case R.id.toolsMinusOneKgText:
                i.putExtra("index",8);
                break;
        }
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so that the exit plays no enter animation for the next
        // screen and fades this one out.
        overridePendingTransition(0, R.anim.alpha_out);
    }


    private int getStatusHeight() {
        int statusHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            statusHeight = getResources().getDimensionPixelSize(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
