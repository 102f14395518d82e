/*
 * Shows one day's hourly step counts as a line chart, together with the total steps and the
 * calories burned, all taken from intent extras. onLoadData2Remote reads the extras and then calls
 * initView before initData, because initData writes into the views that initView looks up. The
 * back label triggers normal back navigation.
 */
package com.talvatia.app.activity.healthmonitor;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntityChildList;
import com.talvatia.app.utils.ChartUtil;
import com.talvatia.app.utils.TimeUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.Calendar;

/**
 * 描述：横屏
 */
public class Ly_HealthMonitorRunLandscapeActivity extends BaseActivity implements View.OnClickListener{

    private LineChart vl_monitoring_details_chart;//图表
    private TextView vl_steps;//步数

    private TextView vl_Completion;

    /**
     * Comma-separated step counts, one per hour starting at hour 0. Each piece must parse as an
     * int.
     */
    private String slow;
    private String time;
    private Calendar mCalendar;
    private int result;
    /**
     * Running total of steps. It starts at 0 and is only added to, inside initData.
     */
    private int steps;
    private TextView backPagerView;
    private Cl_HealthMonitorHistoryEntityChildList monitorHistoryChildlist;
    //初始化数据
    @Override
    protected void onLoadData2Remote() {
        monitorHistoryChildlist = (Cl_HealthMonitorHistoryEntityChildList)getIntent().getSerializableExtra("monitorHistoryChildlist");
        slow = getIntent().getExtras().getString("slow");
        time = getIntent().getExtras().getString("time");
        mCalendar = Calendar.getInstance();
        initView();
        initData();
    }

    private void initData() {
        backPagerView.setText("<<返回屏幕");
        vl_Completion.setText(monitorHistoryChildlist.getSportKcal()+"Kcal");
        String dateTime = TimeUtils.formatDateYYYYMMDD5(monitorHistoryChildlist.getMeasureTime());
        // Sets the calendar to the measurement's day so the loop below can label each hour of that
        // day.
        mCalendar.setTime(TimeUtils.parseDateYYYYMMDD(dateTime));
        //计算步数
        String createTime[] = slow.split(",");
        // Holds 24 hour labels. More than 24 counts overflow the array, and fewer leave trailing
        // null labels. Example: "100,250,0" gives a total of 350 steps and labels for hours 0 to
        // 2.
        String timeUTC[] = new String[24];
        for(int i = 0; i < createTime.length; i++){
            result = Integer.parseInt(createTime[i]);
            steps = steps + result;
            mCalendar.set(Calendar.HOUR_OF_DAY,i);
            timeUTC[i] = TimeUtils.formatDateHH(mCalendar.getTime());
        }

        // Chart failures are only printed, so the step total below is still shown.
        try {
            LineData lineData = ChartUtil.getSportStepLine(timeUTC, createTime );
            ChartUtil.showSportStepLineChart(vl_monitoring_details_chart, lineData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vl_steps.setText(steps+"步");

    }

    private void initView() {
        backPagerView = (TextView) findViewById(R.id.backPagerView);

        vl_steps = (TextView) findViewById(R.id.vl_steps);
        vl_Completion = (TextView) findViewById(R.id.vl_Completion);
        TextView tv_ymd = (TextView) findViewById(R.id.tv_ymd);
        tv_ymd.setText(TimeUtils.formatDateYYYYMMDD7(time));
        vl_monitoring_details_chart = (LineChart) findViewById(R.id.vl_monitoring_details_chart);

        backPagerView.setOnClickListener(this);
    }

    @Override
    protected void onInitView() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.ly_healthmonitor_run_landscape_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backPagerView://返回
                onBackPressed();
                break;

        }
    }
}
