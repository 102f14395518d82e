/*
 * Shows the latest blood oxygen saturation on a gauge spanning 80 to 100 and the recent readings
 * on a bar chart. initView fixes the ranges and reference tags of both views, and initData
 * requests code 11141. getDataSuc converts the Gson-parsed reply into bar data and also reads the
 * newest record.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.util.ArrayList;

public class JianCe_XueYangBaoHeDuFragment extends Zjf_HealthJianCeBaseFragment {
    private FanChartView mFanChartView;
    private BarChartView mLineChartView;

    @Override
    protected void initView() {
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(80)
                .setMaxProgress(100)
                .setTopText("0%")
                .setScaleInterval(0.1f)
                .setNumberSpace(1)
                .setTitle("您的血氧饱和度")
                .setDotsAngle(12);
        addView(mFanChartView);

        // Tags at 95 and 100 mark the band. The maximum of 100 is only the starting axis value and
        // is replaced once data arrives.
        mLineChartView = new BarChartView(getContext())
                .setMinTag(95)
                .setMaxTag(100)
                .setMaxValue(100)
                .setBackground(0xff84cb86)
                .setTitle("血氧变化趋势");
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "11141", "newest", "day", "", "", mHandler, 0,0);
    }

    @SuppressWarnings("UnnecessaryBoxing")
    @Override
    public void getDataSuc(String str,int number) {
        Gson gson = new Gson();
        ChartBean bean = gson.fromJson(str, ChartBean.class);
        ArrayList<BarChartView.Data> list = ChartViewUtils.dataFormatLinearGraphView(bean);
        if (number == 0) {
            // The bar chart is refreshed before the empty check, so it redraws with whatever
            // dataFormatLinearGraphView returns even when there are no records.
            mLineChartView.setMaxValue(getBarChartMaxValue(list)).setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size())).setData(list).notifyChangeView();

            if (bean.getWtMonitorMap()==null||bean.getWtMonitorMap().size()<=0){
                return;
            }
            ChartBean.WtMonitorMapBean wtMonitorMapBean = bean.getWtMonitorMap().get(0);
            // The gauge label appends a percent sign to the raw value string, so 97 shows as 97%.
            mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber())).setTopText(wtMonitorMapBean.getValueNumber() + "%").setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();
        }
    }
}
