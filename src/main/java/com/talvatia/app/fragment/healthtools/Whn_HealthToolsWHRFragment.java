/*
 * Collects a waist and a hip measurement plus sex, and starts Jq_ShowDialActivity with them as the
 * waist, hip and sex extras when the host calls onButtonClick. Despite their names,
 * tvToolsWhrWeight carries the waist value and tvToolsWhrHeight the hip value. Each value is kept
 * in the view's tag after the float picker opened from the matching row. Nothing is sent until
 * both tags are set.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_ShowDialActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class Whn_HealthToolsWHRFragment extends BaseToolsFragment implements View.OnClickListener {

    private RadioButton tv_tools_whr_men, tv_tools_whr_woman;
    private TextView tvToolsWhrWeight, tvToolsWhrHeight;

    public static Whn_HealthToolsWHRFragment newInstance() {
        return new Whn_HealthToolsWHRFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whn_health_tools_whr_fragment, container, false);
        RadioGroup ll_tools_whr_sex = (RadioGroup) view.findViewById(R.id.ll_tools_whr_sex);
        ll_tools_whr_sex.setOnClickListener(this);

        LinearLayout ll_tools_whr_weight = (LinearLayout) view.findViewById(R.id.ll_tools_whr_weight);
        ll_tools_whr_weight.setOnClickListener(this);

        LinearLayout ll_tools_whr_heignt = (LinearLayout) view.findViewById(R.id.ll_tools_whr_heignt);
        ll_tools_whr_heignt.setOnClickListener(this);

        tv_tools_whr_men = (RadioButton) view.findViewById(R.id.tv_tools_whr_men);
        tv_tools_whr_woman = (RadioButton) view.findViewById(R.id.tv_tools_whr_woman);

        tvToolsWhrWeight = (TextView) view.findViewById(R.id.tv_tools_whr_weight);
        tvToolsWhrHeight = (TextView) view.findViewById(R.id.tv_tools_whr_height);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tools_whr_weight:
                // With no tag yet, the picker starts at 70.0. Otherwise the stored tag string is
                // parsed, and a non-numeric tag throws NumberFormatException.
                String weightStr = "70.0";
                Object weightObj = tvToolsWhrWeight.getTag();

                if (weightObj != null) {
                    weightStr = weightObj.toString();
                }

                float weightV = Float.parseFloat(weightStr);
                DialogUtils.showSelectFloatDialog(getActivity(), tvToolsWhrWeight, "\u8170\u56f4\uff08cm\uff09", 150, 50, weightV, "cm");
                break;
            case R.id.ll_tools_whr_heignt:
                // Hip defaults to 100.0 in the same way. This picker receives 300 and 50, where
                // the waist picker receives 150 and 50.
                String heightStr = "100.0";
                Object heightObj = tvToolsWhrHeight.getTag();
                if (heightObj != null) {
                    heightStr = heightObj.toString();
                }
                float heightV = Float.parseFloat(heightStr);
                DialogUtils.showSelectFloatDialog(getActivity(), tvToolsWhrHeight, "\u81c0\u56f4\uff08cm\uff09", 300, 50, heightV, "cm");
                break;
        }
    }

    @Override
    public void onButtonClick(int position) {
        super.onButtonClick(position);
        Object weightObj = tvToolsWhrWeight.getTag();
        Object heightObj = tvToolsWhrHeight.getTag();
        // Waist is checked before hip, so when both are missing only the waist prompt appears.
        if (weightObj == null) {
            ToastUtils.popUpToast("\u8bf7\u9009\u62e9\u8170\u56f4");
            return;
        }
        if (heightObj == null) {
            ToastUtils.popUpToast("\u8bf7\u9009\u62e9\u81c0\u56f4");
            return;
        }
        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        intent.putExtra("fragment", "WaistHip");
        // Each tag is parsed again here; for example, a waist tag of "80" and a hip tag of "95"
        // are sent as 80.0f and 95.0f.
        intent.putExtra("waist", Float.parseFloat(weightObj.toString()));
        intent.putExtra("hip", Float.parseFloat(heightObj.toString()));
        // The woman button's label is sent when that button is checked, and the men button's label
        // otherwise, so with neither checked the men label is sent.
        intent.putExtra("sex", tv_tools_whr_woman.isChecked() ? tv_tools_whr_woman.getText().toString() : tv_tools_whr_men.getText().toString());
        startActivity(intent);
    }
}
