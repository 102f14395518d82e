/*
 * Shows the latest waist measurement on a gauge from 20 to 150 and the history on a bar chart
 * whose reference tags depend on the stored gender. initView builds both views, and initData
 * requests code 10010. getDataSuc parses the reply with Gson and updates both views from the
 * newest record and the formatted list.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.PrefUtilsData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_YaoWeiFragment extends Zjf_HealthJianCeBaseFragment {
    private DecimalFormat df;
    private FanChartView mFanChartView;
    private BarChartView mLineChartView;

    @Override
    protected void initView() {
        // One-decimal formatter used for the gauge label in getDataSuc; it must exist before a
        // reply is handled.
        df = new DecimalFormat("0.0");
        //扇形图
        mFanChartView = new FanChartView(getContext());
        mFanChartView.setMinProgress(20)
                .setMaxProgress(150)
                .setTopText("0Cm")
                .setTitle("您的腰围")
                .setDotsAngle(12);
        addView(mFanChartView);

        mLineChartView = new BarChartView(getContext())
                .setMaxValue(150)
                .setBackground(0xff84cb86)
                .setTitle("腰围变化趋势");

        // A gender value of 1 gets an upper tag of 85 and any other value gets 80; the lower tag
        // is 40 either way.
        if (PrefUtilsData.getGender() == 1) {
            mLineChartView.setMinTag(40).setMaxTag(85);
        } else {
            mLineChartView.setMinTag(40).setMaxTag(80);
        }
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10010", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String str, int number) {
        Gson gson = new Gson();
        ChartBean bean = gson.fromJson(str, ChartBean.class);

        // With no records, neither view changes.
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }

        ChartBean.WtMonitorMapBean wtMonitorMapBean = bean.getWtMonitorMap().get(0);

        ArrayList<BarChartView.Data> list3 = ChartViewUtils.dataFormatLinearGraphView(bean);

        if (number==0){
            // The value string is parsed and shown with one decimal plus Cm, so 82 becomes 82.0Cm.
            // A non-numeric value throws NumberFormatException.
            mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber())).setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber())) + "Cm").setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();

            //折线
            mLineChartView.setMaxValue(getBarChartMaxValue(list3)).setData(list3).setNumberSpace(ChartViewUtils.getShowNumberSpace(list3.size())).notifyChangeView();
        }
    }



}
