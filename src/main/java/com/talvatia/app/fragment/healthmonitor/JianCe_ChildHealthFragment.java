/*
 * Builds two growth charts for a child, height and weight against age. Each chart first gets
 * reference curves from ChildHealthDAO and then the child's own measurements from the server.
 * initView creates both charts and loads the mean and ±1/2/3 sd curves. initData posts the viewed
 * user's id, and its success callback fills 217 monthly slots per chart and adds them as one more
 * line. Because that callback writes into both chart fields, initView must have run first, and
 * every callback path calls dismiss.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.bean.MultiLineChartDataBean;
import com.talvatia.app.chartview.view.MultiLineChartView;
import com.talvatia.app.db.childHealth.ChildHealthDAO;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.RestApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JianCe_ChildHealthFragment extends Zjf_HealthJianCeBaseFragment {
    /**
     * Both are created in initView and later receive the measured line from the request callback.
     */
    private MultiLineChartView mHeightChart, mWeightChart;

    @Override
    protected void initView() {
        //身高曲线
        mHeightChart = new MultiLineChartView(getContext());
        // Chained setters set the title, an axis minimum of 40, the axis texts and the colours
        // before any curve is added.
        mHeightChart.setTitle("身高变化趋势").setMinValue(40).setBottomText("年龄").setLeftText("身高(cm)").setTitleColor(0xff666666).setBackground(Color.WHITE);
        mHeightChart.setUnitText(ChildHealthDAO.getDate(getContext()));

        // Each getData call reads one named reference series: the mean, three upper deviation
        // series and three lower deviation series, each loaded separately.
        ArrayList<MultiLineChartDataBean> mDataHeight = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_M");

        //1
        ArrayList<MultiLineChartDataBean> mData1sdH = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_1SD");
        ArrayList<MultiLineChartDataBean> mData2sdH = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_2SD");
        ArrayList<MultiLineChartDataBean> mData3sdH = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_H_3SD");
        //2
        ArrayList<MultiLineChartDataBean> mData1sdL = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_1SD");
        ArrayList<MultiLineChartDataBean> mData2sdL = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_2SD");
        ArrayList<MultiLineChartDataBean> mData3sdL = ChildHealthDAO.getData(getContext(), "1", "HEIGHT_L_3SD");
        //添加曲线
        //1
        mHeightChart.setData(mData1sdH, 0xfffabe30      , "+1sd");
        mHeightChart.setData(mData2sdH, 0xffdb466a      , "+2sd");
        mHeightChart.setData(mData3sdH, 0xff666666      , "+3sd");
        //2
        mHeightChart.setData(mData1sdL, 0xfffabe30      , "-1sd");
        mHeightChart.setData(mData2sdL, 0xffdb466a      , "-2sd");
        mHeightChart.setData(mData3sdL, 0xff666666      , "-3sd");
        mHeightChart.setData(mDataHeight, 0xff4ac691, "均值");


        addView(mHeightChart);
        //体重曲线
        mWeightChart = new MultiLineChartView(getContext());
        // Same layout as the height chart, but the axis minimum is 0.
        mWeightChart.setTitle("体重变化趋势").setMinValue(0).setBottomText("年龄").setLeftText("体重(kg)").setTitleColor(0xff666666).setBackground(Color.WHITE);
        mWeightChart.setUnitText(ChildHealthDAO.getDate(getContext()));

        ArrayList<MultiLineChartDataBean> mDataWeight = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_M");
        //1
        ArrayList<MultiLineChartDataBean> mData1sdW = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_1SD");
        ArrayList<MultiLineChartDataBean> mData2sdW = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_2SD");
        ArrayList<MultiLineChartDataBean> mData3sdW = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_H_3SD");
        //2
        ArrayList<MultiLineChartDataBean> mData1sd2W = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_1SD");
        ArrayList<MultiLineChartDataBean> mData2sd2W = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_2SD");
        ArrayList<MultiLineChartDataBean> mData3sd2W = ChildHealthDAO.getData(getContext(), "1", "WEIGHT_L_3SD");

        //添加曲线
        //1
        mWeightChart.setData(mData1sdW, 0xfffabe30         , "+1sd");
        mWeightChart.setData(mData2sdW, 0xffdb466a         , "+2sd");
        mWeightChart.setData(mData3sdW, 0xff666666         , "+3sd");
        //2
        mWeightChart.setData(mData1sd2W, 0xfffabe30         , "-1sd");
        mWeightChart.setData(mData2sd2W, 0xffdb466a         , "-2sd");
        mWeightChart.setData(mData3sd2W, 0xff666666         , "-3sd");
        mWeightChart.setData(mDataWeight, 0xff4ac691, "均值");
        addView(mWeightChart);
    }

    /**
     * 测量记录-儿童数据
     */
    @Override
    protected void initData() {
        super.initData();
        JsonObject childHealthJsonObject = new JsonObject();
        try {
            // The body is a JSON object with isAdult "0" and the viewed user's id from getUserId.
            childHealthJsonObject.addProperty("isAdult", "0");
            childHealthJsonObject.addProperty("userId", getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // postElse sends the body and reports back through the CommonRequestResult callbacks
        // below.
        RestApi.getInstance().postElse(
                "111623",
                childHealthJsonObject.toString(), new CommonRequestResult() {
                    @Override
                    public void onSuccess(String result) {
                        dismiss();
                        Gson gsonChart = new Gson();
                        // If the list is null or empty, both charts keep only their reference
                        // curves.
                        ChartBean chartBean = gsonChart.fromJson(result, ChartBean.class);
                        if (chartBean.getWtMonitorMap() != null && chartBean.getWtMonitorMap().size() > 0) {
                            List<ChartBean.WtMonitorMapBean> wtMonitorMapBeans = chartBean.getWtMonitorMap();
                            // The list is reversed in place before filling, so when two records
                            // set the same month's main value, the one listed first by the server
                            // is written last and wins. For example, [A month 5, B month 5] is
                            // processed as B then A, which leaves A's value.
                            Collections.reverse(wtMonitorMapBeans);
                            // Slots 0..216 give one entry per month of age; all slots are created
                            // up front so records can be written by month index.
                            ArrayList<MultiLineChartDataBean> mDataHeight = new ArrayList<>(217);
                            ArrayList<MultiLineChartDataBean> mDataWeight = new ArrayList<>(217);

                            for (int i = 0; i < 217; i++) {
                                //初始化
                                mDataHeight.add(new MultiLineChartDataBean());
                                mDataWeight.add(new MultiLineChartDataBean());
                            }

                            for (int i = 0; i < wtMonitorMapBeans.size(); i++) {
                                ChartBean.WtMonitorMapBean wtMonitor = wtMonitorMapBeans.get(i);

                                // Records for month 217 or later are ignored.
                                if (wtMonitor.getMonth() < 217) {
                                    // A monthFlag of -1 adds the record as a secondary point
                                    // (dayForMonth, value) under its month; any other flag sets
                                    // the month's main value. dicCode 10001 feeds height and 10003
                                    // feeds weight, and records with other codes are dropped.
                                    if (-1 == wtMonitor.getMonthFlag()) {
                                        //每月的数据
                                        if ("10001".equals(wtMonitor.getDicCode())) {
                                            //身高
                                            mDataHeight.get(wtMonitor.getMonth()).addSecondary(new MultiLineChartDataBean.SecondaryBean(wtMonitor.getDayForMonth(), Float.valueOf(wtMonitor.getValueNumber())));
                                        } else if ("10003".equals(wtMonitor.getDicCode())) {
                                            //体重

                                            mDataWeight.get(wtMonitor.getMonth()).addSecondary(new MultiLineChartDataBean.SecondaryBean(wtMonitor.getDayForMonth(), Float.valueOf(wtMonitor.getValueNumber())));
                                        }

                                    } else {
                                        if ("10001".equals(wtMonitor.getDicCode())) {
                                            //身高
                                            mDataHeight.get(wtMonitor.getMonth()).setValue(Float.valueOf(wtMonitor.getValueNumber()));

                                        } else if ("10003".equals(wtMonitor.getDicCode())) {
                                            //体重

                                            mDataWeight.get(wtMonitor.getMonth()).setValue(Float.valueOf(wtMonitor.getValueNumber()));
                                        }
                                    }
                                }
                            }
                            // The line is labelled 我的 when the viewed user id equals the stored
                            // one, and TA的 otherwise.
                            boolean mIsForMeSelf = StringUtils.isEquals(getUserId(), PrefUtilsData.getUserId()); //是否是自己
                            //添加曲线
                            mHeightChart.setData(mDataHeight, 0xff3ba3f9, (mIsForMeSelf ? "我的" : "TA的") + "身高曲线", 2);
                            mWeightChart.setData(mDataWeight, 0xff3ba3f9, (mIsForMeSelf ? "我的" : "TA的") + "体重曲线", 2);
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure or lost network, dismiss is called after the base handling,
                        // and the charts keep only their reference curves.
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
    public void getDataSuc(String response, int requestCode) {

    }
}
