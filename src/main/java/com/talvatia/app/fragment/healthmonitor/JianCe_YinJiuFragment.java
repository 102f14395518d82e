/*
 * Shows the latest drinking amount on a gauge from 0 to 50, plus a stacked trend with a running
 * total. Unlike the other monitor pages, initData passes a fixed 5 as the data type and asks for
 * sum instead of newest. getDataSuc parses the reply and feeds the first record's drink value to
 * the gauge. It hands the list from ChartViewUtils.dataDrankFormat to the trend view along with
 * its peak and rounded total.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.DrinkWineView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.math.BigDecimal;
import java.util.ArrayList;

public class JianCe_YinJiuFragment extends Zjf_HealthJianCeBaseFragment {
    private FanChartView mFanChartView;
    private DrinkWineView mDrinkWineView;

    @Override
    protected void initView() {
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(0)
                .setMaxProgress(50)
                .setDotsAngle(12)
                .setTopText("0", "两")
                .setTitle("您的饮酒量")
                .notifyChangeView();

        addView(mFanChartView);

        mDrinkWineView = new DrinkWineView(getContext());
        mDrinkWineView
                .setLeftTitle("饮酒趋势")
                .setRightTitle("总量:0.00两");
        addView(mDrinkWineView);
    }

    @Override
    protected void initData() {
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", "5", "10768", "sum", "day", "", "", mHandler, 0, 0);

    }

    @Override
    public void getDataSuc(String str, int number) {
        Gson gson = new Gson();
        ChartBean bean = gson.fromJson(str, ChartBean.class);
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }
        ChartBean.WtMonitorMapBean wtMonitorMapBean = bean.getWtMonitorMap().get(0);
        ArrayList<DrinkWineView.Data> list = ChartViewUtils.dataDrankFormat(bean);

        if (number==0){
            // The drink value string is used unchanged as the label and parsed to a float for the
            // needle.
            mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getDrinkWine())).setTopText(wtMonitorMapBean.getDrinkWine(), "两").setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();

            mDrinkWineView
                    .setDrinkWineData(list)
                    .setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size()))
                    .setMaxValue(getMaxDrinkWineValue(list))
                    .setRightTitle("总量:" + getSum(list) + "两").notifyChangeView();

        }
    }

    /**
     * Returns the largest per-item total with no headroom, unlike the other pages; an empty list
     * gives 0.
     */
    private float getMaxDrinkWineValue(ArrayList<DrinkWineView.Data> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (max < list.get(i).getSumValue()) {
                max = list.get(i).getSumValue();
            }
        }
        return max;
    }

    /**
     * Adds the first four entries of each item's value array, so every array needs at least four
     * elements, then rounds half up to two decimals. Entries of 0.5, 0.25, 0.125 and 0 sum to
     * 0.875, which is returned as 0.88. The caller prints the float as is, so 1.5 shows as 1.5,
     * not 1.50.
     */
    public float getSum(ArrayList<DrinkWineView.Data> list){
        float sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum = sum + list.get(i).getValue()[0] + list.get(i).getValue()[1] + list.get(i).getValue()[2] + list.get(i).getValue()[3];
        }
        BigDecimal b = new BigDecimal(sum);
        sum = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return sum;
    }
}
