/*
 * Builds chart data for the MPAndroidChart library from string or float arrays, and applies fixed
 * styling to line, pie and bar chart views. The get*Data and getSportStepLine methods turn
 * parallel arrays into x labels plus entries whose x index is the array position. The show*
 * methods take such a data object, set options on the chart, call setData and start an animation.
 * Line data goes to showLineChart, showSportStepLineChart or showHealthIndexLineChart, pie data to
 * showPieChart, and bar data to showBarChart or showCapBarChart. The class keeps no fields; every
 * method is static.
 */
package com.talvatia.app.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.Legend.LegendForm;
import com.github.mikephil.charting.utils.Legend.LegendPosition;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.XLabels.XLabelPosition;
import com.github.mikephil.charting.utils.YLabels;
import com.github.mikephil.charting.utils.YLabels.YLabelPosition;
import com.talvatia.app.R;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.view.CapBarChart;
import com.talvatia.app.view.MyMarkerView;

import java.util.ArrayList;

public class ChartUtil {

    /**
     * Builds a single-series LineData of count points. Precondition: value, and time when it is
     * not null, hold at least count elements, or the loops throw ArrayIndexOutOfBoundsException. A
     * non-numeric value string makes Float.parseFloat throw NumberFormatException, which reaches
     * the caller.
     */
    public static LineData getLineDataOne(int count, float range, Boolean drawFilled, int mPointColor, String[] time, String[] value, int[] BackGroungColor) throws Exception {
        ArrayList<LineDataSet> dataSets;

        ArrayList<String> xVals = new ArrayList<String>();
        // X labels come from getTime(time[i]) when times are given, otherwise from the index
        // itself. With count 3 and no times, the labels are "0", "1", "2".
        for (int i = 0; i < count; i++) {
            if (time != null)
                xVals.add(getTime(time[i]));
            else
                xVals.add(i + "");
        }
        LineData data = null;



        /*
         *  数据集合
         */
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // A null or "" value still adds an entry, with y = 0, so entry i keeps lining up with
            // label i. Such a gap is plotted as a point at zero, not as a break in the line.
            if (value[i] == null || value[i].equals("")) {
                vals1.add(new Entry(0, i));
            } else {
                vals1.add(new Entry(Float.parseFloat(value[i]), i));
            }
        }

        // The dataset gets an empty label, so a legend shows no text for it.
        LineDataSet set1 = new LineDataSet(vals1, "");
        set1.setLineWidth(1.75f);
        set1.setCircleSize(3f);
        set1.setColor(mPointColor);
        // With no per-point colour array, every circle takes the line colour. Otherwise
        // BackGroungColor supplies the circle colours point by point.
        if (BackGroungColor == null) {
            set1.setCircleColor(mPointColor);
        } else {
            set1.setCircleColors(BackGroungColor);
        }
        set1.setHighLightColor(mPointColor);
        // drawFilled switches the area fill under the line. The fill always uses mPointColor.
        set1.setDrawFilled(drawFilled);
        set1.setFillColor(mPointColor);

        dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);

        // create a data object with the datasets
        data = new LineData(xVals, dataSets);

        return data;
    }

    /**
     * Same as getLineDataOne, but with a second series (value1, mPointColor1, drawFilled1) drawn
     * on the same x labels. Circles always use each line's own colour here; there is no per-point
     * colour option.
     */
    public static LineData getLineDataTwo(int count, float range, Boolean drawFilled, int mPointColor, Boolean drawFilled1, int mPointColor1, String[] time, String[] value, String[] value1) throws Exception {
        ArrayList<LineDataSet> dataSets;

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            if (time != null)
                xVals.add(getTime(time[i]));
            else
                xVals.add(i + "");
        }
        LineData data = null;



        /*
         *  数据集合
         */
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            if (value[i] == null || value[i].equals("")) {
                vals1.add(new Entry(0, i));
            } else {
                vals1.add(new Entry(Float.parseFloat(value[i]), i));
            }
        }

        LineDataSet set1 = new LineDataSet(vals1, "");
        set1.setLineWidth(1.75f);
        set1.setCircleSize(3f);
        set1.setColor(mPointColor);
        set1.setCircleColor(mPointColor);
        set1.setHighLightColor(mPointColor);
        set1.setDrawFilled(drawFilled);
        set1.setFillColor(mPointColor);


        ArrayList<Entry> vals2 = new ArrayList<Entry>();
        // Only the second series catches NumberFormatException. A bad string at index k stops the
        // loop, so vals2 keeps entries 0..k-1 and that line ends early. A bad string in value
        // still propagates out of the method. A value1 shorter than count is not caught.
        try {
            for (int i = 0; i < count; i++) {
                if (value1[i] == null || value1[i].equals("")) {
                    vals2.add(new Entry(0, i));
                } else {
                    vals2.add(new Entry(Float.parseFloat(value1[i]), i));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LineDataSet set2 = new LineDataSet(vals2, "");
        set2.setLineWidth(1.75f);
        set2.setCircleSize(3f);
        set2.setColor(mPointColor1);
        set2.setCircleColor(mPointColor1);

        set2.setHighLightColor(mPointColor1);
        set2.setDrawFilled(drawFilled1);
        set2.setFillColor(mPointColor1);

        dataSets = new ArrayList<LineDataSet>();
        // set1 is added first, so it is dataset 0 and set2 is dataset 1 in the resulting LineData.
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        // create a data object with the datasets
        data = new LineData(xVals, dataSets);

        return data;
    }


    /**
     * x轴说明为字符型
     *
     * @param mChart
     * @param data     ChartUtil.getLineDataOne
     * @param isHasVal 是否显示每个点上的值
     * @throws Exception
     */
    public static void showLineChart(Context context, LineChart mChart, LineData data, Boolean isHasVal, Boolean isEnablePinContainer, Boolean iSColorLine, int mLineColor, Boolean isLineStyle, int mLineStyle, Boolean isHasXLab, Boolean isHasYLab, Boolean isHasLegend, int mColor, String val, boolean isHasStartAtZero) throws Exception {
        // isEnablePinContainer turns touch and scaling on or off together, while pinch zoom stays
        // off. iSColorLine decides whether mLineColor becomes the background. isLineStyle turns
        // the border on, drawn in mLineStyle at width 2. mColor colours the label text, the legend
        // text and the marker view.
        mChart.setStartAtZero(isHasStartAtZero);
        mChart.setDrawYValues(isHasVal);
        mChart.setDrawBorder(isLineStyle);
        mChart.setBorderWidth(2);
        mChart.setBorderColor(mLineStyle);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("您需要提供的图表数据.");
        mChart.setDrawVerticalGrid(true);
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawGridBackground(false);
        mChart.setGridColor(0x70888888);
        mChart.setGridWidth(1.25f);
// enable touch gestures
        mChart.setTouchEnabled(isEnablePinContainer);
// enable scaling and dragging
        mChart.setScaleEnabled(isEnablePinContainer);
        mChart.setPinchZoom(false);
        if (iSColorLine)
            mChart.setBackgroundColor(mLineColor);

        mChart.setDrawXLabels(isHasXLab);
        mChart.setDrawYLabels(isHasYLab);
        mChart.setDrawLegend(isHasLegend);

        // The marker view receives the data's x labels together with val, so data must already be
        // built before this call.
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view, mColor, data.getXVals(), val);

        // The offsets move the marker left by half its measured width and up by its full measured
        // height, which centres it horizontally over the touched point and puts it above that
        // point.
        mv.setOffsets(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());

        mChart.setMarkerView(mv);
        mChart.setHighlightIndicatorEnabled(false);
        // setData comes after the display options and before the label and legend objects are
        // styled below.
        mChart.setData(data);

        YLabels yLabels = mChart.getYLabels();
        yLabels.setTextColor(mColor);
        // Ten y labels are requested, and they are drawn on both the left and the right axis.
        yLabels.setLabelCount(10);
        yLabels.setPosition(YLabelPosition.BOTH_SIDED);

        XLabels xLabels = mChart.getXLabels();
        xLabels.setTextColor(mColor);

        xLabels.setCenterXLabelText(true);
        xLabels.setPosition(XLabelPosition.BOTTOM);


        // The legend is styled even when isHasLegend has turned legend drawing off.
        Legend mLegend = mChart.getLegend();     //设置比例图标示
        mLegend.setForm(LegendForm.CIRCLE);//样式
        mLegend.setFormSize(6f);//图形大小
        mLegend.setTextColor(mColor);//颜色
        mChart.animateY(1000);
        mChart.setOffsets(10, 20, 30, 40);

    }

    /**
     * Returns "" for null. When a "-" appears after the first character, the text between the
     * first and second "-" is returned, so "A-B-C" gives "B". A string without "-", or one that
     * starts with "-", comes back unchanged.
     */
    public static String getTime(String time) {

        if (null == time) return "";
        if (time.indexOf("-") > 0) {
            String[] times = time.split("-");
            return times[1];
        }
        return time;
    }

    /**
     * Shows a pie chart with percentage values and slice labels drawn on the slices, rotation
     * enabled, and taps reported to listener. The legend is placed below the centre of the chart.
     */
    public static void showPieChart(final PieChart mChart, OnChartValueSelectedListener listener, PieData data) throws Exception {
        mChart.setHoleColor(Color.rgb(235, 235, 235));
        mChart.setHoleRadius(60f);
        mChart.setDescription("");
        mChart.setDrawYValues(true);
        mChart.setDrawCenterText(false);
        mChart.setDrawHoleEnabled(false);
        mChart.setRotationAngle(0);
        mChart.setDrawXValues(true);
        mChart.setRotationEnabled(true);
        mChart.setUsePercentValues(true);
        mChart.setOnChartValueSelectedListener(listener);
        mChart.setData(data);
        mChart.animateXY(1500, 1500);
        Legend mLegend = mChart.getLegend();     //设置比例图标示
        mLegend.setPosition(LegendPosition.BELOW_CHART_CENTER);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        // Passing null clears any highlighted slice left over from earlier data. invalidate then
        // forces a redraw with the new data.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Configures a 2D bar chart: values drawn above the bars, pinch zoom on, grid background and
     * borders on all four sides. The y labels and legend use the application typeface. The legend
     * is configured but then hidden by setDrawLegend(false). Taps are reported to listener.
     */
    public static void showBarChart(BarChart mChart, final OnChartValueSelectedListener listener, BarData data) throws Exception {
        mChart.setDrawYValues(true);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.set3DEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setDrawBarShadow(false);
        mChart.setUnit("");
        mChart.setDrawGridBackground(true);
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawVerticalGrid(true);

        mChart.setValueTextSize(10);
        mChart.setDrawBorder(true);

        mChart.setBorderPositions(new BorderPosition[]{
                BorderPosition.LEFT, BorderPosition.RIGHT,
                BorderPosition.TOP, BorderPosition.BOTTOM
        });

        XLabels xLabels = mChart.getXLabels();
        xLabels.setPosition(XLabelPosition.BOTTOM);
        xLabels.setCenterXLabelText(true);

        xLabels.setSpaceBetweenLabels(6);
        YLabels yLabels = mChart.getYLabels();
        yLabels.setLabelCount(8);
        yLabels.setTypeface(ksdApplication.getApp().getTypeface());
        yLabels.setPosition(YLabelPosition.LEFT);
        mChart.setData(data);
        mChart.setOnChartValueSelectedListener(listener);
        Legend mLegend = mChart.getLegend();
        mLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
        mLegend.setFormSize(8f);
        mLegend.setTypeface(ksdApplication.getApp().getTypeface());
        mLegend.setXEntrySpace(4f);
        mChart.setDrawLegend(false);

        // An x duration of 0 means only the vertical grow-in animation runs, over 1500 ms.
        mChart.animateXY(0, 1500);
    }

    /**
     * Same setup as showBarChart, with two differences: 3D drawing is enabled and the grid
     * background is off. It targets the CapBarChart view.
     */
    public static void showCapBarChart(CapBarChart mChart, final OnChartValueSelectedListener listener, BarData data) throws Exception {
        mChart.setDrawYValues(true);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.set3DEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDrawBarShadow(false);
        mChart.setUnit("");
        mChart.setDrawGridBackground(false);
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawVerticalGrid(true);

        mChart.setValueTextSize(10);
        mChart.setDrawBorder(true);

        mChart.setBorderPositions(new BorderPosition[]{
                BorderPosition.LEFT, BorderPosition.RIGHT,
                BorderPosition.TOP, BorderPosition.BOTTOM
        });

        XLabels xLabels = mChart.getXLabels();
        xLabels.setPosition(XLabelPosition.BOTTOM);
        xLabels.setCenterXLabelText(true);

        xLabels.setSpaceBetweenLabels(6);
        YLabels yLabels = mChart.getYLabels();
        yLabels.setLabelCount(8);
        yLabels.setTypeface(ksdApplication.getApp().getTypeface());
        yLabels.setPosition(YLabelPosition.LEFT);
        mChart.setData(data);
        mChart.setOnChartValueSelectedListener(listener);
        Legend mLegend = mChart.getLegend();
        mLegend.setPosition(LegendPosition.BELOW_CHART_LEFT);
        mLegend.setFormSize(8f);
        mLegend.setTypeface(ksdApplication.getApp().getTypeface());
        mLegend.setXEntrySpace(4f);
        mChart.setDrawLegend(false);

        mChart.animateXY(0, 1500);
    }


    /**
     * Builds pie data where slice i has the value rate[i] and the label title[i]. The two arrays
     * are read independently, so they need the same length for labels to match slices.
     */
    public static PieData getPieData(float[] rate, String[] title) throws Exception {
        ArrayList<Entry> entries = new ArrayList<>();

        for (int i = 0; i < rate.length; i++) {
            entries.add(new Entry(rate[i], i));
        }

        ArrayList<String> titles = new ArrayList<>();

        for (int j = 0; j < title.length; j++) {
            titles.add(title[j]);
        }

        PieDataSet dataset = new PieDataSet(entries, "");

        dataset.setSliceSpace(3f);

        ArrayList<Integer> colors = new ArrayList<Integer>();


        // Four colours are registered. MPAndroidChart reuses them in order when there are more
        // slices, so slice 5 takes the first colour again.
        colors.add(Color.parseColor("#87CEFA"));
        colors.add(Color.parseColor("#FF7F50"));
        colors.add(Color.parseColor("#DA70D6"));

        colors.add(ColorTemplate.getHoloBlue());
        dataset.setColors(colors);

        PieData data = new PieData(titles, dataset);

        return data;
    }

    /**
     * Builds one bar dataset labelled "推荐摄入量". Bar i has the height rate[i] and the x label
     * title[i], and 35% of each slot is left as space between bars.
     */
    public static BarData getBarData(float[] rate, String[] title) throws Exception {

        ArrayList<String> titles = new ArrayList<>();
        for (int j = 0; j < title.length; j++) {
            titles.add(title[j]);
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < rate.length; i++) {
            entries.add(new BarEntry(rate[i], i));
        }
        BarDataSet dataset = new BarDataSet(entries, "推荐摄入量");
        dataset.setColor(Color.parseColor("#98CB00"));
        dataset.setBarSpacePercent(35f);
        ArrayList<BarDataSet> _datasets = new ArrayList<BarDataSet>();
        _datasets.add(dataset);

        BarData data = new BarData(titles, _datasets);
        return data;
    }

    //运动健康曲线图
    public static LineData getSportStepLine(String[] xvalue, String[] yValue) throws Exception {
        int mPointColor = Color.parseColor("#8dd350");

        int count = xvalue.length;

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(xvalue[i]);
        }
        /*  数据集合
         */
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            if (StringUtils.isEmpty(yValue[i])) {
                vals1.add(new Entry(0, i));
            } else {
                vals1.add(new Entry(Float.parseFloat(yValue[i]), i));
            }
        }

        LineDataSet set1 = new LineDataSet(vals1, "");
        set1.setLineWidth(1f);
        set1.setCircleSize(1.25f);
        set1.setColor(mPointColor);
        set1.setCircleColor(mPointColor);
        set1.setHighLightColor(mPointColor);
        set1.setDrawFilled(true);
        set1.setFillColor(mPointColor);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        return data;
    }

    /**
     * Shows the step data as a static chart: touch and scaling off, transparent background, no
     * point values, no y labels, no legend and no vertical grid lines. Only the x labels are
     * drawn, in grey. The chart starts at zero so fills rest on the zero line.
     */
    public static void showSportStepLineChart(LineChart mChart, LineData data) throws Exception {
        int mColor = Color.parseColor("#989898");
        int mGridLineColor = Color.parseColor("#8dd350");
        //对坐标系统的配置
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(false); //不显示每个点上的值
        mChart.setDrawBorder(true);   //显示边界
        mChart.setBorderWidth(1);
        mChart.setBorderColor(mGridLineColor);
        mChart.setDescription(""); // 不显示右下角描述
        mChart.setNoDataTextDescription("您需要提供的图表数据.");
        mChart.setDrawVerticalGrid(false); //不显示网格竖线
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawGridBackground(false);
        mChart.setGridColor(0x70888888);
        mChart.setGridWidth(1.25f);
// enable touch gestures
        mChart.setTouchEnabled(false);
// enable scaling and dragging
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(Color.TRANSPARENT);

        //坐标
        mChart.setDrawXLabels(true);//显示x轴坐标
        mChart.setDrawYLabels(false);//不显示y轴坐标
        mChart.setDrawLegend(false); // 不显示图例

        mChart.setHighlightIndicatorEnabled(false);
        mChart.setData(data);


        XLabels xLabels = mChart.getXLabels();
        xLabels.setTextColor(mColor);
        xLabels.setTextSize(10);
        xLabels.setCenterXLabelText(true);
        xLabels.setPosition(XLabelPosition.BOTTOM);
        mChart.animateY(1000);
        mChart.setOffsets(5, 5, 5, 5);
    }

    //健康数据曲线图
    public static void showHealthIndexLineChart(LineChart mChart, LineData data) throws Exception {
        int mColor = Color.parseColor("#989898");
        int mGridLineColor = Color.parseColor("#8dd350");
        //对坐标系统的配置
        mChart.setStartAtZero(true);
        mChart.setDrawYValues(true); //显示每个点上的值
        mChart.setDrawBorder(true);   //显示边界
        mChart.setBorderWidth(1);
        mChart.setBorderColor(mGridLineColor);
        mChart.setDescription(""); // 不显示右下角描述
        mChart.setNoDataTextDescription("您需要提供的图表数据.");
        mChart.setDrawVerticalGrid(false); //不显示网格竖线
        mChart.setDrawHorizontalGrid(true);
        mChart.setDrawGridBackground(false);
        mChart.setGridColor(0x70888888);
        mChart.setGridWidth(1.25f);
// enable touch gestures
        mChart.setTouchEnabled(false);
// enable scaling and dragging
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setBackgroundColor(Color.TRANSPARENT);

        //坐标
        mChart.setDrawXLabels(true);//显示x轴坐标
        mChart.setDrawYLabels(true);//显示y轴坐标
        mChart.setDrawLegend(false); // 不显示图例

        mChart.setHighlightIndicatorEnabled(false);
        mChart.setData(data);


        XLabels xLabels = mChart.getXLabels();
        xLabels.setTextColor(mColor);
        xLabels.setTextSize(10);
        xLabels.setCenterXLabelText(true);
        xLabels.setPosition(XLabelPosition.BOTTOM);
        mChart.animateY(1000);
        mChart.setOffsets(5, 5, 5, 5);
    }
}
