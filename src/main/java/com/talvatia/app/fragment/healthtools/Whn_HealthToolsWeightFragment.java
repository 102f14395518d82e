/*
 * Collects a height and a sex, and starts Jq_ShowDialActivity with them under the
 * StandardWeightFragment tool name when the host calls onButtonClick. The height row opens an
 * integer picker over tv_tools_weight_height, whose tag holds the chosen height. That tag is the
 * only input checked before launch. Sex is not stored anywhere; it is read from the two radio
 * buttons at launch time.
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

public class Whn_HealthToolsWeightFragment extends BaseToolsFragment implements View.OnClickListener {

    private RadioGroup ll_tools_weight_sex;
    private RadioButton tv_tools_weight_men;
    private RadioButton tv_tools_weight_woman;
    public LinearLayout ll_tools_weight_height;
    public TextView tv_tools_weight_height;


    public static Whn_HealthToolsWeightFragment newInstance() {
        return new Whn_HealthToolsWeightFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whn_health_tools_weight_fragment, container, false);
        ll_tools_weight_sex = (RadioGroup) view.findViewById(R.id.ll_tools_weight_sex);
        ll_tools_weight_sex.setOnClickListener(this);
        ll_tools_weight_height = (LinearLayout) view.findViewById(R.id.ll_tools_weight_height);
        ll_tools_weight_height.setOnClickListener(this);
        tv_tools_weight_height = (TextView) view.findViewById(R.id.tv_tools_weight_height);
        tv_tools_weight_men = (RadioButton) view.findViewById(R.id.tv_tools_weight_men);
        tv_tools_weight_men.setOnClickListener(this);
        tv_tools_weight_woman = (RadioButton) view.findViewById(R.id.tv_tools_weight_woman);
        tv_tools_weight_woman.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        String heightStr;
        switch (v.getId()) {
            case R.id.ll_tools_weight_height:
                heightStr = "170";
                Object heightObj = tv_tools_weight_height.getTag();
                // The picker opens at 170 until a height is chosen. After that the tag is parsed
                // with Integer.parseInt, so it must be a whole-number string or this throws
                // NumberFormatException.
                int heightV = 170;
                if (heightObj != null) {
                    heightStr = heightObj.toString();
                    heightV = Integer.parseInt(heightStr);
                }
                DialogUtils.showSelectNumberDialog(getActivity(), tv_tools_weight_height, "\u8eab\u9ad8\uff08cm\uff09", 260, 100, heightV, "cm");
                break;
            case R.id.tv_tools_weight_men:
                String manStr = tv_tools_weight_men.getText().toString();
                break;
            case R.id.tv_tools_weight_woman:
                String womanStr = tv_tools_weight_woman.getText().toString();
                break;
        }
    }

    @Override
    public void onButtonClick(int position) {
        super.onButtonClick(position);

        Object heightObj = tv_tools_weight_height.getTag();
        // A missing tag means no height has been picked, so the toast asks for one and nothing is
        // started.
        if (heightObj == null) {
            ToastUtils.popUpToast("\u8bf7\u9009\u62e9\u8eab\u9ad8");
            return;
        }
        // The men label is sent when that button is checked and the woman label otherwise, so with
        // neither checked the woman label is sent, the reverse of the waist-hip tool.
        String sex = tv_tools_weight_men.isChecked() ? tv_tools_weight_men.getText().toString() : tv_tools_weight_woman.getText().toString();

        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        // Height is sent as a float even though the picker works in integers; for example, a tag
        // of "175" becomes 175.0f.
        intent.putExtra("height", Float.parseFloat(heightObj.toString()));
        intent.putExtra("sex", sex.toString());
        intent.putExtra("fragment", "StandardWeightFragment");
        startActivity(intent);
    }
}
