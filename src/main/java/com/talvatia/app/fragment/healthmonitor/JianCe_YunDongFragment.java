/*
 * Shows exercise figures as three stacked charts: today's activity curve, a month of daily bars
 * and a year of weekly bars, each with header text for distance, steps, time and energy. initView
 * builds the charts with zeroed headers. initData runs on every resume and fires five requests
 * whose replies all come back through the shared mHandler as getDataSuc calls, each tagged by its
 * what code. Reply 0 finds today's record and chains a detail request tagged 7, which fills the
 * day curve. Replies 1 and 2 fill the month and year bars, and replies 5 and 6 fill the month and
 * year headers, so each reply touches only its own part of a view.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.bean.SportBean;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntityChildList;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.TimeUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监测首界面
 * 运动量fragment
 */

public class JianCe_YunDongFragment extends Zjf_HealthJianCeBaseFragment {

    /**
     * Day chart; reply 0 refreshes its header and reply 7 draws its curve.
     */
    private LineChartView mDayView;
    private BarChartView mMonthView;
    private BarChartView mYearView;
    private String userId;

    @Override
    protected void initView() {
        // Today's date as month-day for the day chart's left title; it is fixed when the view is
        // built.
        String time = new SimpleDateFormat(DATA_MM_DD).format(new Date(System.currentTimeMillis()));

        // 天
        mDayView = new LineChartView(getContext());
        // The headers start at zero so the card shows its full layout before any reply; getDataSuc
        // later replaces the right title.
        mDayView.setNumberSpace(6)
                .setLeftTitle("今日运动 " + time)
                .setRightTitle("总里程:" + 0.0 + "公里 ≈ " + 0 + "步",
                        "总耗时:" + 0 + "秒 总耗能: " + 0 + "千卡")
                .setBackground(0xff78b8ce);
        addView(mDayView);

        // 月
        mMonthView = new BarChartView(getContext())
                .setLeftTitle("月运动", "日平均:" + 0 + "千卡")
                .setRightTitle("总里程:" + floatFormat(0) + "公里 ≈ " + 0 + "步",
                        "总耗时:" + getMinuteSum2(0) + " 总耗能: " + floatFormat(0) + "千卡")
                .setBackground(0xfffab04f);
        addView(mMonthView);

        // 年
        mYearView = new BarChartView(getContext())
                .setColumnWidth(9)
                .setNumberSpace(1)
                .setLeftTitle("年运动", "周平均:" + floatFormat(0) + "千卡")
                .setRightTitle("总里程:" + floatFormat(0) + "公里 ≈ " + 0 + "步",
                        "总耗时:" + getMinuteSum2(0) + " 总耗能: " + floatFormat(0) + "千卡")
                .setBackground(0xff8ed27c);
        addView(mYearView);

    }

    @Override
    protected void initData() {
        // Must run first, because it sets mDataType, which the first three requests pass along.
        super.initData();
        Date date = new Date(System.currentTimeMillis());


        // Reply 0: page 1 with one entry of the exercise list (code 10770); that entry's child
        // list is searched for today's record.
        MonitorCmd.INSTANCE.getMonitorList(context, 1, 1, mDataType, "10770", mHandler, 0, getUserId());
        // Reply 1: daily sums from 30 days before today through today, which feed the month bars.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", REQUEST_PAGE_COUNT,
                mDataType, "10770", "sum", "day",
                getDate(System.currentTimeMillis() - A_MONTH), getDate(System.currentTimeMillis()), mHandler, 1, 0);
        // Reply 2: weekly sums from January 1 of the current year to today, which feed the year
        // bars; getYear counts from 1900, so adding 1900 gives the calendar year.
        MonitorCmd.INSTANCE.getMonitorChartList(context, getUserId(), "1", REQUEST_PAGE_COUNT,
                mDataType, "10770", "sum", "week",
                date.getYear() + 1900 + "-01-01", getDate(System.currentTimeMillis()), mHandler, 2, 0);

        // Reply 5: a month-level total over the same 30 days, passing "6" where the other requests
        // pass mDataType; its first row supplies the month header.
        MonitorCmd.INSTANCE.getMonitorChartList(context,
                getUserId(), "", "", "6", "10770", "sum", "month",
                getDate(System.currentTimeMillis() - A_MONTH), getDate(System.currentTimeMillis()), mHandler, 5, 0);
        // Reply 6: a year-level total since January 1; its first row supplies the year header.
        MonitorCmd.INSTANCE.getMonitorChartList(context,
                getUserId(), "", "", "6", "10770", "sum", "year",
                date.getYear() + 1900 + "-01-01", getDate(System.currentTimeMillis()), mHandler, 6, 0);
    }


    /**
     * 获取数据成功
     *
     * @param what 1 month 2 week
     */
    @Override
    public void getDataSuc(String json, int what) {
        // Codes 0 and 7 carry day data; every other code is parsed as a ChartBean.
        switch (what) {
            case 0://运动列表数据

                Gson gson = new Gson();
                String rows = null;
                try {
                    // If the rows field is missing, rows stays null and the empty check below
                    // returns early.
                    rows = new JSONObject(json).getString("rows");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(rows))
                    return;
                Cl_HealthMonitorHistoryEntity[] healthMonitorHistoryEntities = gson.fromJson(rows, Cl_HealthMonitorHistoryEntity[].class);

                if (healthMonitorHistoryEntities != null && healthMonitorHistoryEntities.length > 0) {
                    // Only the children of the first list entry are searched.
                    ArrayList<Cl_HealthMonitorHistoryEntityChildList> childList = healthMonitorHistoryEntities[0].getChildList();
                    if (childList != null && childList.size() > 0) {
                        for (int i = 0; i < childList.size(); i++) {
                            Cl_HealthMonitorHistoryEntityChildList list = childList.get(i);
                            String id = list.getSportinfoId();
                            if (!TextUtils.isEmpty(id)) {
                                String sourceId = list.getSourceId();
                                // Today's record is the first child that has a sport info id,
                                // source id "6" and a measure time starting with today's date as
                                // formatted by TimeUtils.
                                if (sourceId.equals("6") && list.getMeasureTime().startsWith(TimeUtils.formatDateYYYYMMDD3(new Date(System.currentTimeMillis())))) {
                                    // Chains the detail request; its reply returns with what 7 and
                                    // draws the day curve.
                                    MonitorCmd.INSTANCE.getMonitorSportHealthlook(context, id, mHandler, 7);

                                    // Distance arrives as text and is rounded half-up to one
                                    // decimal, so "3.26" shows as 3.3.
                                    float v = Float.parseFloat(list.getDistance());
                                    BigDecimal bigDecimal = new BigDecimal(v);
                                    mDayView.setRightTitle("总里程:" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "公里 ≈ " + list.getSteps() + "步",
                                            "总耗时:" + getMinuteSum(list.getMinuteSum()) + " 总耗能: " + list.getSportKcal() + "千卡").notifyChangeView();
                                    // Leaves the loop after the first match, so each reply sends
                                    // at most one detail request.
                                    break;
                                }
                            }
                        }

                    }

                }
                break;
            case 7:
                // Only the first SportBean is used; its slow series becomes the day's points.
                SportBean[] sportBeans = new Gson().fromJson(json, SportBean[].class);
                ArrayList<LineChartView.Data> dataArrayList = ChartViewUtils.dataFormatForADay(sportBeans[0].getSlow());
                // The base helper already adds 20% headroom, and the extra 1.05 raises it to 26%,
                // so a peak of 100 gives a ceiling of 126.
                mDayView.setMaxValue(getLineChartMaxValue(dataArrayList) * 1.05f).setData(dataArrayList).notifyChangeView(); //天
                break;
            default:
                ChartBean chartBean = new Gson().fromJson(json, ChartBean.class);
                // An empty map returns early and leaves the chart and its zeroed header unchanged.
                if (chartBean.getWtMonitorMap() == null || chartBean.getWtMonitorMap().size() <= 0)
                    return;
                switch (what) {
                    case 1:
                        ArrayList<BarChartView.Data> dataArrayList1 = ChartViewUtils.dataFormatForAMonth(chartBean);
                        // Month bars take their label spacing from the bar count, and their
                        // ceiling is 1.2 times the tallest bar.
                        mMonthView.setNumberSpace(ChartViewUtils.getShowNumberSpace(dataArrayList1.size())).
                                setMaxValue(getBarChartMaxValue(dataArrayList1)).setData(dataArrayList1).notifyChangeView();
                        break;
                    case 2:
                        ChartBean chartBean1 = new Gson().fromJson(json, ChartBean.class);
                        if (chartBean1.getWtMonitorMap() == null || chartBean1.getWtMonitorMap().size() <= 0)
                            return;
                        // Year bars are built from the weekly sums of reply 2.
                        ArrayList<BarChartView.Data> dataArrayList2 = ChartViewUtils.dataFormatYear(chartBean1);
                        mYearView.setMaxValue(getBarChartMaxValue(dataArrayList2)).setData(dataArrayList2).notifyChangeView();
                        break;
                    case 5://月运动

                        // The header totals come from the first row alone.
                        ChartBean.WtMonitorMapBean wtMonitorMapBean = chartBean.getWtMonitorMap().get(0);
                        int sum = 0;
                        // Adds every row's average calorie so they can be averaged below; the size
                        // check above keeps the divisor above zero.
                        for (int i = 0; i < chartBean.getWtMonitorMap().size(); i++) {
                            sum += chartBean.getWtMonitorMap().get(i).getAvgcalorie();
                        }

                        // Because sum is an int, the daily average is truncated: totals of 10 and
                        // 13 over two rows give 11, not 11.5.
                        sum = sum / chartBean.getWtMonitorMap().size();
                        mMonthView.setLeftTitle("月运动", "日平均:" + floatFormat(sum) + "千卡")
                                .setRightTitle("总里程:" + floatFormat(wtMonitorMapBean.getDistance()) + "公里 ≈ " + (int) wtMonitorMapBean.getSteps() + "步",
                                        "总耗时:" + getMinuteSum2(wtMonitorMapBean.getHours()) + " 总耗能: " + floatFormat(wtMonitorMapBean.getCalorie()) + "千卡").notifyChangeView();

                        break;
                    case 6://年运动
                        ChartBean.WtMonitorMapBean wtMonitorMapBean1 = chartBean.getWtMonitorMap().get(0);
                        // The year header shows the first row's average directly as the weekly
                        // average.
                        mYearView.setLeftTitle("年运动", "周平均:" + floatFormat(wtMonitorMapBean1.getAvgcalorie()) + "千卡")
                                .setRightTitle("总里程:" + floatFormat(wtMonitorMapBean1.getDistance()) + "公里 ≈ " + (int) wtMonitorMapBean1.getSteps() + "步",
                                        "总耗时:" + getMinuteSum2(wtMonitorMapBean1.getHours()) + " 总耗能: " + floatFormat(wtMonitorMapBean1.getCalorie()) + "千卡").notifyChangeView();

                        break;
                }
                break;
        }
    }

    /**
     * 秒转化为小时分钟
     */
    private String getMinuteSum(String min) {
        // The value is a count of seconds; non-numeric text makes Integer.valueOf throw, and the
        // exception reaches the catch in mHandler.
        Integer minI = Integer.valueOf(min);
        // h holds whole hours, s whole minutes past the hour and m the leftover seconds; 3725
        // gives 1, 2 and 5 and shows as 1小时2分钟, with the seconds dropped.
        int h = minI / 60 / 60;
        int s = minI / 60 % 60;
        int m = minI % 60;
        // The units shrink with the size: 125 seconds shows as 2分钟5秒 and 45 as 45秒.
        if (minI >= 60 * 60) {
            return h + "小时" + s + "分钟";
        } else if (minI >= 60) {
            return s + "分钟" + m + "秒";
        } else {
            return m + "秒";
        }
    }

    /**
     * 小时转化为天和小时
     */
    private String getMinuteSum2(float min) {
        // The value is in hours; above 24 it splits into whole days and remaining whole hours,
        // dropping fractions, so 50.5 gives 2天2小时. Exactly 24 or less prints rounded hours, so 24
        // gives 24.0小时.
        if (min > 24) {
            int month = (int) (min / 24);
            int day = (int) (min) % 24;

            return month + "天" + day + "小时";

        } else {
            return floatFormat(min % 24) + "小时";
        }

    }

    /**
     * 保留1位小数
     */
    private float floatFormat(float f) {
        // Rounds half-up to one decimal from the float's exact binary value, so 3.14f gives 3.1.
        return new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
