/*
 * Gathers seven body measurements in centimetres, height plus six girths, and passes them to the
 * dial screen. Each row opens a float-picker dialog from DialogUtils that writes into its TextView
 * with a " cm" unit. The dialog starts from the view's tag when one is set, or else from a fixed
 * per-field default. onButtonClick checks the rows in a fixed order by looking for "cm" in the
 * displayed text and parses the number before the first space. It then launches
 * Jq_ShowDialActivity with all seven values as Float extras.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_ShowDialActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HelthToolsBeautyGrilFragment extends BaseToolsFragment implements View.OnClickListener {

    /**
     * Each TextView's text holds the chosen value plus unit, and its tag, when set, is read back
     * as the dialog's starting value.
     */
    private TextView tv_height, tv_yao_wei, tv_tun_wei, tv_xiong_wei, tv_bi_wei, tv_da_tui_wei, tv_xiao_tui_wei;

    public static HelthToolsBeautyGrilFragment newInstance() {
        return new HelthToolsBeautyGrilFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_helth_tools_beauty_gril, container, false);

        View ll_height = root.findViewById(R.id.ll_height);
        tv_height = (TextView) root.findViewById(R.id.tv_height);

        View ll_yao_wei = root.findViewById(R.id.ll_yao_wei);
        ll_yao_wei.setOnClickListener(this);
        tv_yao_wei = (TextView) root.findViewById(R.id.tv_yao_wei);

        View ll_tun_wei = root.findViewById(R.id.ll_tun_wei);
        ll_tun_wei.setOnClickListener(this);
        tv_tun_wei = (TextView) root.findViewById(R.id.tv_tun_wei);

        View ll_xiong_wei = root.findViewById(R.id.ll_xiong_wei);
        ll_xiong_wei.setOnClickListener(this);
        tv_xiong_wei = (TextView) root.findViewById(R.id.tv_xiong_wei);

        View ll_bi_wei = root.findViewById(R.id.ll_bi_wei);
        ll_bi_wei.setOnClickListener(this);
        tv_bi_wei = (TextView) root.findViewById(R.id.tv_bi_wei);

        View ll_da_tui_wei = root.findViewById(R.id.ll_da_tui_wei);
        ll_da_tui_wei.setOnClickListener(this);
        tv_da_tui_wei = (TextView) root.findViewById(R.id.tv_da_tui_wei);

        View ll_xiao_tui_wei = root.findViewById(R.id.ll_xiao_tui_wei);
        ll_xiao_tui_wei.setOnClickListener(this);
        tv_xiao_tui_wei = (TextView) root.findViewById(R.id.tv_xiao_tui_wei);

        ll_height.setOnClickListener(this);

        return root;
    }

    @Override
    public void onButtonClick(int currentType) {
        // The presence of "cm" in the text is the sign that a value was chosen, since every picker
        // dialog here is given the " cm" unit.
        if (!tv_height.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择身高");
            return;
        }
        // Text like "165.5 cm" splits on the space to "165.5", so the number must come first in
        // the text for parsing to work.
        Float height = Float.parseFloat(tv_height.getText().toString().split(" ")[0]);
        // The remaining checks follow the same pattern in the order waist, hip, bust, arm, thigh,
        // calf; the first missing value shows its own toast and nothing is launched.
        if (!tv_yao_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择腰围");
            return;
        }
        Float waist = Float.parseFloat(tv_yao_wei.getText().toString().split(" ")[0]);
        if (!tv_tun_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择臀围");
            return;
        }
        Float hip = Float.parseFloat(tv_tun_wei.getText().toString().split(" ")[0]);
        if (!tv_xiong_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择胸围");
            return;
        }
        Float bust = Float.parseFloat(tv_xiong_wei.getText().toString().split(" ")[0]);
        if (!tv_bi_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择臂围");
            return;
        }
        Float arm = Float.parseFloat(tv_bi_wei.getText().toString().split(" ")[0]);
        if (!tv_da_tui_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择大腿围");
            return;
        }
        Float thigh = Float.parseFloat(tv_da_tui_wei.getText().toString().split(" ")[0]);

        if (!tv_xiao_tui_wei.getText().toString().contains("cm")) {
            ToastUtils.popUpToast("请选择小腿围");
            return;
        }
        Float calf = Float.parseFloat(tv_xiao_tui_wei.getText().toString().split(" ")[0]);

        // The "fragment" extra carries a fixed label that the dial screen receives along with the
        // seven measurements.
        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        intent.putExtra("fragment", "BeautyIndexFragment");
        intent.putExtra("height", height);
        intent.putExtra("waist", waist);
        intent.putExtra("bust", bust);
        intent.putExtra("calf", calf);
        intent.putExtra("hip", hip);
        intent.putExtra("thigh", thigh);
        intent.putExtra("arm", arm);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_height:
                // obj is declared in this first case and reused by the later ones, because all
                // cases of a switch share one scope.
                Object obj = tv_height.getTag();
                float defaultH;
                if (null != obj) {
                    // A set tag is parsed as a float, so it must hold a plain number string or
                    // parsing throws NumberFormatException.
                    defaultH = Float.parseFloat(obj.toString());
                } else {
                    // Height opens at 160 cm without a tag, and its dialog gets 260 and 50 as
                    // bound arguments.
                    defaultH = 160;
                }
                // The unit is passed as " cm" with a leading space, which is what lets
                // onButtonClick split the number off at the space.
                DialogUtils.showSelectFloatDialog(getActivity(), tv_height, "身高（cm）", 260, 50, defaultH, " cm");
                break;
            case R.id.ll_yao_wei:
                obj = tv_yao_wei.getTag();
                float defaultW;
                if (null != obj) {
                    defaultW = Float.parseFloat(obj.toString());
                } else {
                    // Each girth has its own fallback starting value: waist 59.2, hip 86.4, bust
                    // 84.8, arm 24.7, thigh 49.4, calf 28.8.
                    defaultW = 59.2f;
                }
                // Waist uses bounds 150 and 50. Hip and bust share 300 and 50, while arm, thigh
                // and calf use 120 and 20.
                DialogUtils.showSelectFloatDialog(getActivity(), tv_yao_wei, "腰围（cm）", 150, 50, defaultW, " cm");
                break;
            case R.id.ll_tun_wei:
                obj = tv_tun_wei.getTag();
                float defaultT;
                if (null != obj) {
                    defaultT = Float.parseFloat(obj.toString());
                } else {
                    defaultT = 86.4f;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tv_tun_wei, "臀围（cm）", 300, 50, defaultT, " cm");
                break;
            case R.id.ll_xiong_wei:
                obj = tv_xiong_wei.getTag();
                float defaultX;
                if (null != obj) {
                    defaultX = Float.parseFloat(obj.toString());
                } else {
                    defaultX = 84.8f;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tv_xiong_wei, "胸围（cm）", 300, 50, defaultX, " cm");
                break;
            case R.id.ll_bi_wei:
                obj = tv_bi_wei.getTag();
                float defaultB;
                if (null != obj) {
                    defaultB = Float.parseFloat(obj.toString());
                } else {
                    defaultB = 24.7f;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tv_bi_wei, "臂围（cm）", 120, 20, defaultB, " cm");
                break;
            case R.id.ll_da_tui_wei:
                obj = tv_da_tui_wei.getTag();
                float defaultD;
                if (null != obj) {
                    defaultD = Float.parseFloat(obj.toString());
                } else {
                    defaultD = 49.4f;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tv_da_tui_wei, "大腿围（cm）", 120, 20, defaultD, " cm");
                break;
            case R.id.ll_xiao_tui_wei:
                obj = tv_xiao_tui_wei.getTag();
                float defaultXT;
                if (null != obj) {
                    defaultXT = Float.parseFloat(obj.toString());
                } else {
                    defaultXT = 28.8f;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tv_xiao_tui_wei, "小腿围（cm）", 120, 20, defaultXT, " cm");
                break;
            default:
                break;
        }
    }

}
