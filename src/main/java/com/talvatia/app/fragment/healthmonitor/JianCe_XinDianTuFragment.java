/*
 * Shows the latest heart recording and a heart-rate trend line. initData sends two requests.
 * getMonitorList for code 10244 comes back as what 1, which sets the titles and asks for a
 * generated file by hrId as what 2. The chart list request comes back as what 0 and fills the line
 * chart. The line chart's scale is 1.2 times the highest value in the data.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvatia.app.bean.ChartBean;
import com.talvatia.app.chartview.view.ElectrocardiogramWrapperView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.net.MonitorCmd;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JianCe_XinDianTuFragment extends Zjf_HealthJianCeBaseFragment {

    private ElectrocardiogramWrapperView mXinDianTuView;

    private LineChartView mLineChartView;

    @Override
    protected void initView() {
        mXinDianTuView = new ElectrocardiogramWrapperView(getContext());
        addView(mXinDianTuView);
        // The minimum is pinned at 0, while the maximum is set from the data in case 0.
        mLineChartView = new LineChartView(getContext()).setMinValue(0);
        mLineChartView.setLeftTitle("心率趋势").setBackground(0XFF84CB86);
        addView(mLineChartView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The 1 right after mHandler is the what value that case 1 handles.
        MonitorCmd.INSTANCE.getMonitorList(getContext(), 1, 1, mDataType,
                "10244", mHandler, 1, "");
        // This request passes the literal "1" where the other screens pass mDataType.
        MonitorCmd.INSTANCE.getMonitorChartList(context,getUserId(), "1", "31", "1",
                "10244", "newest", "day", "", "", mHandler, 0, 0);
    }

    @Override
    public void getDataSuc(String jsonString, int what) {
        switch (what) {
            case 0:
                ArrayList<LineChartView.Data> list = ChartViewUtils.dataFormatLineChartView(new Gson().fromJson(jsonString, ChartBean.class));
                // The data is set before the maximum is computed from the same list, so the scale
                // follows the rows just received.
                mLineChartView.setData(list).setMaxValue(getXinLvMaxValue(list)).setNumberSpace(ChartViewUtils.getShowNumberSpace(list.size())).notifyChangeView();
                break;
            case 1:
                try {
                    // Only the first element of "rows" is used. A missing or empty array throws
                    // JSONException, which is caught and logged, and the titles stay unchanged.
                    JSONObject jsonObject = new JSONObject(jsonString).getJSONArray("rows").getJSONObject(0);
                    String hrId = jsonObject.getString("hrId");
                    // Replaces the "T" between date and time with a space, so "dayT08:30:00" is
                    // shown as "day 08:30:00".
                    String time = jsonObject.getString("measureTime").replace("T", " ");
                    mXinDianTuView.setTitle(time);

                    String xinlv = jsonObject.getString("valueNumber");
                    mLineChartView.setRightTitle(time + "   心率 = "+xinlv+" 次/分");
                    mLineChartView.notifyChangeView();
                    // The hrId from this row keys the follow-up request, which is answered as what
                    // 2.
                    MonitorCmd.INSTANCE.getMonitorSportHealthGenerate(context, hrId, mHandler, 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            case 2:
                try {
                    // An empty body returns before touching the photo view.
                    if (TextUtils.isEmpty(jsonString)) {
                        return;
                    }
                    String url = new JSONObject(jsonString).getString("filePath");
                    mXinDianTuView.showPhoto(url);
                } catch (JSONException e) {
                    // A body without a readable filePath still calls showPhoto, but with an empty
                    // string.
                    mXinDianTuView.showPhoto("");
                    e.printStackTrace();
                }
                break;
        }
    }

    private float getXinLvMaxValue(ArrayList<LineChartView.Data> list) {
        // Starts at 0 and keeps the largest value. An empty list, or values of 0 or below, give 0.
        // For 60, 75 and 90 the peak is 90, and the method returns 108.
        float max = 0;
        for (int i = 0; i < list.size(); i++) {
            if (max < list.get(i).getValue()) {
                max = list.get(i).getValue();
            }
        }
        return max * 1.2f;
    }
}
