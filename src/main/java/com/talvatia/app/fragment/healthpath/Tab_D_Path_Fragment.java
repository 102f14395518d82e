/*
 * Plots the speed at each sampled point of the current path. onLoadData2Remote shows a loading
 * dialog and requests 211274 through UserCmd. The handler builds one chart entry per trailList
 * item, with the kilometre text as its x label and the speed as its y value. GET_MAP_DATE is the
 * message code linking the request to the handler.
 */
package com.talvatia.app.fragment.healthpath;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvatia.app.R;
import com.talvatia.app.net.UserCmd;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详细图表：轨迹各采样点的速度曲线（横轴为里程），数据来自 211274 的 trailList
 */
public class Tab_D_Path_Fragment extends BaseFragment {

    private final int GET_MAP_DATE = 0;
    private Dialog myDialog;
    private LineChart speedChart;

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_tab_path_d;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != GET_MAP_DATE) {
                return;
            }
            if (myDialog != null) {
                myDialog.dismiss();
            }
            // A null payload is reported as a timeout, and the chart is left as it was.
            if (msg.obj == null) {
                ToastUtils.popUpToast(R.string.time_out_connection);
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(msg.obj.toString()).getJSONArray("trailList");
                List<String> xVals = new ArrayList<>();
                List<Entry> yVals = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Labels and entries are added with the same index i, so label i names entry
                    // i. A missing kilometre appears as the label "null".
                    xVals.add("" + object.opt("kilometre"));
                    // A missing or non-numeric speed is plotted as 0 at x index i.
                    yVals.add(new Entry((float) object.optDouble("speed", 0), i));
                }
                // With no samples the chart keeps its earlier state, which is the no-data text if
                // it was never filled.
                if (yVals.isEmpty()) {
                    return;
                }
                LineDataSet dataSet = new LineDataSet(yVals, "速度(公里/小时)");
                dataSet.setLineWidth(2f);
                dataSet.setCircleSize(2f);
                dataSet.setCircleColor(Color.argb(255, 98, 255, 1));
                List<LineDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet);
                // LineData pairs the x labels with the single data set, and invalidate redraws the
                // chart with it.
                speedChart.setData(new LineData(xVals, dataSets));
                speedChart.invalidate();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        speedChart = (LineChart) rootView.findViewById(R.id.move_path_speed_chart);
        speedChart.setDescription("");
        // This text appears while the chart has no data, including after an empty trailList.
        speedChart.setNoDataTextDescription("暂无数据");
    }

    @Override
    protected void onLoadData2Remote() {
        try {
            if (myDialog == null) {
                myDialog = DialogUtils.showRefreshDialog(getActivity());
                myDialog.show();
            }
            // The request code 211274 is passed explicitly, and the handler reads trailList from
            // its reply.
            UserCmd.INSTANCE.getPathDate(ksdApplication.getMovePath_InfoldId(), getActivity(), mHandler, GET_MAP_DATE, "211274");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
