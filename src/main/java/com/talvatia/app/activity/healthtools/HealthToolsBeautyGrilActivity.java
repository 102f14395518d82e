/*
 * Displays six standard body girths (bust, arm, waist, hip, calf, thigh) passed as float intent
 * extras, one per TextView. A missing extra defaults to 0. The values are converted to text with
 * Float's default string form, so no unit or rounding is applied.
 */
package com.talvatia.app.activity.healthtools;

import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 标准围度
 *
 */

public class HealthToolsBeautyGrilActivity extends BaseActivity {

    /**
     * Boxed floats filled by autoboxing in onInitView, so none is null once the view is
     * initialized.
     */
    private Float bust;//胸
    private Float arm;//臂
    private Float waist;//腰
    private Float hip;//臀
    private Float calf;//小腿
    private Float thigh;//大腿

    @Override
    public int setLayoutResource() {
        return R.layout.beautygril_activity;
    }

    @Override
    protected void onInitView() {
        // A missing extra yields 0f, which is displayed as "0.0".
        bust = getIntent().getFloatExtra("bust", 0f);
        arm = getIntent().getFloatExtra("arm", 0f);
        waist = getIntent().getFloatExtra("waist", 0f);
        calf = getIntent().getFloatExtra("calf", 0f);
        hip = getIntent().getFloatExtra("hip", 0f);
        thigh = getIntent().getFloatExtra("thigh", 0f);
        initViews();
    }

    private void initViews() {
        setDefaultTitle().setLeftTitle("标准围度");
        //设置数值
        TextView textView42 = (TextView) findViewById(R.id.textView42);
        TextView textView421 = (TextView) findViewById(R.id.textView421);
        TextView textView422 = (TextView) findViewById(R.id.textView422);
        TextView textView423 = (TextView) findViewById(R.id.textView423);
        TextView textView424 = (TextView) findViewById(R.id.textView424);
        TextView textView425 = (TextView) findViewById(R.id.textView425);
        // Concatenating with "" uses Float.toString: 85.5f shows as "85.5" and 90f shows as
        // "90.0".
        textView42.setText(bust + "");
        textView421.setText(arm + "");
        // textView422 shows hip and textView423 shows waist, which differs from the field order.
        // The labels in the layout must follow these id pairings.
        textView422.setText(hip + "");
        textView423.setText(waist + "");
        textView424.setText(calf + "");
        textView425.setText(thigh + "");
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

}
