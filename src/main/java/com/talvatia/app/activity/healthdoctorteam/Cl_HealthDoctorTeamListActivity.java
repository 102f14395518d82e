/*
 * Lists doctor teams in a pull-to-refresh ListView, loading them page by page through
 * DataRequestManager.loadTeamList. Replies arrive on a Handler wrapping TeamListHandler, tagged
 * with one request code. A header pull asks for page 1 again, and a footer pull works out the next
 * page from how many teams are already in teamList. The same teamList instance backs the adapter
 * created in initList.
 */
package com.talvatia.app.activity.healthdoctorteam;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.DoctorTeamAdapter;
import com.talvatia.app.bean.Cl_HealthDoctorTeamEntity;
import com.talvatia.app.request.DataRequestManager;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.app.view.PullToRefreshView.OnFooterRefreshListener;
import com.talvatia.app.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Cl_HealthDoctorTeamListActivity extends Activity implements 
							OnFooterRefreshListener, OnHeaderRefreshListener {
	
	/**
	 * This instance is handed to the adapter in initList, so the adapter and the paging math in
	 * onFooterRefresh both read the same list.
	 */
	List<Cl_HealthDoctorTeamEntity> teamList = new ArrayList<Cl_HealthDoctorTeamEntity>();
	DoctorTeamAdapter adapter;
	
	PullToRefreshView refreshView;
	private ListView listView;
	RelativeLayout noDataLayout;
	/**
	 * The single request code used by first load, header refresh and footer refresh alike, so the
	 * handler sees them all as one kind of reply.
	 */
	private final int requestCode = 10;
	
	/**当前页码*/
	private int pageIndex = 1;
	/**每页条数*/
	private int pageSize = 10;
	Gson gson = new Gson();
	/**
	 * 初始化团队列表
	 */
	private void initList(){
		adapter = new DoctorTeamAdapter(this, teamList);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		// The item click listener is built around this activity instance.
		listView.setOnItemClickListener(new TeamItemClickListener(this));
	}
	
	Dialog progressDialog;
	/**
	 * Only the back button id reacts, by closing the activity. Any other view passed in is
	 * ignored.
	 */
	public void onBackClick(View v){
		if(v.getId() == R.id.monitoring_details_back){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_activity_doctor_list);
		listView = (ListView) findViewById(R.id.listView);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
		LinearLayout recordBtn = (LinearLayout) findViewById(R.id.monitoring_details_new_record);
		TextView titleText = (TextView) findViewById(R.id.doctorTitleText);
		titleText.setText(getResources().getString(R.string.title_doctor_team_list));
		// The layout's new-record button is hidden on this screen.
		recordBtn.setVisibility(View.INVISIBLE);
		
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	
		initList();
		// Without a network no request is made and the empty-data layout shows at once.
		if(!NetworkUtil.isNetworkAvailable(this)){
			ToastUtil.show(R.string.app_connection_failed);
			noDataLayout.setVisibility(View.VISIBLE);
        }
		else
		{
			progressDialog = DialogUtil.showProgressDialog(this);
			// The first load uses the initial pageIndex of 1 and pageSize of 10.
			DataRequestManager. 
				getInstance().loadTeamList(pageIndex + "", pageSize + "", this, handler, requestCode);
		}
		
	}
	/**
	 * 完整数据返回时的处理
	 */
	private Handler handler = new Handler(new TeamListHandler(this));

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
			ToastUtil.show(R.string.app_connection_failed);
			// No request is sent here, so the footer refresh is ended right away.
			view.onFooterRefreshComplete();
        }
		else{
			// The next page is worked out from the entries already loaded, so a failed load
			// is asked for again on the next pull.
			pageIndex = (teamList.size() + pageSize - 1) / pageSize + 1;
			// Worked example: with 20 teams loaded, (20 + 9) / 10 + 1 = 3, so page 3 is asked for.
			// With 23 loaded, (23 + 9) / 10 + 1 = 4.
			DataRequestManager.getInstance().loadTeamList(pageIndex + "", pageSize + "", 
					Cl_HealthDoctorTeamListActivity.this, handler, requestCode);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
			ToastUtil.show(R.string.app_connection_failed);
			// As with the footer, no request is sent, so the header refresh is ended right away.
			view.onHeaderRefreshComplete();
        }
		else{
			// A header pull always restarts from the first page, whatever pageIndex was before.
			pageIndex = 1;
			DataRequestManager.getInstance().loadTeamList(pageIndex + "", pageSize + "", 
					Cl_HealthDoctorTeamListActivity.this, handler, requestCode);
		}
	}	

}
