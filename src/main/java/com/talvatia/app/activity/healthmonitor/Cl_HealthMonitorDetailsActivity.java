/*
 * Shows one health monitor item's details: the header icon, name and color from the MonitorEntity
 * in the intent, a latest-value summary, and a line chart whose period is chosen with week, month
 * and year radio buttons. Each period change works out a start and end date from today, builds day
 * labels for the week view and asks HealthDataRequestManager for data, with dataHandler as the
 * reply target. updateSummaryViews fills the latest value and time once per load, guarded by
 * dataLoaded, which is cleared when the layout is rebuilt on a configuration change. The buttons
 * open the add-record screen for a result, open the history list, or switch between landscape and
 * portrait.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.talvatia.app.R;
import com.talvatia.app.bean.MonitorEntity;
import com.talvatia.app.net.HealthDataRequestManager;
import com.talvatia.app.util.DateUtils;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

public class Cl_HealthMonitorDetailsActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Shared scratch calendar; each loadDataForPeriod call resets it to now before shifting it, so
     * state left from an earlier period does not matter.
     */
    private Calendar calendar;
    private final int defaultType = 1;
    private String startDate;
    private String endDate;
    /**
     * Set on the first updateSummaryViews call so later calls leave the summary alone;
     * onConfigurationChanged clears it because the newly inflated views start empty.
     */
    private boolean dataLoaded=false;
    Dialog loadingDialog;
    /*-------------------传递数据-----------------------------*/
    MonitorEntity monitorEntity;
    /*-------------------表格-----------------------------*/
    //表格数据
    String[] dateLabels;
    String[] dataValues;
    int[] colorArray;
    float threshold =0;
    /**
     * updateSummaryViews reads only the last element as the newest reading; secondaryValues is
     * paired with it for the two-code item.
     */
    String[] valueData;
    String[] secondaryValues;
    private ImageView iconImage;
    private TextView nameText;
    private TextView dataText;
    private TextView timeText;
    private String noDataText;
    int color;
    String[] labels;
    String[] units;

    /**
     * Given to every monitor-data request as the target for its replies; it is built with this
     * activity.
     */
    private Handler dataHandler = new MonitorDetailsHandler(this);

    String currentKey="";
    String currentLabel="";
    LineChart chart;
    int selectedIndex = 0;
    /**
     * Request code for the add-record screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    private final int editRequestCode = 10;


    /**
     * Writes the newest reading into the header. The time is the second '-'-separated segment of
     * the last date label, and a missing or empty label hides it with INVISIBLE, which keeps its
     * space. For the code "10018,10023" the last secondary value comes first: secondary "80",
     * value "120" and unit "mmHg" give "80/120mmHg".
     */
    final void updateSummaryViews() {
        if(dataLoaded) return;
        dataLoaded = true;

        boolean showTime = false;
        if (dateLabels != null && dateLabels.length > 0) {
            String last = dateLabels[dateLabels.length - 1];
            if (last != null && !last.equals("")) {
                String[] parts = last.split("-");
                timeText.setText(parts[1]);
                timeText.setVisibility(View.VISIBLE);
                showTime = true;
            }
        }
        if (!showTime) timeText.setVisibility(View.INVISIBLE);

        boolean showData = false;
        if (valueData != null && valueData.length > 0) {
            String last = valueData[valueData.length - 1];
            if (last != null && !last.equals("")) {
                if (monitorEntity.getDicCode().equals("10018,10023")) {
                    if (secondaryValues != null && secondaryValues.length > 0) {
                        String lv = secondaryValues[secondaryValues.length - 1];
                        dataText.setText(lv + "/" + last + monitorEntity.getUnit());
                        showData = true;
                    }
                } else {
                    dataText.setText(last + monitorEntity.getUnit());
                    showData = true;
                }
            }
        }
        // Reached when there is no non-empty last value, or when the two-code item has no
        // secondary value.
        if (!showData) {
            dataText.setText(noDataText);
        }
    }


    /**
     * Rebuilds the date range for the period given by calendarField and starts a request. Offline
     * it shows a toast but still updates the range, the labels and the header, and bindMonitorInfo
     * then skips the request. For a week, today is the end and six days back is the start, which
     * gives seven days inclusive; month and year go back one unit of that field.
     */
    private void loadDataForPeriod(int calendarField) {
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(Cl_HealthMonitorDetailsActivity.this);
        if (networkAvailable) {
            // The dialog is shown only when a request will actually be sent.
            loadingDialog = DialogUtil.showLoadingDialog(this);
        } else {
            ToastUtil.showToast(R.string.app_connection_failed);
        }

        calendar.setTime(new Date());
        endDate = DateUtils.formatDate(calendar);
        if (calendarField == Calendar.DATE) {
            calendar.add(calendarField, -6);
        } else {
            calendar.add(calendarField, -1);
        }
        startDate = DateUtils.formatDate(calendar);

        if (calendarField == Calendar.DATE) {
            dateLabels = new String[7];
            for (int i = 0; i < dateLabels.length; i++) {
                // Re-anchors the calendar on startDate as parsed; each pass then moves one day, so
                // the seven labels run from the start date to today.
                if (i == 0)
                    calendar.setTime(DateUtils.parseDate(startDate));
                dateLabels[i] = DateUtils.formatDayLabel(calendar);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            // Month and year views get no prebuilt labels, so updateSummaryViews hides the time
            // unless these labels are filled elsewhere.
            dateLabels = null;
        }

        bindMonitorInfo(networkAvailable);
    }

    /**
     * Refreshes the header from monitorEntity and, when online, requests data from startDate to
     * endDate, so loadDataForPeriod must have set those dates first. Some items are fetched under
     * a comma-joined list of codes: "10004" becomes "10004,10001,10003" and "10767" becomes
     * "10767,10768".
     */
    private void bindMonitorInfo(boolean networkAvailable) {
        // Color.parseColor throws IllegalArgumentException if getColors() is not a color string it
        // can parse.
        color = Color.parseColor(monitorEntity.getColors());
        iconImage.setImageResource(monitorEntity.getResPicId());
        nameText.setText(monitorEntity.getName());
        nameText.setTextColor(color);

        String dicCode = monitorEntity.getDicCode();
        if (dicCode.equals("10004")) {
            dicCode = "10004,10001,10003";
        } else if (dicCode.equals("10767")) {
            dicCode = "10767,10768";
        }

        if (networkAvailable) {
            // The data type defaults to "1", and the codes "10013", "10769" and "10244" select
            // "2", "3" and "5". This matches the dataType choice in the history screen.
            String param1 = "1";
            if (monitorEntity.getDicCode().equals("10013")) {
                param1 = "2";
            } else if (monitorEntity.getDicCode().equals("10769")) {
                param1 = "3";
            } else if (dicCode.equals("10244")) {
                param1 = "5";
            }
            HealthDataRequestManager.getInstance().requestMonitorData(this, "1", "100", param1, dicCode, startDate, endDate, dataHandler, 1, 0);
        }
    }

    /*
	 * 初始化相关数据
	 */
    private void initData() {
        // The calendar must exist before loadDataForPeriod runs. initViews must also run first,
        // because bindMonitorInfo writes into the header views and the chart listener needs the
        // chart that initViews finds.
        calendar = Calendar.getInstance();
        readMonitorEntity();
        initViews();
        loadDataForPeriod(Calendar.YEAR);
        setChartListener();
    }

    private void setChartListener() {
        chart.setOnChartValueSelectedListener(new ChartValueSelectedListener(this));
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.monitoring_details_back);
        LinearLayout recordLayout = (LinearLayout) findViewById(R.id.monitoring_details_new_record);
        LinearLayout rotationLayout = (LinearLayout) findViewById(R.id.monitoring_details_rotation);
        Button viewButton = (Button) findViewById(R.id.monitoring_details_view_record);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        iconImage = (ImageView) findViewById(R.id.monitoring_details_image);
        nameText = (TextView) findViewById(R.id.monitoring_details_name);
        dataText = (TextView) findViewById(R.id.monitoring_details_data);
        timeText = (TextView) findViewById(R.id.monitoring_details_time);
        chart = (LineChart) findViewById(R.id.monitoring_details_chart);

        backLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        rotationLayout.setOnClickListener(this);
        viewButton.setOnClickListener(this);
        noDataText = getResources().getString(R.string.monitor_details_not_data);
    }

    private void readMonitorEntity() {
        Bundle arguments = getIntent().getExtras();
        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a "monitorEntity" extra.
        monitorEntity = (MonitorEntity) arguments.getSerializable("monitorEntity");
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // After a record is added, this reloads the current date range; no loading dialog is shown
        // on this path.
        if (editRequestCode == arg0) {
            if (arg1 == RESULT_OK) {
                if (NetworkUtil.isNetworkAvailable(Cl_HealthMonitorDetailsActivity.this))
                    bindMonitorInfo(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // Week uses Calendar.DATE, which loadDataForPeriod treats as a seven-day range with day
        // labels.
        switch (arg1) {
            case R.id.monthRadio:
                loadDataForPeriod(Calendar.MONTH);
                break;
            case R.id.yearRadio:
                loadDataForPeriod(Calendar.YEAR);
                break;
            case R.id.weekRadio:
                loadDataForPeriod(Calendar.DATE);
                break;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.monitoring_details_new_record://添加记录
                Intent addRecordIntent = new Intent(this, Cl_HealthMonitorAddActivity.class);
                addRecordIntent.putExtra("monitorEntity", monitorEntity);
                addRecordIntent.putExtra("updateType", 1);
                startActivityForResult(addRecordIntent, editRequestCode);
                break;
            case R.id.monitoring_details_back://返回
                finish();
                break;
            case R.id.monitoring_details_rotation://旋转屏幕
                // Any orientation other than landscape, including unspecified, switches to
                // landscape; landscape switches back to portrait.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.monitoring_details_view_record://查看记录
                Intent viewIntent = new Intent(this, Cl_HealthMonitorHistoryActivity.class);
                viewIntent.putExtra("monitorEntity", monitorEntity);
                startActivity(viewIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflating the layout again replaces every view reference, so initData runs again: it
        // re-reads the entity, rebinds the views and reloads the year period.
        setContentView(R.layout.cl_activity_monitor_details);
        dataLoaded = false;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cl_activity_monitor_details);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // In landscape, Back first returns to portrait and consumes the key instead of closing the
        // screen.
        if(keyCode==KeyEvent.KEYCODE_BACK&&getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            result=true;
        }else{
            result=super.onKeyDown(keyCode,event);
        }
        return result;
    }

}
