/*
 * Shows the latest reading of one monitored value on a fan gauge and a history of readings on a
 * bar chart. initView sets up both views with a "0" placeholder on the gauge. initData sends one
 * chart-list request tagged 0. getDataSuc parses the reply with Gson, taking element 0 for the
 * gauge and the full list for the bars.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_LDL_CFragment extends Zjf_HealthJianCeBaseFragment{

    private DecimalFormat df;
    private FanChartView mFanChartView;
    private BarChartView mLineChartView;

    @Override
    protected void initView() {
        // Pattern "0.00" always prints two decimals, so "0.5" shows as "0.50".
        df = new DecimalFormat("0.00");
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(0).setMaxProgress(50).setNumberSpace(2)
                .setScaleInterval((float) 0.1)
                .setShowSmallScale(false)
                .setTopText("0")
                .setMiddleText("mmol/L")
                .setTopTextBottom(70)
                .setTitle("您的低密度脂蛋白胆固醇");
        addView(mFanChartView);

        mLineChartView = new BarChartView(getContext());
        mLineChartView.setBackground(0xFF84CB86).setTitle("低密度脂蛋白胆固醇变化趋势");
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Tag 0 pairs this request with case 0 in getDataSuc; any other tag is parsed and then
        // dropped by the switch.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10148", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String dataStr, int what) {
        ChartBean chartBean = new Gson().fromJson(dataStr, ChartBean.class);
        // A null or empty reading list returns before the gauge or the bars are touched.
        if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0) {
            return;
        }
        ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
        ArrayList<BarChartView.Data> datas = ChartViewUtils.dataFormatLinearGraphView(chartBean);
        switch (what) {
            case 0:
                // A non-numeric valueNumber makes Float.valueOf throw NumberFormatException here,
                // so the gauge and the bars both keep their previous state.
                mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber()))
                        .setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())))
                        .setBottomText(wtMonitorMapBean.getMeasureDay())
                        .notifyChangeView();

                // The min tag here is 0, so only the max tag and the scale change with each reply;
                // max value and label spacing are recomputed from the list.
                mLineChartView.setMaxTag(3.12f).setNumberSpace(ChartViewUtils.getShowNumberSpace(datas.size())).setMinTag(0).setMaxValue(getBarChartMaxValue(datas)).setData(datas).notifyChangeView();
                break;
        }
    }

}
