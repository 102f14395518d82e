/*
 * Lists doctors page by page, with pull-down reload and pull-up paging, and lets a logged-in user
 * narrow the list through a search screen. onCreate requests page 1 of the plain list. The search
 * screen's result stores the filter fields, resets to page 1 and sends a filtered search; after
 * that, both pull directions also use the filtered search through loadPage. Replies go to handler,
 * built on DoctorListCallback, tagged with requestRefresh or requestFilter.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.Cl_HealthDoctorSearchDialog;
import com.talvatia.app.adapter.DoctorListAdapter;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.net.DataRequestManager;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康管家 医生列表页面
 */

public class Cl_HealthDoctorListActivity extends Activity implements
        PullToRefreshView.OnFooterRefreshListener ,PullToRefreshView.OnHeaderRefreshListener {

    private ListView listView;
    RelativeLayout noDataLayout;
    DoctorListAdapter adapter;
    PullToRefreshView refreshView;
    /**
     * requestList is the activity request code for the search screen; requestFilter tags the
     * network search sent after its result.
     */
    private final int requestList = 10, requestFilter = 11;
    /**
     * 查询条件参数
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    private int hospitalId;
    private String deptCode;
    private String deptCode2;
    private String  levelContent;
    /**
     * Set once a filter comes back and never cleared in this class, so later refreshes keep using
     * the search request.
     */
    private boolean filterApplied;
    /**
     * The adapter is built on this same list instance, and onFooterRefresh works out the next page
     * from its size.
     */
    List<Cl_HealthDoctorEntity> doctors = new ArrayList<Cl_HealthDoctorEntity>();
    int pageNo = 1;//数据从第1页请求
    private int pageSize = 10;//默认单次请求10条数据
    Gson gson = new Gson();
    Dialog progressDialog = null;
    /**
     * Read only in onCreate, so a login made while this screen stays open is not seen by the
     * filter button.
     */
    private int loginState;

    private void setupList() {
        adapter = new DoctorListAdapter(this, doctors);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // 跳转到医生详细信息界面
                Intent intent = new Intent();
                intent.setClass(Cl_HealthDoctorListActivity.this, Cl_HealthDoctorActivity.class);
                Cl_HealthDoctorEntity doctor = (Cl_HealthDoctorEntity) adapter.getItem(position);
                // Only doctorEntity is passed, so the detail screen takes its path without a
                // consultation.
                intent.putExtra("doctorEntity", doctor);
                Cl_HealthDoctorListActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result keys match the ones onBackClick sends. An existing progress dialog is reused,
        // the page goes back to 1, and the search is tagged with requestFilter rather than the
        // refresh code.
        if (requestList == requestCode && resultCode == RESULT_OK) {
            //筛选条件返回
            provinceId = data.getIntExtra("shengId", 0);
            cityId = data.getIntExtra("cityId", 0);
            districtId = data.getIntExtra("quId", 0);
            hospitalId = data.getIntExtra("hospitalId", 0);
            deptCode = data.getStringExtra("keshiCode");
            deptCode2 = data.getStringExtra("keshiCode2");
            levelContent = data.getStringExtra("levelContent");
            if (progressDialog == null) {
                progressDialog = DialogUtil.showProgressDialog(this);
            } else {
                progressDialog.show();
            }
            pageNo = 1;
            filterApplied = true;
            DataRequestManager.getInstance().requestDoctorSearch("" + pageNo, "" + pageSize, provinceId, cityId,
                    districtId, hospitalId, deptCode, deptCode2, levelContent, this, handler, requestFilter);
        }
    }

    /**
     * Bound from the layout. Back closes the screen, and the filter button opens the search screen
     * for a result only when logged in.
     */
    public void onBackClick(View view) {
        if (view.getId() == R.id.monitoring_details_back) {
            finish();
        } else if (view.getId() == R.id.monitoring_details_new_record) {
            //筛选

            if(loginState != 1){
                //未登录
                DialogUtil.showTipDialog(this,getResources().getString(R.string.app_not_login_tips));
            }
            else{
                //已登录
                Intent intent = new Intent(this, Cl_HealthDoctorSearchDialog.class);
                intent.putExtra("shengId", provinceId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("quId", districtId);
                intent.putExtra("hospitalId", hospitalId);
                intent.putExtra("keshiCode", deptCode);
                intent.putExtra("keshiCode2", deptCode2);
                intent.putExtra("levelContent", levelContent);
                Cl_HealthDoctorListActivity.this.startActivityForResult(intent, requestList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        setContentView(R.layout.cl_activity_doctor_list);

        //从SharedPerference 读取数据，判断账号是否登录
        loginState = PreferenceUtil.getInt(this,"isLogin",0);

        listView = (ListView) findViewById(R.id.listView);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        setupList();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(R.string.app_connection_failed);
            // If offline at start, no request is sent and the empty-state layout is shown instead.
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            progressDialog = DialogUtil.showProgressDialog(this);
            //数据请求
            DataRequestManager.getInstance().requestDoctorList("" + pageNo, "" + pageSize, this, handler,requestRefresh);
        }
    }

    /*混合模式下拉刷新*/
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // 进入就第一页
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(R.string.app_connection_failed);
            // Ending the refresh right away stops the header indicator when offline.
            view.onHeaderRefreshComplete();
        } else {
            // Pull-down always reloads from page 1. Both directions use the filtered search once
            // a filter has been applied, and the plain list request otherwise.
            pageNo = 1;
            loadPage();
        }
    }

    /**
     * Shared by both pull directions; pageNo must be set first. Both branches tag the reply with
     * requestRefresh, including the filtered one.
     */
    private void loadPage() {
        if (filterApplied) {
            DataRequestManager.getInstance().requestDoctorSearch("" + pageNo, "" + pageSize, provinceId, cityId,
                    districtId, hospitalId, deptCode, deptCode2, levelContent, this, handler, requestRefresh);
        } else {
            DataRequestManager.getInstance().requestDoctorList("" + pageNo, "" + pageSize, this,
                    handler, requestRefresh);
        }
    }

    /*混合模式上拉加载*/
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.show(R.string.app_connection_failed);
            view.onFooterRefreshComplete();
        } else {
            // The next page is worked out from the doctors already loaded, so a failed load
            // is asked for again on the next pull.
            pageNo = (doctors.size() + pageSize - 1) / pageSize + 1;
            loadPage();
        }
    }

    /**
     * Same value as requestList, but this one goes to DataRequestManager while requestList goes to
     * startActivityForResult.
     */
    private final int requestRefresh = 10;

    private Handler handler = new Handler(new DoctorListCallback(this));

}
