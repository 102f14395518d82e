/*
 * Turns ChartBean monitor records into the point lists drawn by the health charts. Most converters
 * read the bean's WtMonitorMap list. The two yearly converters fill 52 week slots,
 * dataFormatForAMonth fills 30 day slots ending today, and the rest turn each record into a point
 * labelled MM-dd and then reverse the list. dataFormatForADay instead splits a comma-separated
 * string into 25 hourly points. getListForCode narrows a bean to one dicCode before conversion,
 * while getShowNumberSpace and getShowColor supply axis spacing and bar colour, and all converters
 * share the two static SimpleDateFormat fields.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.text.TextUtils;

import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.BloodPressureChartView;
import com.talvatia.app.chartview.view.DrinkWineView;
import com.talvatia.app.chartview.view.LineChartView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 健康界面图标数据组装方法
 */

public class ChartViewUtils {
    /**
     * Bar colours are ARGB ints; getShowColor picks the fasting or after-meal colour by record
     * name and falls back to RANDOM_COLOR.
     */
    private static final int AFTER_THE_MEAL_COLOR = 0xffffd72f;
    private static final int BEFORE_THE_MEAL_COLOR = 0xffd3ff2f;
    private static final int RANDOM_COLOR = 0xffffffff;

    /**
     * Builds 52 weekly bars with value 0 and labels only week 1 and every fifth week, so the axis
     * is not crowded; a null bean or null list returns these zero bars.
     */
    static ArrayList<BarChartView.Data> dataFormatYear(ChartBean chartBean){
        ArrayList<BarChartView.Data> barList = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            // For i = 4, (i + 1) % 5 == 0 gives the label "5周"; for i = 5 the label is left blank.
            if( i == 0 || ((i + 1) % 5) == 0){
                barList.add(new BarChartView.Data((i + 1) + "周", 0));
            }else{
                barList.add(new BarChartView.Data("", 0));
            }
        }
        if(chartBean == null || chartBean.getWtMonitorMap() == null){
            return barList;
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();

        for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
            // measureWeek is 1-based and must lie in 1..52, so week "3" writes into index 2; a
            // later record for the same week overwrites an earlier one.
            barList.get(Integer.valueOf(wtMonitorMapBeans.get(i).getMeasureWeek()) - 1).setValue(Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber()));
        }
        return barList;
    }

    /**
     * Produces 25 hourly points labelled 00:00 through 24:00, all starting at 0, so an empty or
     * null string still yields a full flat line.
     */
    static ArrayList<LineChartView.Data> dataFormatForADay(String object) {
        ArrayList<LineChartView.Data> lineList = new ArrayList<>();
        //数据初始
        for (int i = 0; i < 25; i++ ) {
            lineList.add(new LineChartView.Data(String.format("%02d", i) + ":00", 0));
        }
        if (TextUtils.isEmpty(object)) {
            return lineList;
        }

        //数据格式转换
        String[] data = object.split(",");
        // Values fill the slots in order from 00:00: "1.5,2" sets 00:00 to 1.5 and 01:00 to 2 and
        // leaves the rest at 0; the string may hold at most 25 numbers.
        for (int i = 0; i < data.length; i++) {
            lineList.get(i).setValue(Float.valueOf(data[i]));
        }
        return lineList;
    }

    /**
     * Expects a non-null bean with a non-null list; builds 30 day bars ending today and places
     * each record in the slot for its day.
     */
    static ArrayList<BarChartView.Data> dataFormatForAMonth(ChartBean object) {
        ArrayList<BarChartView.Data> lineList = new ArrayList<>();
        //数据初始
        long timeMillis = System.currentTimeMillis();
        for (int i = 1; i <= 30; i++ ) {
            String date = FORMAT_MM_DD.format(new Date(timeMillis));
            // Inserting at the front while stepping back one day leaves index 29 as today and
            // index 0 as 29 days ago.
            lineList.add(0, new BarChartView.Data(date, 0));
            timeMillis -= TimeUnit.DAYS.toMillis(1);
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = object.getWtMonitorMap();

        //数据格式转换
        for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
            try {
                Date date = FORMAT_YY_MM_DD.parse(wtMonitorMapBeans.get(i).getMeasureDay());
                String dateFormat = FORMAT_MM_DD.format(date);

                // The slot is the number of whole days between the record's local midnight and the
                // moment exactly 30 days ago. At 15:00, today's record gives (30 days - 15 h) / 1
                // day = 29, and yesterday's gives 28, which matches the labels built above. Only
                // dates within that 30-day window map into 0..29.
                int index = (int) ((date.getTime() - (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))) / TimeUnit.DAYS.toMillis(1));
                // The slot's label is replaced by the record's own MM-dd text, which equals the
                // prebuilt label for the same day.
                lineList.set(index, new BarChartView.Data(dateFormat, Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber())));
            } catch (ParseException e) {
                // A record with an unparseable date is skipped, and its slot stays at 0.
                e.printStackTrace();
            }
        }
        return lineList;
    }

    /**
     * 一年一周数据
     * @param chartBean
     * @return
     */
    static ArrayList<BarChartView.Data> dataFormatLinearGraphViewForYear(ChartBean chartBean){
        ArrayList<BarChartView.Data> barList = new ArrayList<>();
        for (int i = 0; i < 52; i++) {
            barList.add(new BarChartView.Data((i + 1) + "周", 0));
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();
        for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
            barList.get(Integer.valueOf(wtMonitorMapBeans.get(i).getMeasureWeek()) - 1).setValue(Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber()));
        }
        return barList;
    }

    /**
     * Makes one point per record in list order and then reverses the list. Records with
     * unparseable dates are dropped, and a null bean or an empty list gives an empty result.
     */
    static ArrayList<BloodPressureChartView.Data> dataFormatXueYaLineChartView(ChartBean chartBean) {
        ArrayList<BloodPressureChartView.Data> xueyaList = new ArrayList<>();
        if(chartBean == null){
            return xueyaList;
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();
        if(wtMonitorMapBeans != null && wtMonitorMapBeans.size() > 0){

            for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
                try {
                    Date date = FORMAT_YY_MM_DD.parse(wtMonitorMapBeans.get(i).getMeasureDay());
                    String dateFormat = FORMAT_MM_DD.format(date);
                    xueyaList.add(new BloodPressureChartView.Data(dateFormat,Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Reversal flips the record order: records [03-03, 03-02, 03-01] come out as 03-01,
            // 03-02, 03-03.
            Collections.reverse(xueyaList);
            return xueyaList;
        }
        return xueyaList;
    }
/**
     * 按测量日期组装柱状图数据
     *
     * @param chartBean
     */
    static ArrayList<BarChartView.Data> dataFormatLinearGraphView(ChartBean chartBean){
        ArrayList<BarChartView.Data> barList = new ArrayList<>();
        if(chartBean == null){
            return barList;
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();
        if(wtMonitorMapBeans != null && wtMonitorMapBeans.size() > 0){

            for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
                try {
                    Date date = FORMAT_YY_MM_DD.parse(wtMonitorMapBeans.get(i).getMeasureDay());
                    String dateFormat = FORMAT_MM_DD.format(date);
                    barList.add(new BarChartView.Data(dateFormat,Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber()),getShowColor(wtMonitorMapBeans.get(i).getDicName())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Collections.reverse(barList);
            return barList;
        }
        return barList;
    }

    /**
     * Uses the same record-to-point conversion, dropping and reversal as the blood-pressure
     * converter, but yields LineChartView points.
     */
    static ArrayList<LineChartView.Data> dataFormatLineChartView(ChartBean chartBean){
        ArrayList<LineChartView.Data> xueTangList = new ArrayList<>();
        if(chartBean == null){
            return xueTangList;
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();
        if(wtMonitorMapBeans != null && wtMonitorMapBeans.size() > 0){

            for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
                try {
                    Date date = FORMAT_YY_MM_DD.parse(wtMonitorMapBeans.get(i).getMeasureDay());
                    String dateFormat = FORMAT_MM_DD.format(date);
                    xueTangList.add(new LineChartView.Data(dateFormat,Float.valueOf(wtMonitorMapBeans.get(i).getValueNumber())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Collections.reverse(xueTangList);
            return xueTangList;
        }
        return xueTangList;
    }
/**
     * 饮酒格式转换
     *
     * @param chartBean
     * @return
     */
    static ArrayList<DrinkWineView.Data> dataDrankFormat(ChartBean chartBean) {
        ArrayList<DrinkWineView.Data> drinkList = new ArrayList<>();
        if(chartBean == null){
            return drinkList;
        }
        List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();

        if(wtMonitorMapBeans != null && wtMonitorMapBeans.size() > 0){

            for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
                try {
                    Date date = FORMAT_YY_MM_DD.parse(wtMonitorMapBeans.get(i).getMeasureDay());
                    String dateFormat = FORMAT_MM_DD.format(date);
                    float[] data = new float[]{Float.valueOf(wtMonitorMapBeans.get(i).getBai()),Float.valueOf(wtMonitorMapBeans.get(i).getPi()),Float.valueOf(wtMonitorMapBeans.get(i).getHong()),Float.valueOf(wtMonitorMapBeans.get(i).getHuang())};
                    drinkList.add(new DrinkWineView.Data(dateFormat,data));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            Collections.reverse(drinkList);
            return drinkList;
        }
        return drinkList;
    }

    /**
     * FORMAT_YY_MM_DD parses measureDay and FORMAT_MM_DD makes the axis labels; both use the
     * device's default locale and time zone.
     */
    private final static SimpleDateFormat FORMAT_YY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    private final static SimpleDateFormat FORMAT_MM_DD = new SimpleDateFormat("MM-dd");

    /**
     * 获取每页显示多少个X轴数据
     * @param day
     * @return
     */
    static int getShowNumberSpace(int day) {
        if(day > 30){
            return 5;
        }
        if (day > 24) {
            return 4;
        }
        if (day > 18) {
            return 3;
        }
        if (day > 12) {
            return 2;
        }
        if (day > 0) {
            return 1;
        }
        return 5;
    }



    /**
     * 根据名称来判断颜色
     *
     * @param name
     * @return
     */
    private static int getShowColor(String name) {
        if("空腹血糖".equals(name)){
            return BEFORE_THE_MEAL_COLOR;//空腹
        }
        if("餐后血糖".equals(name)){
            return AFTER_THE_MEAL_COLOR;//餐后
        }
        return RANDOM_COLOR;
    }
/**
     * 根据类型从所有数据里拿相应的模块数据
     * @param chartBean
     * @param dicCode
     * @return
     */
    static ChartBean getListForCode(ChartBean chartBean,String dicCode){
        ArrayList<ChartBean.WtMonitorMapBean> wtMonitorMapBeanArray = new ArrayList<>();
        for (int i = 0; i < chartBean.getWtMonitorMap().size(); i++) {
            if(dicCode.equals(chartBean.getWtMonitorMap().get(i).getDicCode())){
                wtMonitorMapBeanArray.add(chartBean.getWtMonitorMap().get(i));
            }
        }
        ChartBean newChartBean = new ChartBean();
        newChartBean.setWtMonitorMap(wtMonitorMapBeanArray);
        return newChartBean;
    }
}
