/*
 * Collects sex, weight, height and age for two calculators that share this form. Each row opens a
 * number dialog on its TextView, and the dialog's chosen value is later read back from that
 * TextView's tag. onButtonClick requires all three tags, then starts Jq_ShowDialActivity with the
 * values and a "fragment" extra that depends on the type passed in.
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

public class HelthToolsSupersessionFragment extends BaseToolsFragment implements View.OnClickListener {

    private RadioButton tv_tools_bmr_men, tv_tools_bmr_woman;
    private TextView tvToolsBmrWeight, tvToolsBmrHeight, tvToolsBmrAge;

    public static HelthToolsSupersessionFragment newInstance() {
        return new HelthToolsSupersessionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helth_tools_supersession, container, false);

        RadioGroup rg_Sex = view.findViewById(R.id.ll_tools_bmr_sex);
        rg_Sex.setOnClickListener(this);
        LinearLayout llToolsBmrWeight = view.findViewById(R.id.ll_tools_bmr_weight);
        llToolsBmrWeight.setOnClickListener(this);
        LinearLayout llToolsBmrHeight = view.findViewById(R.id.ll_tools_bmr_heignt);
        llToolsBmrHeight.setOnClickListener(this);
        LinearLayout llToolsBmrAge = view.findViewById(R.id.ll_tools_bmr_age);
        llToolsBmrAge.setOnClickListener(this);

        tv_tools_bmr_men = (RadioButton) view.findViewById(R.id.tv_tools_bmr_men);
        tv_tools_bmr_woman = (RadioButton) view.findViewById(R.id.tv_tools_bmr_woman);

        tvToolsBmrWeight = (TextView) view.findViewById(R.id.tv_tools_bmr_weight);
        tvToolsBmrHeight = (TextView) view.findViewById(R.id.tv_tools_bmr_height);
        tvToolsBmrAge = (TextView) view.findViewById(R.id.tv_tools_bmr_age);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tools_bmr_weight:
                Object bmrWeight = tvToolsBmrWeight.getTag();
                float weight = 60.0f;
                if (null != bmrWeight) {
                    weight = Float.parseFloat(bmrWeight.toString());
                }
                // Weight uses a float dialog with bounds 150 and 25; height uses an integer dialog
                // with bounds 260 and 50, and age one with bounds 90 and 18.
                DialogUtils.showSelectFloatDialog(getActivity(), tvToolsBmrWeight, "体重（kg）", 150, 25, weight, "kg");
                break;
            case R.id.ll_tools_bmr_heignt:
                Object bmrHeight = tvToolsBmrHeight.getTag();
                int height = 170;
                if (null != bmrHeight) {
                    height = Integer.parseInt(bmrHeight.toString());
                }
                DialogUtils.showSelectNumberDialog(getActivity(), tvToolsBmrHeight, "身高（cm）", 260, 50, height, "cm");
                break;
            case R.id.ll_tools_bmr_age:
                Object bmrAge = tvToolsBmrAge.getTag();
                int age = 25;
                if (null != bmrAge) {
                    age = Integer.parseInt(bmrAge.toString());
                }
                DialogUtils.showSelectNumberDialog(getActivity(), tvToolsBmrAge, "年龄（岁）", 90, 18, age, "岁");
                break;
        }
    }

    @Override
    public void onButtonClick(int type) {
        super.onButtonClick(type);
        //获取体重
        Object bmrWeight = tvToolsBmrWeight.getTag();
        //获取身高
        Object bmrHeight = tvToolsBmrHeight.getTag();
        //获取年龄
        Object bmrAge = tvToolsBmrAge.getTag();
        if (null == bmrWeight) {
            ToastUtils.popUpToast("请选择体重");
            return;
        }
        if (null == bmrHeight) {
            ToastUtils.popUpToast("请选择身高");
            return;
        }
        if (null == bmrAge) {
            ToastUtils.popUpToast("请选择年龄");
            return;
        }
        //获取性别
        String bmrSex = tv_tools_bmr_men.isChecked() ? tv_tools_bmr_men.getText().toString() : tv_tools_bmr_woman.getText().toString();
        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        // The height tag is read as a float here, although the height dialog seeds it with an
        // integer parse; for example, tag "170" becomes 170.0f.
        intent.putExtra("height", Float.parseFloat(bmrHeight.toString()));
        intent.putExtra("weight", Float.parseFloat(bmrWeight.toString()));
        intent.putExtra("age", Integer.parseInt(bmrAge.toString()));
        intent.putExtra("sex", bmrSex.toString());
        // Type 3 sends "BaseMetabolismFragment" and type 6 sends "DailyEnergyFragment"; with any
        // other type, no "fragment" extra is added.
        if (type == 3) {
            intent.putExtra("fragment", "BaseMetabolismFragment");
        }
        if (type == 6) {
            intent.putExtra("fragment", "DailyEnergyFragment");
        }
        startActivity(intent);
    }
}
