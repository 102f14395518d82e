/*
 * Shows the user's chosen health-monitoring projects, each with chart data for a seven-day range
 * ending today. The choice is stored in the "monitorProject" preference as tokens "p<n>t", where n
 * is a 1-based index into health_monitor_arr, and that index also selects colour, unit, icon and
 * dic code. With a network one request per project is sent, tagged with its list position.
 * handleMonitorResponse parses each reply, stores the values on the entity and caches them in
 * preferences under the array index. It counts replies against requestCount, ending the pull
 * refresh and the dialog when the last one arrives. Offline, the cached values are read instead.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.MonitorAdapter;
import com.talvatia.app.bean.MonitorEntity;
import com.talvatia.app.request.HealthDataRequestManager;
import com.talvatia.app.util.DateUtils;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.NetworkUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.app.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cl_HealthMonitorActivity extends Activity implements OnHeaderRefreshListener {
	private ListView monitorListView;
	private Button addProjectButton;
	/**
	 * Indexed by project array position i, in step with colors, units, dicCodeOf(i) and the
	 * monitor_project(i+1) icon.
	 */
	private String[] healthMonitorNames;
	private List<MonitorEntity> monitorList;

	private String startDate;
	private String endDate;

	private PullToRefreshView refreshView;
	private Dialog progressDialog;
	
	//监测数据的颜色
	private String[] colors = { "#FA654B", "#47C6F0", "#FFBF43", "#97D622",
			"#F15D5E" , "#3395D7", "#8D7FB4", "#FF719D", 
			"#FF7054", "#47C6F0", "#FFBF43", "#97D522",
			"#F15D5E" , "#3395D7", "#8D7FB4"};
	/** 健康监测项目单位 */
	private String[] units = null;
	/**
	 * initDateRange moves this calendar back six days, so after onCreate it holds the start date,
	 * not today.
	 */
	private Calendar calendar = Calendar.getInstance();

	private final int addRecordRequestCode = 10;
	/**返回后重新请求单个项目的请求码*/
	private final int followRequestCode = 11;

	/**
	 * Scratch value shared across replies and reset at the start of each parse.
	 */
	private float maxValue = 0.0f;
	private final int defaultPage = 1;
	MonitorAdapter adapter;

	/**
	 * Replies counted so far in the current load. When it equals requestCount the load is
	 * complete.
	 */
	private int finishedCount = 0;
	private Handler handler = new Handler(new MonitorDataHandler(this));

	private String[] xDatas, y1Datas, y2Datas;
	/**
	 * List position of the project with the combined code "10018,10023", set in
	 * requestMonitorData. It is -1 when that project is not selected or the app is offline.
	 */
	private int bloodPressureIndex = -1;
	/**点击的位置*/
	int pendingIndex = 0;
	/**点击的项目标识*/
	String pendingDicCode = "";
	/**单项数据返回后刷新列表*/
	private boolean needRefreshAdapter = false;   

	/**监测数据的请求数量*/
	private int requestCount = 0;
	/**是否下拉刷新*/
	private boolean refreshing = false;

	private void initViews() {
		monitorListView = (ListView) findViewById(R.id.health_monitoring_list);
		addProjectButton = (Button) findViewById(R.id.health_monitoring_add_project);

		healthMonitorNames = getResources().getStringArray(R.array.health_monitor_arr);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		units = getResources().getStringArray(R.array.monitor_units);
		bindAddButton();
	}

	private void initDateRange() {
		// The end date is taken before the six-day step back, so start and end span seven days
		// counting today.
		endDate = DateUtils.formatDate(calendar);
		calendar.add(Calendar.DATE, -6);
		startDate = DateUtils.formatDate(calendar);
	}

	private void bindAddButton() {
		addProjectButton.setOnClickListener(new AddProjectClickListener(this));
	}

	private void initAdapter() {
		adapter = new MonitorAdapter(this);
		monitorListView.setAdapter(adapter);
		monitorListView.setOnItemClickListener(new MonitorItemClickListener(this));
	}

	/**
	 * 加载监测项目：联网时逐项请求数据，否则读取本地缓存
	 */
	private void loadMonitorProjects() {
		boolean b = NetworkUtil.isNetworkAvailable(this);
		// A pull refresh has its own indicator, so the dialog or toast only appears on a normal
		// load.
		if (!refreshing) {
			if (b)
				progressDialog = DialogUtil.showProgressDialog(this);
			else
				ToastUtil.show(R.string.app_connection_failed);
		}
		String p = PreferenceUtil.getString(getApplicationContext(),"monitorProject", "");
		monitorList = new ArrayList<MonitorEntity>();
		// The counters and blood-pressure position are reset so every load counts only its own
		// requests.
		requestCount = 0;
		bloodPressureIndex = -1;
		int index = 0;
		finishedCount = 0;
		for (int i = 0; i < healthMonitorNames.length; i++) {
			// The trailing "t" keeps tokens apart. "p1t" is not found inside "p11t", so project 1
			// is not picked up when only project 11 is stored.
			if (p == null || !p.contains("p" + (i + 1) + "t"))
				continue;
			MonitorEntity e = new MonitorEntity();
			e.setName(healthMonitorNames[i]);
			e.setResPicId(getResources().getIdentifier("monitor_project" + (i + 1), "mipmap", "com.talvatia.app"));
			e.setColors(colors[i]);
			e.setUnit(units[i]);
			String dicCode = dicCodeOf(i);
			e.setDicCode(dicCode);
			//初始Max值为50
			e.setMaxValue(50);
			// Only the request uses the combined code. The entity keeps the single code set just
			// above.
			if(dicCode.equals("10767")){
				dicCode = "10767,10768";
			}
			// The request is tagged with the list position index, while the offline cache is read
			// by the array index i.
			if (b) {
				//请求后台
				requestMonitorData(dicCode, index);
			} else {
				//缓存
				loadCachedData(e, i);
			}
			index++;

			requestCount++;
			monitorList.add(e);
		}
		// With no projects selected no reply will ever arrive, so the dialog is dismissed here.
		if (monitorList.size() == 0 && progressDialog != null)
			progressDialog.dismiss();
		// The adapter gets the entities right away. Replies fill them in later.
		adapter.setData(monitorList);
	}

	/** 加载项目的缓存数据 */
	private void loadCachedData(MonitorEntity e, int i) {
		xDatas = PreferenceUtil.getString(this, "monitor_x_" + i, "").split(",");
		e.setxDatas(xDatas);
		y1Datas = PreferenceUtil.getString(this, "monitor_y1_" + i,	"").split(",");
		e.setyDatas(y1Datas);
		// Array index 6 is the project with code "10018,10023", the only one cached with a second
		// value series.
		if (i == 6) {
			y2Datas = PreferenceUtil.getString(this, "monitor_y2_" + i, "").split(",");
			e.setyData2(y2Datas);
		}
	}

	/** 处理监测数据请求性质并保存缓存 */
	private void handleMonitorResponse(String str, int position) {
		// An empty or null reply skips parsing but still counts as finished below.
		if (str != null && !str.equals("")) {
			String x, y, x1 = "", y1 = "", y2 = "", yAll = "";
			JSONArray arr;
			try {
				// The reply is an object whose "wtMonitorMap" array holds items with measureTime,
				// valueNumber and, for the double series, valueNumber1.
				arr = new JSONObject(str).getJSONArray("wtMonitorMap");
				JSONObject o;
				xDatas = new String[arr.length()];
				y1Datas = new String[xDatas.length];
				boolean showDouble = false;
				maxValue = 0.0f;
				/** 血压 */
				if (position == bloodPressureIndex) {
					showDouble = true;
					y2Datas = new String[xDatas.length];
				}
				for (int j = 0; j < arr.length(); j++) {
					o = arr.getJSONObject(j);
					x = DateUtils.formatMeasureTime(o.getString("measureTime"));
					y = o.getString("valueNumber");
					if (showDouble) {
						y1 = o.getString("valueNumber1");
						y2Datas[j] = y1;
						y2 += "," + y1;
					}
					xDatas[j] = x;
					y1Datas[j] = y;
					// Each value is added with a leading comma, and substring(1) removes it when
					// the cache string is saved.
					x1 += "," + x;
					yAll += "," + y;
					// maxValue is reset for each reply, so each project's max is its own largest
					// value; values below 50 are raised to 50.
					if (Double.parseDouble(y) > maxValue) {
						maxValue = Float.parseFloat(y);
					}
				}
				
				if(maxValue < 50)
					maxValue = 50;
				//更新最大值
				monitorList.get(position).setMaxValue(maxValue);
				monitorList.get(position).setyDatas(y1Datas);
				monitorList.get(position).setxDatas(xDatas);
				if(showDouble)
				monitorList.get(position).setyData2(y2Datas);
				
				//缓存结果
				int nameIndex = nameIndexOf(position);
				if (x1.length() > 1)
					PreferenceUtil.putString(this, "monitor_x_" + nameIndex,
							x1.substring(1, x1.length()));
				if (yAll.length() > 1)
					PreferenceUtil.putString(this, "monitor_y1_" + nameIndex,
							yAll.substring(1, yAll.length()));
				if (showDouble && y2.length() > 1)
					PreferenceUtil.putString(this, "monitor_y2_" + nameIndex,
							y2.substring(1, y2.length()));
			} catch (Exception e) {
				// On a parse failure the entity keeps its old data, and the reply still counts
				// toward finishedCount.
				e.printStackTrace();
			}
		}
		// This is set for a single-project re-request. After a load of 4 projects finishedCount is
		// already 4, so the re-request brings it to 5, never equals requestCount, and only this
		// branch refreshes the list.
		if (needRefreshAdapter) {
			needRefreshAdapter = false;
			adapter.setData(monitorList);
		}
		finishedCount++;
		if (requestCount == finishedCount) {
			adapter.setData(monitorList);
			refreshing = false;
			if (refreshView != null){
				refreshView.onHeaderRefreshComplete();
			}
			if (progressDialog != null){
				progressDialog.dismiss();
			}
		}
	}

	/** 列表位置对应的项目数组下标 */
	private int nameIndexOf(int position) {
		String p = PreferenceUtil.getString(getApplicationContext(), "monitorProject", "");
		for (int i = 0; i < healthMonitorNames.length; i++) {
			if (p == null || !p.contains("p" + (i + 1) + "t"))
				continue;
			if (position-- == 0)
				return i;
		}
		// Returned when the position is past the last selected project.
		return -1;
	}

	/** 将项目对应为标识符 */
	private String dicCodeOf(int i) {
		// Array indices 0 to 14 each map to a code. Any other index gives the empty string.
		String s = "";
		switch (i) {
		case 0:
			s = "10003";
			break;
		case 1:
			s = "10004";
			break;
		case 2:
			s = "10010";
			break;
		case 3:
			s = "10013";
			break;
		case 4:
			s = "10244";
			break;
		case 5:
			s = "10002";
			break;
		case 6:
			s = "10018,10023";
			break;
		case 7:
			s = "10144";
			break;
		case 8:
			s = "10147";
			break;
		case 9:
			s = "10148";
			break;
		case 10:
			s = "10149";
			break;
		case 11:
			s = "10151";
			break;
		case 12:
			s = "10769";
			break;
		case 13:
			s = "10767";
			break;
		case 14:
			s = "10766";
			break;
		default:
			break;
		}
		return s;
	}

	/** 请求监测数据时传参 */
	private void requestMonitorData(String dicCode, int position) {
		// The type defaults to "1", and three codes map to other types. The combined code instead
		// records its list position as bloodPressureIndex.
		String type = "1";
		if (dicCode.equals("10013")) {
			type = "2";
		} else if (dicCode.equals("10769")) {
			type = "3";
		} else if (dicCode.equals("10244")) {
			type = "5";
		}else if(dicCode.equals("10018,10023")){
			bloodPressureIndex = position;
		}
		//返回值在handleMonitorResponse()处理
		HealthDataRequestManager.getInstance().loadMonitorData(this, "1", "20", type, dicCode, 
				startDate, endDate, handler, 1, position);
	}

	/** 没有保存的监测项目时设置默认项目 */
	private void ensureDefaultProjects() {
		String p11 = PreferenceUtil.getString(getApplicationContext(), "monitorProject","");
		// Only an empty value is replaced. The default selects array indices 0, 1, 6 and 7.
		if (p11.equals(""))
			PreferenceUtil.putString(getApplicationContext(), "monitorProject", "p1t-p2t-p7t-p8t");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful add-project result reloads every project. A follow result re-requests just
		// the project at pendingIndex and marks the adapter for refresh.
		if (addRecordRequestCode == requestCode && resultCode == RESULT_OK) {
			loadMonitorProjects();
		} else if (followRequestCode == requestCode) {
			needRefreshAdapter = true;
			//与网络请求的体征一致
			if(pendingDicCode.equals("10767")){
				pendingDicCode = "10767,10768";
			}
			requestMonitorData(pendingDicCode, pendingIndex);
		}
	}

	public void onBackClick(View v) {
		if (v.getId() == R.id.monitoring_details_back) {
			finish();
		} else if (v.getId() == R.id.monitoring_details_new_record) {
			// This opens the add screen with startActivity, so no result comes back to
			// onActivityResult from here.
			Intent intent = new Intent(this, Cl_HealthMonitorAddActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cl_activity_health_monitor);
		// initViews must run before initAdapter, which uses the ListView. The default projects and
		// date range must be set before loadMonitorProjects sends requests.
		initViews();
		initAdapter();
		ensureDefaultProjects();
		initDateRange();
		loadMonitorProjects();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			ToastUtil.show(R.string.app_connection_failed);
			view.onHeaderRefreshComplete();
		} else {
			// Suppresses the progress dialog. The flag is cleared when the last reply of this load
			// is counted.
			refreshing = true;
			loadMonitorProjects();
		}
	}
}
