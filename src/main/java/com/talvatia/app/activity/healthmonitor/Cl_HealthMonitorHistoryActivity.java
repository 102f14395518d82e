/*
 * Lists a monitor item's past records page by page, twenty per request, inside a pull-to-refresh
 * view: pulling the header reloads page one and pulling the footer asks for the next page. Every
 * request goes through HealthDataRequestManager with dataHandler as the reply target, and its
 * callback is built with this activity. The item comes from the "monitorEntity" intent extra and
 * sets both the data type and the code list that are sent. When the add-record screen returns
 * RESULT_OK, the list restarts from page one.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.MonitorHistoryAdapter;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.bean.MonitorEntity;
import com.talvatia.app.net.HealthDataRequestManager;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.StringUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Cl_HealthMonitorHistoryActivity extends Activity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    MonitorEntity monitorEntity;
    Dialog loadingDialog;
    private TextView titleText;
    /**
     * Given to the adapter in setupAdapter, so this is the list the adapter is built on.
     */
    List<Cl_HealthMonitorHistoryEntity> historyList = new ArrayList<>();
    private final int firstPage = 1;
    /**
     * Page number of the latest request; a footer refresh moves it forward and every reload resets
     * it to firstPage.
     */
    int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Stays "1" unless onCreate maps the entity's code: "10013" to "2", "10769" to "3" and "10244"
     * to "5".
     */
    private String dataType = "1";
    MonitorHistoryAdapter adapter;
    private ListView listView;
    PullToRefreshView refreshView;
    RelativeLayout noDataLayout;

    /**
     * Wraps HistoryHandlerCallback and receives the replies to every requestMonitorHistory call
     * made here.
     */
    private Handler dataHandler = new Handler(new HistoryHandlerCallback(this));

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.monitoring_details_back);
        LinearLayout newRecordLayout = (LinearLayout) findViewById(R.id.monitoring_details_new_record);
        listView = (ListView) findViewById(R.id.historyListView);
        titleText = (TextView) findViewById(R.id.monitor_title);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        backLayout.setOnClickListener(this);
        newRecordLayout.setOnClickListener(this);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void setupAdapter() {
        adapter = new MonitorHistoryAdapter(this, historyList);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
    }

    /**
     * Request code for the add-record screen, checked in onActivityResult.
     */
    private final int editRequestCode = 10;

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (editRequestCode == arg0) {
            if (arg1 == RESULT_OK) {
                if (NetworkUtil.isNetworkAvailable(Cl_HealthMonitorHistoryActivity.this)) {
                    // Same code expansion as the other request paths: "10767" becomes
                    // "10767,10768" and "10004" becomes "10004,10001,10003".
                    String dicCode = monitorEntity.getDicCode();
                    if (dicCode.equals("10767")) {
                        dicCode = "10767,10768";
                    } else if (dicCode.equals("10004")) {
                        dicCode = "10004,10001,10003";
                    }
                    // A new record can change the first page, so paging starts over; no loading
                    // dialog is shown on this path.
                    pageIndex = firstPage;
                    HealthDataRequestManager.getInstance().requestMonitorHistory(this, "" + pageIndex, "" + pageSize, dataType, dicCode, dataHandler, 1);
                }
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.monitoring_details_back://返回
                finish();
                break;
            case R.id.monitoring_details_new_record://添加记录
                Intent addRecordIntent = new Intent(this, Cl_HealthMonitorAddActivity.class);
                addRecordIntent.putExtra("monitorEntity", monitorEntity);
                addRecordIntent.putExtra("updateType", 1);
                startActivityForResult(addRecordIntent, editRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cl_activity_monitor_history);

        // The views must be found before the offline branch below shows noDataLayout.
        initViews();

        // getSerializableExtra returns null when the extra is missing, and the lines below call
        // methods on the result, so this screen needs the extra.
        monitorEntity = (MonitorEntity) getIntent().getSerializableExtra("monitorEntity");
        if (monitorEntity.getDicCode().equals("10013")) {
            dataType = "2";
        } else if (monitorEntity.getDicCode().equals("10769")) {
            dataType = "3";
        } else if (monitorEntity.getDicCode().equals("10244")) {
            dataType = "5";
        }
        // When the name is empty, the title keeps whatever text the layout gave it.
        if (!StringUtil.isEmpty(monitorEntity.getName())) {
            titleText.setText(monitorEntity.getName());
        }
        if (NetworkUtil.isNetworkAvailable(Cl_HealthMonitorHistoryActivity.this)) {
            loadingDialog = DialogUtil.showLoadingDialog(this);
            String dicCode = monitorEntity.getDicCode();
            if (dicCode.equals("10767")) {
                dicCode = "10767,10768";
            } else if (dicCode.equals("10004")) {
                dicCode = "10004,10001,10003";
            }
            HealthDataRequestManager.getInstance().requestMonitorHistory(this, "" + pageIndex, "" + pageSize, dataType, dicCode, dataHandler, 1);
        } else {
            ToastUtil.showToast(R.string.app_connection_failed);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // The adapter and the item listener are set after the first request is sent, on both the
        // online and the offline path.
        setupAdapter();
        setItemClickListener();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView arg0) {
        // Offline, the footer spinner is closed at once and pageIndex is left unchanged, so a
        // later pull asks for the same next page.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showToast(R.string.app_connection_failed);
            arg0.onFooterRefreshComplete();
            return;
        }

        String dicCode = monitorEntity.getDicCode();
        if (dicCode.equals("10767")) {
            dicCode = "10767,10768";
        } else if (dicCode.equals("10004")) {
            dicCode = "10004,10001,10003";
        }
        // Incremented before the request, so a pull from page 1 asks for page 2 with a page size
        // of 20.
        pageIndex++;
        HealthDataRequestManager.getInstance().requestMonitorHistory(this, "" + pageIndex, "" + pageSize, dataType, dicCode, dataHandler, 1);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView arg0) {
        // Same offline handling as the footer path, but it closes the header spinner.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.showToast(R.string.app_connection_failed);
            arg0.onHeaderRefreshComplete();
            return;
        }

        String dicCode = monitorEntity.getDicCode();
        if (dicCode.equals("10767")) {
            dicCode = "10767,10768";
        } else if (dicCode.equals("10004")) {
            dicCode = "10004,10001,10003";
        }
        // A header refresh always starts again from the first page.
        pageIndex = firstPage;
        HealthDataRequestManager.getInstance().requestMonitorHistory(this, "" + pageIndex, "" + pageSize, dataType, dicCode, dataHandler, 1);
    }

}
