/*
 * Draws BMI and weight bar charts from MonitorCmd data, and two multi-line growth charts for
 * height and weight against age. The growth charts start hidden and carry reference curves read
 * from ChildHealthDAO. initData sends two requests. The first asks MonitorCmd for rows from the
 * birth date to today, and getDataSuc splits that reply by code into the bar charts. The second is
 * a RestApi post whose success callback reveals the growth charts. It then buckets each
 * measurement by month of age and adds the user's own curve to both charts.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.graphics.Color;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.bean.MultiLineChartDataBean;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.MultiLineChartView;
import com.talvatia.app.db.childHealth.ChildHealthDAO;
import com.talvatia.app.net.MonitorCmd;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.RestApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class JianCe_TiZhongZhiShuFragment extends Zjf_HealthJianCeBaseFragment {

    /**
     * Height against age, drawn on top of the reference curves. It stays hidden until the RestApi
     * reply has at least one row.
     */
    private MultiLineChartView mHeightChart;
    /**
     * Weight against age, kept hidden in the same way as the height chart.
     */
    private MultiLineChartView mWeightChart;

    private BarChartView mLineChartView;

    private BarChartView mLineChartView2;

    @Override
    protected void initView() {
        // Same BMI tag marks as on the adult weight screen. The 100 maximum is replaced when data
        // arrives.
        mLineChartView = new BarChartView(getContext()).setMaxValue(100)
                .setMaxTag(23.9f).setMinTag(18.5f).setBackground(0XFF84CB86)
                .setTitle("BMI变化趋势");
        addView(mLineChartView);
        mLineChartView2 = new BarChartView(getContext()).setMaxValue(300).setTitle("体重变化趋势")
                .setBackground(0XFFF79E3C);
        addView(mLineChartView2);

        mHeightChart = new MultiLineChartView(getContext());
        // The vertical axis starts at 40, so height reference curves below 40 fall outside the
        // drawn range.
        mHeightChart.setTitle("身高变化趋势").setMinValue(40).setBottomText("年龄").setLeftText("身高(cm)").setTitleColor(0XFF666666).setBackground(Color.WHITE);
        // The unit text on the age axis comes from ChildHealthDAO.getDate, the same call used for
        // the weight chart.
        mHeightChart.setUnitText(ChildHealthDAO.getDate(getContext()));
        // Each reference curve is read with the same "1" argument and a different column key: the
        // mean, three keys above it and three below.
        ArrayList<MultiLineChartDataBean> heightAverage = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_M");
        ArrayList<MultiLineChartDataBean> heightAdd1 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_1SD");
        ArrayList<MultiLineChartDataBean> heightAdd2 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_2SD");
        ArrayList<MultiLineChartDataBean> heightAdd3 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_3SD");
        ArrayList<MultiLineChartDataBean> heightSub1 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_1SD");
        ArrayList<MultiLineChartDataBean> heightSub2 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_2SD");
        ArrayList<MultiLineChartDataBean> heightSub3 = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_3SD");
        // Matching offsets share a color, so +1sd and -1sd are both drawn in 0XFFFABE30, and
        // likewise for 2 and 3.
        mHeightChart.setData(heightAdd1, 0XFFFABE30, "+1sd");
        mHeightChart.setData(heightAdd2, 0XFFDB466A, "+2sd");
        mHeightChart.setData(heightAdd3, 0XFF666666, "+3sd");
        mHeightChart.setData(heightSub1, 0XFFFABE30, "-1sd");
        mHeightChart.setData(heightSub2, 0XFFDB466A, "-2sd");
        mHeightChart.setData(heightSub3, 0XFF666666, "-3sd");
        // The mean is added after the six offset curves, in its own green.
        mHeightChart.setData(heightAverage, 0XFF4AC691, "均值");
        addView(mHeightChart);

        mWeightChart = new MultiLineChartView(getContext());
        mWeightChart.setTitle("体重变化趋势").setMinValue(0).setBottomText("年龄").setLeftText("体重(kg)").setTitleColor(0XFF666666).setBackground(Color.WHITE);
        mWeightChart.setUnitText(ChildHealthDAO.getDate(getContext()));
        ArrayList<MultiLineChartDataBean> weightAverage = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_M");
        ArrayList<MultiLineChartDataBean> weightAdd1 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_1SD");
        ArrayList<MultiLineChartDataBean> weightAdd2 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_2SD");
        ArrayList<MultiLineChartDataBean> weightAdd3 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_3SD");
        ArrayList<MultiLineChartDataBean> weightSub1 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_1SD");
        ArrayList<MultiLineChartDataBean> weightSub2 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_2SD");
        ArrayList<MultiLineChartDataBean> weightSub3 = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_3SD");
        mWeightChart.setData(weightAdd1, 0XFFFABE30, "+1sd");
        mWeightChart.setData(weightAdd2, 0XFFDB466A, "+2sd");
        mWeightChart.setData(weightAdd3, 0XFF666666, "+3sd");
        mWeightChart.setData(weightSub1, 0XFFFABE30, "-1sd");
        mWeightChart.setData(weightSub2, 0XFFDB466A, "-2sd");
        mWeightChart.setData(weightSub3, 0XFF666666, "-3sd");
        mWeightChart.setData(weightAverage, 0XFF4AC691, "均值");
        addView(mWeightChart);

        // Both growth charts start hidden, and only the RestApi success path makes them visible
        // again.
        mWeightChart.setVisibility(View.GONE);

        // The tag of each chart is cast to View and hidden with it. This relies on that tag
        // holding a View; a null or different tag would throw.
        mHeightChart.setVisibility(View.GONE);

        ((View) mHeightChart.getTag()).setVisibility(View.GONE);
        ((View) mWeightChart.getTag()).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Measurements from the birth date up to today are requested.
        MonitorCmd.INSTANCE.getMonitorChartList(context,getUserId(), "1", "62", mDataType,
                "10004,10003", "newest", "day", getBirthDate(),
                getToday(), mHandler, 0, 0);
        // Body of the RestApi request, identifying the user being viewed.
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("isAdult", "0");
            jsonObject.addProperty("userId", getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply arrives in this anonymous callback, not in getDataSuc.
        RestApi.getInstance().postElse("111623", jsonObject.toString(), new CommonRequestResult() {
            @Override
            public void onSuccess(String msg) {
                // dismiss runs first in each of the three callbacks, so it happens even when the
                // reply holds no rows or fails to arrive.
                dismiss();
                ChartBean bean = new Gson().fromJson(msg, ChartBean.class);
                // With no rows, the growth charts and their tag views stay hidden as initView left
                // them.
                if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
                    return;
                }
                mWeightChart.setVisibility(View.VISIBLE);
                mHeightChart.setVisibility(View.VISIBLE);

                ((View) mWeightChart.getTag()).setVisibility(View.VISIBLE);
                ((View) mHeightChart.getTag()).setVisibility(View.VISIBLE);

                List<ChartBean.WtMonitorMapBean> list = bean.getWtMonitorMap();
                // Reverses the row list in place, so rows are processed from the last one in the
                // reply back to the first.
                Collections.reverse(list);
                // one slot per month of age, 0 to 216
                ArrayList<MultiLineChartDataBean> heightList = new ArrayList<>(217);
                ArrayList<MultiLineChartDataBean> weightList = new ArrayList<>(217);

                // Pre-fills all 217 slots with empty beans, so get(month) below never hits an
                // unfilled index for months under 217.
                for (int i = 0; i < 217; i++) {
                    heightList.add(new MultiLineChartDataBean());
                    weightList.add(new MultiLineChartDataBean());
                }

                // Rows are routed by code: 10001 fills heightList and 10003 fills weightList. Any
                // other code is ignored.
                for (int i = 0; i < list.size(); i++) {
                    ChartBean.WtMonitorMapBean bean1 = list.get(i);
                    // Rows for month 217 or later have no slot and are dropped.
                    if(bean1.getMonth()<217) {
                        // A monthFlag of -1 marks a mid-month point, stored as a secondary with
                        // its day. For example, month 5 with dayForMonth 12 and value "7.8" adds
                        // (12, 7.8f) to slot 5.
                        if (-1 == bean1.getMonthFlag()) {
                            if ("10001".equals(bean1.getDicCode()))
                                heightList.get(bean1.getMonth()).addSecondary(new MultiLineChartDataBean.SecondaryBean(bean1.getDayForMonth(), Float.valueOf(bean1.getValueNumber())));
                            else if ("10003".equals(bean1.getDicCode()))
                                weightList.get(bean1.getMonth()).addSecondary(new MultiLineChartDataBean.SecondaryBean(bean1.getDayForMonth(), Float.valueOf(bean1.getValueNumber())));
                        } else {
                            // Any other monthFlag sets the main value of that month's slot
                            // instead.
                            if ("10001".equals(bean1.getDicCode()))
                                heightList.get(bean1.getMonth()).setValue(Float.valueOf(bean1.getValueNumber()));
                            else if ("10003".equals(bean1.getDicCode()))
                                weightList.get(bean1.getMonth()).setValue(Float.valueOf(bean1.getValueNumber()));
                        }
                    }
                }
                // Compares the viewed user with the stored user to choose the "我的" or "TA的" prefix
                // for the legend.
                boolean isMe = StringUtils.isEquals(getUserId(),PrefUtilsData.getUserId());
                // The user curve gets its own color and an extra argument of 2. It is added after
                // the seven reference curves.
                mHeightChart.setData(heightList, 0XFF3BA3F9, (isMe?"我的":"TA的")+"身高曲线", 2);
                mWeightChart.setData(weightList, 0XFF3BA3F9, (isMe?"我的":"TA的")+"体重曲线", 2);
            }

            @Override
            public void onFail() {
                super.onFail();
                dismiss();
            }

            @Override
            public void netUnlink() {
                super.netUnlink();
                dismiss();
            }
        });
    }

    @Override
    public void getDataSuc(String jsonString, int what) {
        // An empty reply leaves both bar charts unchanged.
        ChartBean bean = new Gson().fromJson(jsonString, ChartBean.class);
        if (bean.getWtMonitorMap() == null || bean.getWtMonitorMap().size() <= 0) {
            return;
        }
        switch (what) {
            case 0:
                //BMI
                ArrayList<BarChartView.Data> list = ChartViewUtils.dataFormatLinearGraphView(ChartViewUtils.getListForCode(bean, "10004"));
                // The BMI chart takes its maximum from its own rows, while the weight chart below
                // is derived separately from the 10003 rows.
                mLineChartView.setMaxValue(getBarChartMaxValue(list)).setData(list).setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size())).notifyChangeView();
                //体重
                list = ChartViewUtils.dataFormatLinearGraphView(ChartViewUtils.getListForCode(bean, "10003"));
                mLineChartView2.setData(list).setMaxValue(getBarChartMaxValue(list))
                        .setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size())).notifyChangeView();
                break;
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd in the device's default time zone, which is the end
     * of the range requested in initData.
     */
    public String getToday(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        return dateFormat.format(ca.getTime());
    }

    public String get18Birthday() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(getBirthDate()));
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 18);
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
