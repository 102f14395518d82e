/*
 * Shows the latest body-fat percentage on a fan gauge and its day-by-day trend on a line chart
 * whose marked band depends on the user's gender. initView builds both views, and initData asks
 * for the newest daily values of code 11143. The reply comes back through the base mHandler as
 * getDataSuc with what 0.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.PrefUtilsData;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 监测首界面
 * 脂肪含量fragment
 */

public class JianCe_ZhiFangHanLiangFragment extends Zjf_HealthJianCeBaseFragment {

    private FanChartView mFanChartView;
    private LineChartView mLineChartView;
    private DecimalFormat df;

    @Override
    protected void initView() {
        // One decimal place for the gauge's centre text, so 21.46 shows as 21.5.
        df = new DecimalFormat("0.0");
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(0).setMaxProgress(80).setTextSize(20).setTopText("0", "%").setDotsAngle(18).setTitle("您的脂肪含量")
                .setNumberSpace(10);
        addView(mFanChartView);

        mLineChartView = new LineChartView(getContext());
        mLineChartView.setMaxValue(50).setTitle("脂肪变化趋势").setBackground(0xff84cb86);

        // Gender 1 gets the 12 to 18 band; any other value gets 18 to 25.
        if (PrefUtilsData.getGender() == 1) {
            //男
            mLineChartView.setMinValue(0).setMinTag(12).setMaxTag(18);
        } else {
            //女
            mLineChartView.setMinValue(0).setMinTag(18).setMaxTag(25);
        }
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        // Runs first so that mDataType is set before the request passes it on.
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", REQUEST_PAGE_COUNT,
                mDataType, "11143", "newest", "day",
                "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String json, int what) {
        ChartBean chartBean = new Gson().fromJson(json, ChartBean.class);
        ArrayList<LineChartView.Data> dataArrayList = ChartViewUtils.dataFormatLineChartView(chartBean);
        if (what == 0) {
            // The trend is redrawn before the empty check, so it updates even when there is no
            // latest value.
            mLineChartView.setData(dataArrayList).setNumberSpace(ChartViewUtils.getShowNumberSpace(dataArrayList.size())).notifyChangeView();
            if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0)
                return;
            // The first row is taken as the latest reading; its value string drives both the gauge
            // position and its label.
            ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
            mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber()))
                    .setTopText("" + df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())), "%")
                    .setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();
        }
    }
}
