/*
 * Shows the latest row with code 10003 on a fan gauge and a bar chart, and rows with code 10004 on
 * a second bar chart with marks at 18.5 and 23.9. Both codes are fetched in one MonitorCmd
 * request. getDataSuc then splits the Gson-parsed reply by code with
 * ChartViewUtils.getListForCode, so each chart only sees its own rows.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JianCe_TiZhongFragment extends Zjf_HealthJianCeBaseFragment {

    private FanChartView mFanChartView;

    private BarChartView mLineChartView;

    private BarChartView mLineChartView2;

    private DecimalFormat df = null;

    @Override
    protected void initView() {
        df = new DecimalFormat("0.0");
        mFanChartView = new FanChartView(getContext());
        // The gauge runs from 0 to 300 with a label every 20 units, so a value of 72 sits just
        // past the 60 label.
        mFanChartView.setMinProgress(0).setMaxProgress(300).setTextSize(20)
                .setNumberSpace(20).setTitle("您的体重").setTopText("0Kg")
                .setBackground(0XFF6BBFDE);
        addView(mFanChartView);

        // The 300 set here is only a starting scale. getDataSuc replaces it with
        // getBarChartMaxValue of the rows it receives.
        mLineChartView = new BarChartView(getContext()).setMaxValue(300).setBackground(0XFF84CB86)
                .setTitle("体重变化趋势");
        addView(mLineChartView);

        // The 18.5 and 23.9 tags stay fixed, while the maximum of 100 is also replaced once data
        // arrives.
        mLineChartView2 = new BarChartView(getContext()).setMaxValue(100)
                .setMaxTag(23.9f).setMinTag(18.5f)
                .setLeftTitle("体重指数(BMI)变化趋势").setBackground(0XFFF79E3C);
        addView(mLineChartView2);
    }

    @Override
    protected void initData() {
        super.initData();
        // Asks for both codes, comma separated, so that a single reply can fill all three views.
        MonitorCmd.INSTANCE.getMonitorChartList(context,getUserId(), "1", "62", mDataType,
                "10003,10004", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String jsonString, int what) {
        ChartBean bean = new Gson().fromJson(jsonString, ChartBean.class);
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }
        ChartBean.WtMonitorMapBean itemData;
        ArrayList<BarChartView.Data> list;
        switch (what) {
            case 0:
            case 1:
                //体重
                ChartBean bean1 = ChartViewUtils.getListForCode(bean, "10003");
                // Rows for code 10003 are indexed from 0, so the gauge shows the first one and its
                // measure day.
                itemData = bean1.getWtMonitorMap().get(0);
                list = ChartViewUtils.dataFormatLinearGraphView(bean1);
                mFanChartView.setProgress(Float.valueOf(itemData.getValueNumber()))
                        .setTopText(df.format(Float.parseFloat(itemData.getValueNumber())) + "Kg")
                        .setBottomText(itemData.getMeasureDay()).notifyChangeView();
                // The data is set before the maximum is derived from it, and the spacing comes
                // from the same list's size.
                mLineChartView.setData(list).setMaxValue(getBarChartMaxValue(list))
                .setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size())).notifyChangeView();

                //BMI
                ChartBean bean2 = ChartViewUtils.getListForCode(bean, "10004");
                // The outer check only covers the combined list, so the BMI chart is skipped
                // when there are no BMI rows.
                if (bean2.getWtMonitorMap().isEmpty()) {
                    break;
                }
                itemData = bean2.getWtMonitorMap().get(0);
                list = ChartViewUtils.dataFormatLinearGraphView(bean2);
                // The right-hand title combines the first BMI row's day and value, giving text
                // such as "<day> BMI=21.3".
                mLineChartView2.setData(list).setMaxValue(getBarChartMaxValue(list))
                        .setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size()))
                        .setRightTitle(itemData.getMeasureDay() + " BMI=" + itemData.getValueNumber()).notifyChangeView();
                break;
        }
    }
}
