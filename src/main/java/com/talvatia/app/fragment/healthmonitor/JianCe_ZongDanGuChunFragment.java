/*
 * Shows the latest total cholesterol in mmol/L on a fan gauge and its trend as bars marked up to
 * 5.2. initView builds both views, and initData requests the newest daily values of code 10151.
 * getDataSuc, reached through the base mHandler with what 0, fills both views from the same reply.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 监测首界面
 * 总胆固醇fragment
 */

public class JianCe_ZongDanGuChunFragment extends Zjf_HealthJianCeBaseFragment {

    private FanChartView mFanChartView;
    private BarChartView mLineChartView;


    private DecimalFormat df;

    @Override
    protected void initView() {
        // Two decimal places for the gauge text, so a value of 4.8 shows as 4.80.
        df = new DecimalFormat("0.00");
        mFanChartView = new FanChartView(getActivity());
        // The gauge range runs from 0 to 50 with a scale interval of 0.1.
        mFanChartView.setMinProgress(0).setMiddleText("mmol/L")
                .setTopTextBottom(70).setMaxProgress(50)
                .setTopText("0").setNumberSpace(2)
                .setScaleInterval(0.1f).setShowSmallScale(false).setTitle("您的总胆固醇");
        addView(mFanChartView);

        mLineChartView = new BarChartView(getContext());

        mLineChartView.setBackground(0xff84cb86).setTitle("总胆固醇变化趋势");

        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", REQUEST_PAGE_COUNT,
                mDataType, "10151", "newest", "day",
                "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String json, int what) {
        ChartBean chartBean = new Gson().fromJson(json, ChartBean.class);
        // With no rows, both charts keep their earlier content.
        if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0)
            return;
        ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
        // The bar ceiling set below is 1.2 times the tallest bar, so a peak of 6.0 gives 7.2.
        ArrayList<BarChartView.Data> dataArrayList = ChartViewUtils.dataFormatLinearGraphView(chartBean);

        if (what == 0) {
            mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber()))
                    .setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())))
                    .setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();
            // The bar chart's marks run from 0 to 5.2.
            mLineChartView.setMaxTag(5.2f).setNumberSpace(ChartViewUtils.getShowNumberSpace(dataArrayList.size())).setMinTag(0)
                    .setMaxValue(getBarChartMaxValue(dataArrayList)).setData(dataArrayList).notifyChangeView();
        }


    }
}
