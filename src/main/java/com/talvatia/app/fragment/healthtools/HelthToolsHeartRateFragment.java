/*
 * Collects a heart rate and an age through number-picker dialogs and opens the dial screen with
 * them. Each row's dialog writes into its TextView. The view's tag is read back as the dialog's
 * starting value and, in onButtonClick, as the chosen number. onButtonClick requires both tags
 * before starting Jq_ShowDialActivity with the two values as int extras.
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

public class HelthToolsHeartRateFragment extends BaseToolsFragment implements View.OnClickListener {

    private TextView tvToolsHeartRate;
    private TextView tvToolsHeartAge;

    public static HelthToolsHeartRateFragment newInstance() {
        return new HelthToolsHeartRateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_helth_tools_heart_rate, container, false);
        LinearLayout ll_tools_Rate = (LinearLayout) root.findViewById(R.id.ll_tools_rate);
        LinearLayout ll_tools_rate_age = (LinearLayout) root.findViewById(R.id.ll_tools_rate_age);
        ll_tools_Rate.setOnClickListener(this);
        ll_tools_rate_age.setOnClickListener(this);
        tvToolsHeartRate = (TextView) root.findViewById(R.id.tv_tools_heart_rate);
        tvToolsHeartAge = (TextView) root.findViewById(R.id.tv_tools_heart_age);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Shared by both cases to hold the clicked row's tag.
        Object obj;
        switch (v.getId()) {
            case R.id.ll_tools_rate: //心率
                obj = tvToolsHeartRate.getTag();
                int defaultRate;
                if (null != obj) {
                    // A set tag must hold an integer string, or parsing throws
                    // NumberFormatException.
                    defaultRate = Integer.parseInt(obj.toString());
                } else {
                    defaultRate = 75;
                }
                // Starts at 75 without a tag, with 200 and 0 as the dialog's bound arguments.
                DialogUtils.showSelectNumberDialog(getActivity(), tvToolsHeartRate, "心率（次/分）", 200, 0, defaultRate, "次/分");

                break;
            case R.id.ll_tools_rate_age: //年龄
                obj = tvToolsHeartAge.getTag();
                int defaultAge;
                if (null != obj) {
                    defaultAge = Integer.parseInt(obj.toString());
                } else {
                    defaultAge = 25;
                }
                // Age starts at 25, with 90 and 18 as the bound arguments.
                DialogUtils.showSelectNumberDialog(getActivity(), tvToolsHeartAge, "年龄（岁）", 90, 18, defaultAge, "岁");

                break;
            default:
                break;
        }
    }


    @Override
    public void onButtonClick(int currentType) {
        super.onButtonClick(currentType);
        // Rate is checked before age; the first missing one shows its toast and nothing is
        // launched.
        Object obj = tvToolsHeartRate.getTag();
        if (obj == null) {
            ToastUtils.popUpToast("请选择心率");
            return;
        }
        Object objAge = tvToolsHeartAge.getTag();
        if (objAge == null) {
            ToastUtils.popUpToast("请选择年龄");
            return;
        }
        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        // The "fragment" extra carries a fixed label along with the parsed rate and age.
        intent.putExtra("fragment", "CortiSlimHeartRateFragment");
        intent.putExtra("heartRate", Integer.parseInt(obj.toString()));
        intent.putExtra("age", Integer.parseInt(objAge.toString()));
        startActivity(intent);
    }


}
