/*
 * Shows one reading in degrees Celsius on a fan gauge that runs from 35 to 42, and the recent
 * series on a line chart. initView builds and adds both views. initData asks MonitorCmd for chart
 * rows with code 10002 using the "newest" and "day" options. getDataSuc parses the JSON reply with
 * Gson and refreshes both views from it.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_TiWenFragment extends Zjf_HealthJianCeBaseFragment {

    private FanChartView mFanChartView;

    private LineChartView mLineChartView;

    private DecimalFormat df = null;

    @Override
    protected void initView() {
        // Keeps exactly one decimal place, so a stored value of "37" is shown as "37.0 ℃".
        df = new DecimalFormat("0.0");
        mFanChartView = new FanChartView(getContext());
        mFanChartView.setMinProgress(35).setTitle("您的体温").setMaxProgress(42)
                .setNumberSpace(1).setTopText("0℃").setDotsAngle(18).setScaleInterval(0.1f);
        addView(mFanChartView);

        mLineChartView = new LineChartView(getContext());
        mLineChartView.setTitle("体温变化趋势").setBackground(0XFF84CB86);
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context,getUserId(), "1", "31", mDataType, "10002",
                "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String jsonString, int what) {
        ChartBean bean = new Gson().fromJson(jsonString, ChartBean.class);
        // A null or empty row list returns early and leaves both views as initView set them, with
        // the gauge still reading "0℃".
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }
        // The first row supplies the gauge value and the date under it, while the line series is
        // built from every row in the bean.
        ChartBean.WtMonitorMapBean itemData = bean.getWtMonitorMap().get(0);
        ArrayList<LineChartView.Data> list = ChartViewUtils.dataFormatLineChartView(bean);
        switch (what) {
            case 0:
                mFanChartView.setProgress(Float.valueOf(itemData.getValueNumber()))
                        .setTopText(df.format(Float.parseFloat(itemData.getValueNumber())) + " ℃")
                        .setBottomText(itemData.getMeasureDay()).notifyChangeView();
                // Label spacing comes from ChartViewUtils and is based on how many points the list
                // holds. Twelve points and three points can therefore get different spacing.
                mLineChartView.setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size()))
                        .setData(list).notifyChangeView();
                break;
        }
    }
}
