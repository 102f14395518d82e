/*
 * Collects body weight, a sport and a duration, then opens the result dial screen with them.
 * Weight and minutes are picked through DialogUtils dialogs that write into the TextViews, and
 * onClick reads each view's tag back as the dialog's starting value. The sport comes from a
 * separate activity launched for a result and is stored as its name plus a kcal value.
 * onButtonClick checks all three in order and only then starts Jq_ShowDialActivity with the parsed
 * values.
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
import com.talvatia.app.activity.healthtools.Jq_SportStyleActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class Cl_HealthToolsSportEnergyFragment extends BaseToolsFragment implements View.OnClickListener {

    public static Cl_HealthToolsSportEnergyFragment newInstance() {
        return new Cl_HealthToolsSportEnergyFragment();
    }

    private TextView toolsSportWeightText, toolsSportStyleText, toolsSportTimeText;
    /**
     * Request code that onActivityResult matches to recognise the sport-choice result.
     */
    private final int request_code = 10;
    /**
     * Zero means no sport has been chosen yet, and onButtonClick rejects it.
     */
    private float sportKcal = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cl_fragment_sport_energy, container, false);
        toolsSportWeightText = (TextView) root.findViewById(R.id.toolsSportWeightText);
        toolsSportStyleText = (TextView) root.findViewById(R.id.toolsSportStyleText);
        toolsSportTimeText = (TextView) root.findViewById(R.id.toolsSportTimeText);

        root.findViewById(R.id.toolsSportWeightLayout).setOnClickListener(this);
        root.findViewById(R.id.toolsSportStyleLayout).setOnClickListener(this);
        root.findViewById(R.id.toolsSportTimeLayout).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        Object obj;
        switch (v.getId()) {
            case R.id.toolsSportWeightLayout:
                // A non-null tag is taken as the last weight and parsed as a float; without one
                // the dialog opens at 60 kg, with 150 and 25 as its bound arguments.
                obj = toolsSportWeightText.getTag();
                float defaultW;
                if (null != obj) {
                    defaultW = Float.parseFloat(obj.toString());
                } else {
                    defaultW = 60;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), toolsSportWeightText, "体重（kg）", 150, 25, defaultW, "kg");
                break;
            case R.id.toolsSportStyleLayout:
                Intent intent = new Intent(getActivity(), Jq_SportStyleActivity.class);
                // Started from the activity rather than the fragment, with request code 10.
                getActivity().startActivityForResult(intent, request_code);
                break;
            case R.id.toolsSportTimeLayout:
                obj = toolsSportTimeText.getTag();
                int defaultT;
                if (null != obj) {
                    // Minutes default to 30 when no tag is set yet.
                    defaultT = Integer.parseInt(obj.toString());
                } else {
                    defaultT = 30;
                }
                DialogUtils.showSelectNumberDialog(getActivity(), toolsSportTimeText, "时间（分钟）", 200, 10, defaultT, "分钟");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == request_code && resultCode == getActivity().RESULT_OK) {
            String sportName = data.getStringExtra("sportName");
            // The kcal extra defaults to 0, which onButtonClick treats as no sport chosen.
            sportKcal = data.getFloatExtra("sportKcal", 0);
            toolsSportStyleText.setText(sportName);
        }
    }


    @Override
    public void onButtonClick(int currentType) {
        super.onButtonClick(currentType);
        // Checks run in the order weight, sport, time; the first missing one shows its toast and
        // stops the launch.
        Object obj = toolsSportWeightText.getTag();
        if (obj == null) {
            ToastUtils.popUpToast("请选择体重");
            return;
        }
        String text = toolsSportStyleText.getText().toString();
        // A sport counts as chosen only with a nonzero kcal value and non-empty name text.
        if (sportKcal == 0 || StringUtils.isEmpty(text)) {
            ToastUtils.popUpToast("请选择动方式");
            return;
        }
        obj = toolsSportTimeText.getTag();
        if (obj == null) {
            ToastUtils.popUpToast("请选择运动时间");
            return;
        }
        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        intent.putExtra("sportName", text);
        // Weight and minutes are re-read from the view tags, parsed as float and int respectively,
        // so each tag must hold a plain number string.
        intent.putExtra("weight", Float.parseFloat(toolsSportWeightText.getTag().toString()));
        intent.putExtra("minutes", Integer.parseInt(toolsSportTimeText.getTag().toString()));
        intent.putExtra("sportKcal", sportKcal);
        intent.putExtra("fragment", "JQ_SportEnergyFragment");
        startActivity(intent);
    }

}
