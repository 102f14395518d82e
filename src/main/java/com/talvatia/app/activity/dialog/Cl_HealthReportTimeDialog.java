/*
 * Year picker activity: the caller passes year labels in yearArrs and, optionally, the current
 * year. The wheel's value is an index into that array. Ok returns the chosen label parsed as an
 * int under "dateTime".
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.talvatia.app.R;

import java.util.Arrays;

/**
 * 类描述：年份滚动选择器
 */

public class Cl_HealthReportTimeDialog extends Activity implements View.OnClickListener {
    private int currentTime;
    private String[] yearArrs;
    private NumberPicker numberPicker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cl_health_report_time_dialog);
        // A value of 0 means no preselection, so the wheel starts at index 0.
        currentTime = getIntent().getIntExtra("currentTime",0);
        yearArrs = getIntent().getStringArrayExtra("yearArrs");
        initViews();
    }

    private void initViews() {
        Button okBtn = (Button)findViewById(R.id.btn_ok);
        ImageView closeImg = (ImageView)findViewById(R.id.iv_health_close);
        numberPicker = (NumberPicker)findViewById(R.id.numberPicker);
        okBtn.setOnClickListener( this );
        closeImg.setOnClickListener( this );
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setDisplayedValues(yearArrs);//设置显示值
        // yearArrs must be present, since its length sets the range.
        numberPicker.setMaxValue(yearArrs.length-1);
        numberPicker.setMinValue(0);
        if(currentTime!=0){
            // The year is matched as its decimal string, so the labels must be plain year numbers.
            int index = Arrays.asList(yearArrs).indexOf(String.valueOf(currentTime));
            numberPicker.setValue(index);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                Intent intent = new Intent();
                // The label is parsed back to an int, so every entry must be numeric.
                intent.putExtra("dateTime", Integer.parseInt(yearArrs[numberPicker.getValue()]));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_health_close:
                // No setResult here, so the caller receives Activity's default RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);//去除界面切换动画
    }
}
