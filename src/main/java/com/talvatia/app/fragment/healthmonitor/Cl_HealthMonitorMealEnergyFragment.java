/*
 * Shows a three-slice pie chart of fat, carbohydrate and protein values. Values arrive through
 * setEnergyArr, and onInitView looks up the chart view. showData draws only when both exist, so
 * whichever of setEnergyArr and onLoadData2Remote runs after the view is found does the drawing.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.os.Bundle;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.talvatia.app.R;
import com.talvatia.app.utils.ChartUtil;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

/**
 * 脂肪、碳水化合物、蛋白质3大营养素饼图
 */
public class Cl_HealthMonitorMealEnergyFragment extends BaseFragment {
    private PieChart energyChart;
    /**
     * Null until setEnergyArr is called, and showData draws nothing while it is null.
     */
    private float[] energyArr = null;
    private String[] mParties = new String[]{
            "脂肪", "碳水化合物", "蛋白质"
    };

    public void setEnergyArr(float[] energyArr) {
        this.energyArr = energyArr;
        showData();
    }

    private void showData() {
        // An exception from building or drawing the pie data is printed and does not propagate out
        // of setEnergyArr or onLoadData2Remote.
        try {
            if (energyArr != null && energyChart != null) {
                PieData pieData = ChartUtil.getPieData(energyArr, mParties);
                ChartUtil.showPieChart(energyChart, null, pieData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        energyChart = (PieChart) rootView.findViewById(R.id.energyChart);
    }

    @Override
    protected void onLoadData2Remote() {
        showData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cl_fragment_meal_energy;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
