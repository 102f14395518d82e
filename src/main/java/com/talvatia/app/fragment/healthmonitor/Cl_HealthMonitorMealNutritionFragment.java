/*
 * Draws a capped bar chart of vitamin and mineral amounts, labelled with the names in mealType.
 * setNutritionArr stores the values and tries to draw at once; if onInitView has not yet found the
 * view, that attempt is skipped. onLoadData2Remote then draws from the stored array, and any
 * exception while drawing is printed instead of thrown.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.os.Bundle;
import android.util.Log;

import com.github.mikephil.charting.data.BarData;
import com.talvatia.app.R;
import com.talvatia.app.utils.ChartUtil;
import com.talvatia.app.view.CapBarChart;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

/**
 * 维生素和无机盐等营养素柱状图
 */
public class Cl_HealthMonitorMealNutritionFragment extends BaseFragment {
    private CapBarChart nutritionChart;
    private float[] nutritionArr = null;
    /**
     * Fourteen labels, handed to ChartUtil.getBarData together with the stored value array.
     */
    private String[]    mealType = new String[]{
            "碘", "烟酸", "磷", "膳食纤维", "铜", "维生素E", "钠", "锌", "维生素A", "镁", "钙", "铁", "硒", "维生素C"
    };

    public void setNutritionArr(float[] nutritionArr) {
        this.nutritionArr = nutritionArr;
        showData();
    }

    private void showData() {
        try {
            if (nutritionArr != null && nutritionChart != null) {
                BarData barData = ChartUtil.getBarData(nutritionArr, mealType);
                // A warning is logged on every draw attempt that gets past both null checks.
                Log.w("qjq", "ggggggg");
                ChartUtil.showCapBarChart(nutritionChart, null, barData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        nutritionChart = (CapBarChart) rootView.findViewById(R.id.nutritionChart);
    }

    @Override
    protected void onLoadData2Remote() {
        showData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cl_fragment_meal_nutrition;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
