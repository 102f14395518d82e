/*
 * Shows the latest reading of one monitored value on a fan gauge and a history of readings on a
 * bar chart. initView builds and adds both views with placeholder text. initData sends a single
 * chart-list request tagged 0. getDataSuc parses the JSON reply with Gson and fills both views
 * only when the tag is 0.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_GanYouSanZhiFragment extends Zjf_HealthJianCeBaseFragment{

    private DecimalFormat df;
    private FanChartView mFanChartView;
    private BarChartView mLineChartView;

    @Override
    protected void initView() {
        // Two fixed decimals for the gauge's top text, so a reading of "1.5" shows as "1.50".
        df = new DecimalFormat("0.00");
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(0).setMaxProgress(40)
                .setTopText("0")
                .setScaleInterval((float) 0.1)
                .setTitle("您的甘油三脂").setMiddleText("mmol/L")
                .setShowSmallScale(false)
                .setTopTextBottom(70);
        addView(mFanChartView);

        mLineChartView = new BarChartView(getContext());
        mLineChartView.setBackground(0xFF84CB86).setTitle("甘油三脂变化趋势");
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The trailing tag 0 is the value getDataSuc switches on; a reply carrying any other tag
        // is still parsed but changes no view.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10147", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String dataStr, int what) {
        ChartBean chartBean = new Gson().fromJson(dataStr, ChartBean.class);
        // An absent or empty reading list returns before any view call, leaving both charts as
        // they were.
        if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0) {
            return;
        }
        // Element 0 feeds the gauge, while the whole bean is converted into bar data for the trend
        // chart.
        ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
        ArrayList<BarChartView.Data> datas = ChartViewUtils.dataFormatLinearGraphView(chartBean);
        switch (what) {
            case 0:
                // The same string is parsed twice, once for the needle and once for the formatted
                // text, so a non-numeric valueNumber throws NumberFormatException before either
                // view changes.
                mFanChartView.setNumberSpace(2).setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber()))
                        .setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())))
                        .setBottomText(wtMonitorMapBean.getMeasureDay())
                        .notifyChangeView();

                mLineChartView.setMaxTag(1.7f).setNumberSpace(ChartViewUtils.getShowNumberSpace(datas.size())).setMinTag(0.56f).setMaxValue(getBarChartMaxValue(datas)).setData(datas).notifyChangeView();
                break;
        }
    }

}
