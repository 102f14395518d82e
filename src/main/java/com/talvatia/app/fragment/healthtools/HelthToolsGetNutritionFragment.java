/*
 * Lets the user pick a food and a weight, then opens the nutrition screen for that amount. The
 * food comes back from Jq_FoodsActivity through onActivityResult and is kept in the food field.
 * The weight is picked from a list of 25 g steps, and the chosen entry is read from the weight
 * view's tag. onButtonClick requires both and converts the tag into grams before starting
 * Jq_FoodsFragment_NutritionNum.
 */
package com.talvatia.app.fragment.healthtools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthtools.Jq_FoodsActivity;
import com.talvatia.app.activity.healthtools.Jq_FoodsFragment_NutritionNum;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HelthToolsGetNutritionFragment extends BaseToolsFragment implements View.OnClickListener {

    private TextView tv_food, tv_food_weight;
    private String TAG = "HelthToolsGetNutritionFragment";
    /**
     * Empty until a food is returned; onButtonClick treats empty as not chosen.
     */
    private String food = "";
    private final static int FOOD_REQUEST = 10;

    public static HelthToolsGetNutritionFragment newInstance() {
        return new HelthToolsGetNutritionFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_helth_tools_getnutrition, container, false);
        tv_food = (TextView) root.findViewById(R.id.tv_tools_heart_food);
        tv_food_weight = (TextView) root.findViewById(R.id.tv_tools_heart_food_weight);
        tv_food.setOnClickListener(this);
        tv_food_weight.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tools_heart_food:
                Intent intent = new Intent(getActivity(), Jq_FoodsActivity.class);
                // Launched from the activity with request code 10.
                getActivity().startActivityForResult(intent, FOOD_REQUEST);
                break;
            case R.id.tv_tools_heart_food_weight:
                Object obj = tv_food_weight.getTag();
                int defaultWeight;
                if (null != obj) {
                    defaultWeight = Integer.parseInt(obj.toString());
                } else {
                    // The tag is passed to the picker as its start value, and onButtonClick treats
                    // the same tag as an index into this list.
                    defaultWeight = 0;
                }

                // 可选重量：25g 到 500g，步长 25g
                String[] arr = new String[20];
                for (int i = 1; i <= arr.length; i++) {
                    // Index k holds (k+1)*25; for example, arr[3] is "100".
                    arr[i - 1] = i * 25 + "";
                }

                DialogUtils.showSelectNumberDialogStr(getActivity(), tv_food_weight, "食物重量（g）", arr, defaultWeight, "g");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FOOD_REQUEST:
                if (resultCode == getActivity().RESULT_OK) {
                    // A null intent clears the food text, but the food field keeps any earlier
                    // value.
                    if (data == null || data.equals("")) {
                        tv_food.setText("");
                    } else {
                        Bundle b = data.getExtras();
                        // Only the "foodName" extra is read from the returned bundle.
                        food = b.getString("foodName");
                        tv_food.setText(food);
                    }
                }
                break;
        }
    }

    @Override
    public void onButtonClick(int currentType) {
        super.onButtonClick(currentType);
        Object obj = tv_food_weight.getTag();
        // Food is checked before weight, so when neither is chosen only the food toast appears.
        if (StringUtils.isEmpty(food)) {
            ToastUtils.popUpToast("请选择食物");
            return;
        }
        if (obj == null) {
            ToastUtils.popUpToast("请选择食物重量");
            return;
        }

        Intent intent = new Intent(getActivity(), Jq_FoodsFragment_NutritionNum.class);
        intent.putExtra("food", food);
        // The tag is treated as a zero-based index into the 25 g list: tag 3 gives 25 × (3 + 1) =
        // 100, sent as the string "100".
        intent.putExtra("num", 25 * (Integer.parseInt(obj.toString()) + 1) + "");
        startActivity(intent);
    }

}
