/*
 * Shows the latest reading of one monitored value on a fan gauge and a history of readings on a
 * bar chart. initView creates both views, fixing the gauge's range and label spacing up front.
 * initData sends one chart-list request tagged 0. getDataSuc turns the Gson-parsed reply into the
 * gauge value, its date and the bar data.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_HDL_CFragment extends Zjf_HealthJianCeBaseFragment{

    private DecimalFormat df;
    private FanChartView mFanChartView;
    private BarChartView mLineChartView;

    @Override
    protected void initView() {
        // Two decimal places for the gauge text, so a reading of "1.3" becomes "1.30".
        df = new DecimalFormat("0.00");
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(0).setMaxProgress(50).setNumberSpace(2)
                .setTopText("0")
                .setMiddleText("mmol/L")
                .setScaleInterval((float) 0.1)
                .setShowSmallScale(false)
                .setTopTextBottom(70)
                .setTitle("您的高密度脂蛋白胆固醇");
        addView(mFanChartView);

        mLineChartView = new BarChartView(getContext());
        mLineChartView.setBackground(0xFF84CB86).setTitle("高密度脂蛋白胆固醇变化趋势");
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Tag 0 here must match the only case in getDataSuc's switch, or the reply is parsed and
        // then ignored.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10149", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String dataStr, int what) {
        ChartBean chartBean = new Gson().fromJson(dataStr, ChartBean.class);
        // A null or empty reading list ends the method early, so neither chart is touched.
        if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0) {
            return;
        }
        ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
        ArrayList<BarChartView.Data> datas = ChartViewUtils.dataFormatLinearGraphView(chartBean);
        switch (what) {
            case 0:
                // Float.valueOf and parseFloat read the same string, so a non-numeric valueNumber
                // throws NumberFormatException before setProgress runs and no view is updated.
                mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber()))
                        .setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())))
                        .setBottomText(wtMonitorMapBean.getMeasureDay())
                        .notifyChangeView();

                // The bar chart's max value comes from getBarChartMaxValue over the same list, and
                // its label spacing from the number of points.
                mLineChartView.setMaxTag(2.07f).setNumberSpace(ChartViewUtils.getShowNumberSpace(datas.size())).setMinTag(1.04f).setMaxValue(getBarChartMaxValue(datas)).setData(datas).notifyChangeView();
                break;
        }
    }

}
