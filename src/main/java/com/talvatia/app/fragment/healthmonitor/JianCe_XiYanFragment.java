/*
 * Shows a daily count in "支/天" on a fan gauge scaled from 0 to 80, and its history on a bar chart.
 * initData requests code 10766 with the "sum" option instead of "newest", so each day's row
 * carries a total. getDataSuc parses the reply with Gson and feeds the first row to the gauge and
 * all rows to the bars.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.util.ArrayList;

public class JianCe_XiYanFragment extends Zjf_HealthJianCeBaseFragment {

    private FanChartView mFanChartView;

    private BarChartView mBarChartView;

    @Override
    protected void initView() {
        mFanChartView = new FanChartView(getActivity());
        // The unit is passed to setTopText separately from the number, and there is a label every
        // 10 units, so 25 falls halfway between the 20 and 30 labels.
        mFanChartView.setMinProgress(0).setMaxProgress(80).setTextSize(20)
                .setTopText("0", "支/天").setDotsAngle(18).setTitle("您的吸烟量").setNumberSpace(10);
        addView(mFanChartView);

        mBarChartView = new BarChartView(getContext()).setTitle("吸烟变化趋势").setBackground(0XFF84CB86);
        addView(mBarChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context,getUserId(), "1", "31", mDataType, "10766", "sum",
                "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String jsonString, int what) {
        ChartBean bean = new Gson().fromJson(jsonString, ChartBean.class);
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            // With no rows, the gauge keeps showing "0" with its unit.
            return;
        }
        // The gauge text uses the raw valueNumber string unformatted, unlike the one-decimal
        // format on the other gauges.
        ChartBean.WtMonitorMapBean itemData = bean.getWtMonitorMap().get(0);
        // Every row becomes a bar, and the chart maximum is taken from these same bars through
        // getBarChartMaxValue.
        ArrayList<BarChartView.Data> list = ChartViewUtils.dataFormatLinearGraphView(bean);
        switch (what) {
            case 0:
                //总吸烟量
                mFanChartView.setProgress(Float.valueOf(itemData.getValueNumber()))
                        .setTopText(itemData.getValueNumber(), "支/天")
                        .setBottomText(itemData.getMeasureDay()).notifyChangeView();
                //每日吸烟量
                mBarChartView.setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size()))
                        .setMaxValue(getBarChartMaxValue(list))
                        .setData(list).notifyChangeView();
                break;
        }
    }
}
