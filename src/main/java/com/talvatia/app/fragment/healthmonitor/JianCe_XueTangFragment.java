/*
 * Shows the latest blood sugar reading on a fan gauge and the day-by-day trend on a bar chart.
 * initView builds both views. initData fills a placeholder list, runs the base initialization and
 * requests the chart data. getDataSuc later parses the JSON reply with Gson and pushes the first
 * record into the gauge and the formatted list into the bar chart. The one-decimal formatter is
 * created in initView and used in getDataSuc, so a reply handled before initView would find it
 * null.
 */
package com.talvatia.app.fragment.healthmonitor;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.BloodSugarBarChartView;
import com.talvatia.app.chartview.view.BloodSugarView;
import com.talvatia.app.chartview.view.FanChartView;
import com.talvatia.app.net.MonitorCmd;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class JianCe_XueTangFragment extends Zjf_HealthJianCeBaseFragment {
    private DecimalFormat df;
    private FanChartView mFanChartView;
    private BloodSugarBarChartView mBloodSugarWrapperView;

    /**
     * Placeholder points built by initList, three per day, ordered oldest first.
     */
    private ArrayList<BloodSugarView.Data> mData = new ArrayList<>();

    private int mSum;

    @Override
    protected void initView() {
        df = new DecimalFormat("0.0");
        //扇形图
        mFanChartView = new FanChartView(getActivity());
        mFanChartView.setMinProgress(1).setMaxProgress(25)
                .setShowSmallScale(false)
                .setNumberSpace(1).setMiddleText("mmol/L")
                .setScaleInterval(0.1f)
                .setTitle("0")
                .setDotsAngle(12)
                .setTopTextBottom(70)
                .setTitle("您的血糖");

        addView(mFanChartView);

        mBloodSugarWrapperView = new BloodSugarBarChartView(getContext());
        mBloodSugarWrapperView
                .setBackground(0xff84cb86)
                .setTitle("血糖变化趋势");
        addView(mBloodSugarWrapperView);
    }

    @Override
    protected void initData() {
        // The placeholder list is built before the base initialization and the request, so it
        // already exists when any reply comes back.
        initList();
        super.initData();
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", "31", mDataType, "10144,10145,10142", "newest", "day", "", "", mHandler, 0, 0);
    }

    // 近30天的占位数据，每天三条，月初显示月份
    protected void initList() {
        mSum = 0;
        // Milliseconds in one day; each loop step moves time back by this amount, so the loop
        // covers today and the 29 days before it.
        long NDay = 86400000;
        long time = System.currentTimeMillis();

        SimpleDateFormat formatDay = new SimpleDateFormat("dd");
        for (int i = 0; i < 30; i++) {
            String time1 = formatDay.format(new Date(time));
            // On the first of a month the label switches to month-day form, such as 03-01, and the
            // day-only format is restored for the next iteration.
            if ("01".equals(time1)) {
                formatDay = new SimpleDateFormat("MM-dd");
                time1 = formatDay.format(new Date(time));
                formatDay = new SimpleDateFormat("dd");
            }

            // Each day gets three zero-valued entries inserted at index 0. Because the loop walks
            // backward from today, the finished list has 90 entries running from oldest to newest.
            mData.add(0, new BloodSugarView.Data(time1, 0));
            mData.add(0, new BloodSugarView.Data(time1, 0));
            mData.add(0, new BloodSugarView.Data(time1, 0));
            time -= NDay;
        }
    }

    @Override
    public void getDataSuc(String str, int number) {
        Gson gson = new Gson();
        ChartBean bean = gson.fromJson(str, ChartBean.class);
        // Only replies tagged 0 update the views, and nothing changes when the record map is null
        // or empty.
        if (number == 0) {
            if (bean.getWtMonitorMap() != null && bean.getWtMonitorMap().size() > 0) {
                ChartBean.WtMonitorMapBean wtMonitorMapBean = bean.getWtMonitorMap().get(0);
                // The first record drives the gauge. Its value string is parsed to a float for the
                // needle and reformatted with one decimal for the label, so 6 shows as 6.0, and
                // its measure day goes underneath. A non-numeric value string throws
                // NumberFormatException here.
                mFanChartView.setProgress(Float.valueOf(wtMonitorMapBean.getValueNumber())).setTopText(df.format(Float.parseFloat(wtMonitorMapBean.getValueNumber()))).setBottomText(wtMonitorMapBean.getMeasureDay()).notifyChangeView();
                ArrayList<BarChartView.Data> list2 = ChartViewUtils.dataFormatLinearGraphView(bean);
                // The axis maximum comes from getXueTangMaxValue, and the label spacing comes from
                // the list size.
                mBloodSugarWrapperView.setData(list2).setMaxValue(getXueTangMaxValue(list2)).setNumberSpace(ChartViewUtils.getShowNumberSpace(list2.size())).notifyChangeView();
            }
        }
    }

    /**
     * Returns the largest bar value plus 20 percent headroom, so a peak of 8.0 gives 9.6. An empty
     * list, or one whose values are all zero or below, gives 0.
     */
    private float getXueTangMaxValue(ArrayList<BarChartView.Data> list) {
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (max < list.get(i).getValue()) {
                max = list.get(i).getValue();
            }
        }
        return max * 1.2f;
    }

    /**
     * Maps the two titles checked here to 1 and 2; any other title, including null, maps to 0.
     */
    private int getIndex(String title) {
        if ("空腹血糖".equals(title)) {
            return 1;
        } else if ("餐后血糖".equals(title)) {
            return 2;
        }
        return 0;
    }

    /**
     * The same two titles each get their own opaque ARGB color, and any other title, including
     * null, gets opaque white.
     */
    private static int getShowColor(String title) {
        if ("空腹血糖".equals(title)) {
            return 0xffd3ff2f;
        } else if ("餐后血糖".equals(title)) {
            return 0xffffd72f;
        }
        return 0xffffffff;
    }


}
