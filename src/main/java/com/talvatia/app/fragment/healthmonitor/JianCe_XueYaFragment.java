/*
 * Shows the latest blood pressure pair on a two-ring gauge and both series on a line chart.
 * initView builds the views, and initData runs the base initialization and requests both codes in
 * one call. getDataSuc splits the Gson-parsed reply by code with ChartViewUtils.getListForCode.
 * The newest 10018 record feeds the outer ring and the first number of the label. The newest 10023
 * record feeds the inner ring, the second number and the date.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BloodPressureChartView;
import com.talvatia.app.chartview.view.BloodPressureFanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.util.ArrayList;

public class JianCe_XueYaFragment extends Zjf_HealthJianCeBaseFragment {
    private BloodPressureFanChartView mXueYaView;
    private BloodPressureChartView mXueYaLineChartView;

    @Override
    protected void initView() {
        //扇形图
        mXueYaView = new BloodPressureFanChartView(getContext());
        // Both rings start at angle 0 with the label 0/0 until data arrives.
        mXueYaView.setTopTextBottom(70).setInsideCircleCurrentAngle(0).setOuterCircleCurrentAngle(0).setTopText("0/0").setMiddleText("mmHg").setTitle("您的血压").setBackground(0xff6bbfde);

        addView(mXueYaView);

        //折线图
        mXueYaLineChartView = new BloodPressureChartView(getContext());
        mXueYaLineChartView.setTitle("血压变化趋势").setBackground(0xff84cb86);
        addView(mXueYaLineChartView);

    }


    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "62", mDataType, "10018,10023", "newest", "day", "", "", mHandler, 0, 0);

    }

    @Override
    public void getDataSuc(String str, int number) {
        Gson gson = new Gson();
        ChartBean bean = gson.fromJson(str, ChartBean.class);

        // A missing or empty record map leaves both views unchanged.
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }

        if (number == 0) {
            ChartBean listForCode = ChartViewUtils.getListForCode(bean, "10018");
            // If either code has no records, the method returns before touching any view, so the
            // gauge and the chart are only ever updated together.
            if (listForCode.getWtMonitorMap().size() <= 0) {
                return;
            }
            ChartBean.WtMonitorMapBean wtMonitorMapBean = listForCode.getWtMonitorMap().get(0);
            ArrayList<BloodPressureChartView.Data> list1 = ChartViewUtils.dataFormatXueYaLineChartView(listForCode);

            ChartBean listForCode2 = ChartViewUtils.getListForCode(bean, "10023");
            if (listForCode2.getWtMonitorMap().size() <= 0) {
                return;
            }
            ChartBean.WtMonitorMapBean wtMonitorMapBean2 = listForCode2.getWtMonitorMap().get(0);
            ArrayList<BloodPressureChartView.Data> list2 = ChartViewUtils.dataFormatXueYaLineChartView(listForCode2);

            // The label joins the raw strings, so 120 and 80 give 120/80. The ring angles are
            // parsed floats, so a non-numeric value throws NumberFormatException.
            mXueYaView.setOuterCircleCurrentAngle(Float.valueOf(wtMonitorMapBean.getValueNumber())).setInsideCircleCurrentAngle(Float.valueOf(wtMonitorMapBean2.getValueNumber())).setTopText(wtMonitorMapBean.getValueNumber() + "/" + wtMonitorMapBean2.getValueNumber()).setBottomText(wtMonitorMapBean2.getMeasureDay()).notifyChangeView();
            // The reference tags are fixed at 90 and 120, and the label spacing follows the size
            // of the second series.
            mXueYaLineChartView.setData(list1).setData2(list2).setMaxValue(getXueYaMaxValue(list1, list2)).setMaxTag(120).setMinTag(90).setNumberSpace(ChartViewUtils.getShowNumberSpace(list2.size())).notifyChangeView();
        }
    }


    /**
     * Returns the highest value across both series plus 20 percent, so peaks of 135 and 88 give
     * 162. Two empty lists give 0.
     */
    public float getXueYaMaxValue(ArrayList<BloodPressureChartView.Data> data, ArrayList<BloodPressureChartView.Data> data2) {
        float max = 0;
        for (int i = 0; i < data.size(); i++) {
            if (max < data.get(i).getValue()) {
                max = data.get(i).getValue();
            }
        }

        for (int i = 0; i < data2.size(); i++) {
            if (max < data2.get(i).getValue()) {
                max = data2.get(i).getValue();
            }
        }
        return max * 1.2f;
    }


}
