/*
 * Collects a body weight and an exercise type. When the host calls onButtonClick, it starts
 * Jq_ShowDialActivity with both, plus the exercise's kcal value. Tapping the weight row opens a
 * float picker over tvToolsOneWeight, and both onClick and onButtonClick read that view's tag as
 * the current weight. Tapping the style row has the host activity start Jq_SportStyleActivity, and
 * onActivityResult keeps the returned name and kcal in fields. The host must be a
 * BaseHealthyToolsActivity, because the view lifecycle casts getActivity() to register a touch
 * listener and later remove it.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_ShowDialActivity;
import com.talvatia.app.activity.healthtools.Jq_SportStyleActivity;
import com.talvatia.app.base.BaseHealthyToolsActivity;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class Whn_HealthToolsMinusneOneKilogramFragment extends BaseToolsFragment implements View.OnClickListener {

    private TextView tvToolsOneWeight, tvToolsOneStyle;
    /**
     * The launch in onClick and the check in onActivityResult share this request code, and a
     * returned sport is only accepted when the two match.
     */
    private final int request_code = 10;
    private String sportName;
    /**
     * Zero also marks "no sport chosen yet": onButtonClick rejects a zero kcal, and
     * onActivityResult falls back to 0 when the extra is absent.
     */
    private float sportKcal = 0;

    public static Whn_HealthToolsMinusneOneKilogramFragment newInstance() {
        return new Whn_HealthToolsMinusneOneKilogramFragment();
    }

    /**
     * Kept as a field so that onDestroyView unregisters the same instance that onCreateView
     * registered.
     */
    public BaseHealthyToolsActivity.MyTouchListener myOnTouchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whn_health_tools_one_kilogram_fragment, container, false);

        LinearLayout ll_tools_one_weigth = (LinearLayout) view.findViewById(R.id.ll_tools_one_weigth);
        ll_tools_one_weigth.setOnClickListener(this);

        LinearLayout ll_tools_one_style = (LinearLayout) view.findViewById(R.id.ll_tools_one_style);
        ll_tools_one_style.setOnClickListener(this);

        tvToolsOneWeight = (TextView) view.findViewById(R.id.tv_tools_one_weight);
        tvToolsOneStyle = (TextView) view.findViewById(R.id.tv_tools_one_style);

        myOnTouchListener = new BaseHealthyToolsActivity.MyTouchListener() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return false;
            }
        };
        ((BaseHealthyToolsActivity) getActivity()).registerMyTouchListener(myOnTouchListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((BaseHealthyToolsActivity) getActivity()).unregisterMyTouchListener(myOnTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tools_one_weigth:
                String weightStr = "60";
                Object weightObj = tvToolsOneWeight.getTag();
                // Without a tag the picker opens at 60. With a tag, the tag string is parsed, so a
                // non-numeric tag throws NumberFormatException here.
                float weightV = 0;
                if (weightObj != null) {
                    weightStr = weightObj.toString();
                    weightV = Float.parseFloat(weightStr);
                } else {
                    weightV = 60;
                }
                DialogUtils.showSelectFloatDialog(getActivity(), tvToolsOneWeight, "\u4f53\u91cd\uff08kg\uff09", 150, 25, weightV, "kg");
                break;
            case R.id.ll_tools_one_style:
                Intent intent = new Intent(getActivity(), Jq_SportStyleActivity.class);
                getActivity().startActivityForResult(intent, request_code);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code together with RESULT_OK updates the fields, so a cancelled
        // picker leaves the previous sport in place.
        if (requestCode == request_code && resultCode == getActivity().RESULT_OK) {
            sportName = data.getStringExtra("sportName");
            sportKcal = data.getFloatExtra("sportKcal", 0);
            tvToolsOneStyle.setText(sportName);
        }
    }

    @Override
    public void onButtonClick(int position) {
        super.onButtonClick(position);

        // A null tag means no weight has been picked yet, so the toast asks for one and nothing is
        // started.
        Object weightObj = tvToolsOneWeight.getTag();
        if (weightObj == null) {
            ToastUtils.popUpToast("\u8bf7\u9009\u62e9\u4f53\u91cd");
            return;
        }

        // Both a name and a nonzero kcal are required; a result that has a name but lacks the kcal
        // extra still fails here, because that extra defaults to 0.
        if (sportKcal == 0 || StringUtils.isEmpty(sportName)) {
            ToastUtils.popUpToast("\u8bf7\u9009\u62e9\u8fd0\u52a8\u65b9\u5f0f");
            return;
        }

        Intent intent = new Intent(getActivity(), Jq_ShowDialActivity.class);
        // The fragment extra tells Jq_ShowDialActivity which tool sent the request. The weight is
        // sent as a float parsed from the tag, so a tag of "62.5" becomes 62.5f.
        intent.putExtra("fragment", "OneKilogramFragment");
        intent.putExtra("weight", Float.parseFloat(weightObj.toString()));
        intent.putExtra("sportName", sportName);
        intent.putExtra("sportKcal", sportKcal);
        startActivity(intent);
    }
}
