/*
 * Computes nothing itself: it collects weight and height through number dialogs and opens
 * Jq_ShowDialActivity with the body mass index screen selected. Each row's dialog is seeded from
 * the value stored in its TextView's tag, and onButtonClick reads the same tags.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_ShowDialActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * @des BMI健康测试
 * @packgename com.talvatia.app.fragment.healthtools
 */
public class Whn_HealthToolsBMIFragment extends BaseToolsFragment implements View.OnClickListener  {

    private TextView tvToolsBmiWeight, tvToolsBmiHeight;

    public static Whn_HealthToolsBMIFragment newInstance() {
        return new Whn_HealthToolsBMIFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whn_health_tools_bmi_fragment, container, false);
        LinearLayout llToolsBmiWeight = (LinearLayout) view.findViewById(R.id.ll_tools_bmi_weight);
        llToolsBmiWeight.setOnClickListener(this);

        LinearLayout llToolsBmiHeight = (LinearLayout) view.findViewById(R.id.ll_tools_bmi_height);
        llToolsBmiHeight.setOnClickListener(this);

        tvToolsBmiWeight = (TextView) view.findViewById(R.id.tv_tools_bmi_weight);
        tvToolsBmiHeight = (TextView) view.findViewById(R.id.tv_tools_bmi_height);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tools_bmi_weight:
                Object bmiWeight = tvToolsBmiWeight.getTag();
                float weight = 60.0f;
                if (null != bmiWeight) {
                    weight = Float.parseFloat(bmiWeight.toString());
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tvToolsBmiWeight, "体重（kg）", 150, 25, weight, "kg");
                break;
            case R.id.ll_tools_bmi_height:
                Object bmrHeight = tvToolsBmiHeight.getTag();
                int height = 170;
                if (null != bmrHeight) {
                    height = Integer.parseInt(bmrHeight.toString());
                }
                DialogUtils.showSelectNumberDialog(getActivity(), tvToolsBmiHeight, "身高（cm）", 260, 50, height, "cm");
                break;
        }
    }

    @Override
    public void onButtonClick(int type) {
        super.onButtonClick(type);
        //获取体重
        Object bmiWeight = tvToolsBmiWeight.getTag();
        if (null == bmiWeight) {
            ToastUtils.popUpToast("请选择体重");
            return;
        }
        Object bmiHeight = tvToolsBmiHeight.getTag();
        if (null == bmiHeight) {
            ToastUtils.popUpToast("请选择身高");
            return;
        }

        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        intent.putExtra("weight", Float.parseFloat(bmiWeight.toString()));
        intent.putExtra("height", Float.parseFloat(bmiHeight.toString()));
        intent.putExtra("fragment", "BodyMassIndexFragment");

        startActivity(intent);
    }
}
