/*
 * Draws a capped bar chart of intake across eleven food groups. Values arrive through
 * setStructureArr, and onInitView looks up the CapBarChart. showData renders only when both are
 * non-null, and onLoadData2Remote calls it again so stored values are drawn once the view exists.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.os.Bundle;

import com.github.mikephil.charting.data.BarData;
import com.talvatia.app.R;
import com.talvatia.app.utils.ChartUtil;
import com.talvatia.app.view.CapBarChart;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

/**
 * 饮食结构柱状图
 */
public class Cl_HealthMonitorMealStructureFragment extends BaseFragment {
    private CapBarChart structureChart;
    private float[] structureArr = null;
    /**
     * Eleven group labels, handed to ChartUtil.getBarData as the bar names.
     */
    private String[] mealType = new String[]{
            "谷类及制品", "小吃、糕点、速食食品", "蔬菜", "菌、藻类", "水果", "干豆及豆制品", "肉类", "水产类", "蛋及制品", "奶及奶制品", "坚果"
    };

    public void setStructureArr(float[] structureArr) {
        this.structureArr = structureArr;
        showData();
    }

    private void showData() {
        // An exception while building or drawing the bars is caught and printed here, so it never
        // reaches the caller.
        try {
            if (structureArr != null && structureChart != null) {
                BarData barData = ChartUtil.getBarData(structureArr, mealType);
                ChartUtil.showCapBarChart(structureChart, null, barData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        structureChart = (CapBarChart) rootView.findViewById(R.id.structureChart);
    }


    @Override
    protected void onLoadData2Remote() {
        showData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cl_fragment_meal_structure;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
