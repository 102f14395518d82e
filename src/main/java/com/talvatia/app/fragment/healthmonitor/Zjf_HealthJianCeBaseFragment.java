/*
 * Base for the health-monitor chart pages. It wraps a vertical LinearLayout in a white ScrollView,
 * shows a loading dialog, and lets subclasses add chart views with gray dividers between them.
 * Subclasses build their views in initView, called from onCreateView, and send requests in
 * initData, called on every onResume after this class has read the monitorEntity extra and chosen
 * mDataType. All replies arrive at mHandler, which passes JSON text to getDataSuc with the
 * request's what code, otherwise shows a timeout toast, and then closes the dialog.
 */
package com.talvatia.app.fragment.healthmonitor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.chartview.view.BarChartView;
import com.talvatia.app.chartview.view.LineChartView;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 监测首界面
 * 图表fragment基类
 */

public abstract class Zjf_HealthJianCeBaseFragment extends Fragment {
    /**
     * Loading dialog created in onCreateView; the first handled message dismisses it.
     */
    private Dialog mDialog;
    protected LinearLayout mViewRoot;
    /**
     * Network state, sampled again at each initData.
     */
    protected boolean isNet;
    protected MonitorEntity mMonitorEntity;
    public static final String DATA_MM_DD = "MM-dd";
    public static final long A_DAY = 24 * 60 * 60 * 1000L;
    /**
     * The L on the last factor makes the product a long, so 30 days, 2,592,000,000 ms, does not
     * overflow int.
     */
    public static final long A_MONTH = 30 * 24 * 60 * 60 * 1000L;
    public static final long A_YEAR = 12 * 30 * 24 * 60 * 60 * 1000L;
    public static final int A_MONTH_NUMBER = 30;
    public static final String REQUEST_PAGE_COUNT = "31";
    protected FragmentActivity context;

    protected String mDicCode;
    /**
     * Data type code sent with the requests; initData sets it from the dicCode.
     */
    protected  String mDataType;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        mViewRoot = new LinearLayout(getContext());
        mViewRoot.setOrientation(LinearLayout.VERTICAL);
        // Shown before the views exist; mHandler closes it through dismiss.
        mDialog = DialogUtils.showRefreshDialog(context);
        ScrollView scrollView = new ScrollView(getContext());
        // The fixed id lets the framework save and restore the scroll position.
        scrollView.setId(R.id.base_fragment_scroll_view);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(mViewRoot);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(Color.WHITE);
        // Subclass views are added here, so they exist before any reply to the requests sent in
        // onResume.
        initView();
        return scrollView;
    }

    /**
     * Returns an empty string when the activity has no extras or no monitorEntity extra.
     */
    protected String getUserId(){
       Bundle bundle =  getActivity().getIntent().getExtras();
        if (bundle == null)
            return "";
        MonitorEntity monitorEntity = (MonitorEntity) bundle.getSerializable("monitorEntity");
        if (monitorEntity==null)
            return "";
        return monitorEntity.getUserId();
    }

    protected String  getBirthDate(){
        Bundle bundle =  getActivity().getIntent().getExtras();
        if (bundle == null)
            return "";
        MonitorEntity monitorEntity = (MonitorEntity) bundle.getSerializable("monitorEntity");
        if (monitorEntity==null)
            return "";
        return monitorEntity.getBirthDate();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests are sent again on each resume, so returning to the page refreshes the charts.
        initData();
    }

    protected void initView() {

    }

    protected void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @CallSuper
    protected void initData() {
        isNet = NetUtils.isNetworkconnected(context);
        // Reads the extras with no null checks, so the activity's extras must carry monitorEntity.
        mMonitorEntity = (MonitorEntity) (getActivity().getIntent().getExtras().getSerializable("monitorEntity"));
        mDicCode = mMonitorEntity.getDicCode();
        // Codes map to types as follows: 10013 to 2, 10769 to 3, 10770 to 4, 10244 to 5, and any
        // other to 1. When offline, mDataType keeps its earlier value, which is null on the first
        // run.
        if (isNet) {
            mDataType = "1";
            if (mMonitorEntity.getDicCode().equals("10013")) {//血压
                mDataType = "2";
            } else if (mMonitorEntity.getDicCode().equals("10769")) {//血氧
                mDataType = "3";
            } else if (mDicCode.equals("10770")) {//运动
                mDataType = "4";
            }else if (mDicCode.equals("10244")) {

                mDataType = "5";
            }

        }

    }


    /**
     * 获取日期
     */
    protected String getDate(long time) {
        Date date = new Date(time);
        // Formats in the device's default time zone as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date);
    }


    public void addView(View view) {
        // Every view after the first gets a divider above it, x10 tall with x10 margins, and the
        // view's tag then holds that divider.
        if (mViewRoot.getChildCount() > 0) {
            View line = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x10));
            params.setMargins(0, (int) getResources().getDimension(R.dimen.x10), 0, (int) getResources().getDimension(R.dimen.x10));
            line.setLayoutParams(params);
            line.setBackgroundColor(ResUtils.getColor(R.color.gray_background));
            mViewRoot.addView(line);
            view.setTag(line);
        }
        mViewRoot.addView(view);
    }

    /**
     * 获取图表最大值
     *
     * @param dataArrayList 数据
     */
    protected float getLineChartMaxValue(ArrayList<LineChartView.Data> dataArrayList) {
        // Starting at 0 means an empty or all-negative list yields 0.
        float maxLineValue = 0;
        for (int i = 0; i < dataArrayList.size(); i++) {
            if(maxLineValue<dataArrayList.get(i).getValue()){
                maxLineValue = dataArrayList.get(i).getValue();
            }
        }
        // Leaves 20% headroom, so a peak of 50 gives 60.
        return maxLineValue*1.2f;
    }

    /**
     * 获取图表最大值
     *
     * @param dataArrayList 数据
     */
    protected float getBarChartMaxValue(ArrayList<BarChartView.Data> dataArrayList) {
        // Same scan as the line version, applied to bar data.
        float maxLineValue = 0;
        for (int i = 0; i < dataArrayList.size(); i++) {
            if(maxLineValue<dataArrayList.get(i).getValue()){
                maxLineValue = dataArrayList.get(i).getValue();
            }
        }
        return maxLineValue*1.2f;
    }



    /**
     * Called on the handler's thread with the reply's JSON text and the what code given when the
     * request was sent.
     */
    public abstract void getDataSuc(String json, int what);

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            try {
                // Any reply that is not JSON is reported as a connection timeout.
                if (StringUtils.isJson(msg.obj)) {
                    String json = msg.obj.toString();
                    getDataSuc(json, msg.what);
                } else {
                    ToastUtils.popUpToast(R.string.time_out_connection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs for every message, so the dialog closes on the first reply whatever its
                // outcome.
                dismiss();
            }
        }

    };
}
