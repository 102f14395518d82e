/*
 * Shows the latest reading of one monitored value on a fan gauge spanning 40 to 140 and a history
 * of readings on a bar chart. initView sets the bar chart's tags once at construction. initData
 * sends one chart-list request tagged 0. getDataSuc fills both views from the Gson-parsed reply.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.util.ArrayList;

public class JianCe_MaiBoFragment extends Zjf_HealthJianCeBaseFragment{

    private BarChartView mBarChartView;
    private FanChartView mFanChartView;

    @Override
    protected void initView() {
        mFanChartView = new FanChartView(getActivity());
        // Labels every 10 across the 40 to 140 range; the two-argument top text shows the value
        // and its unit side by side.
        mFanChartView.setMinProgress(40).setMaxProgress(140).setTextSize(20).setNumberSpace(10)
                .setDotsAngle(12).setTopText("0", "次/分")
                .setTitle("您的脉搏");
        addView(mFanChartView);

        // Max and min tags are fixed here once, so getDataSuc only updates the max value, spacing
        // and data.
        mBarChartView = new BarChartView(getContext()).setMaxTag(100).setMinTag(60).setTitle("脉搏变化趋势").setBackground(0xFF84CB86);
        addView(mBarChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10013", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String dataStr, int what) {
        ChartBean chartBean = new Gson().fromJson(dataStr, ChartBean.class);
        // A null or empty reading list returns at once, leaving both views unchanged.
        if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0) return;
        ChartBean.WtMonitorMapBean bean = chartBean.getWtMonitorMap().get(0);
        ArrayList<BarChartView.Data> datas = ChartViewUtils.dataFormatLinearGraphView(chartBean);
        switch (what) {
            case 0:
                // The raw valueNumber string is displayed without formatting, while Float.valueOf
                // of the same string sets the needle; a non-numeric string throws
                // NumberFormatException.
                mFanChartView.setProgress(Float.valueOf(bean.getValueNumber()))
                        .setTopText(bean.getValueNumber(), "次/分")
                        .setBottomText(bean.getMeasureDay()).notifyChangeView();
                mBarChartView.setMaxValue(getBarChartMaxValue(datas)).setNumberSpace(ChartViewUtils.getShowNumberSpace(datas.size())).setData(datas).notifyChangeView();
                break;
        }
    }
}
