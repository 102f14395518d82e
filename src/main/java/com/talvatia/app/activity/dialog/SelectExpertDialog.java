/*
 * Shows a doctor's health team as a popup activity. onCreate reads docId, binds the views and
 * calls requestData, which shows a loading dialog and asks DoctorCmd for one page. The reply
 * arrives on mHandler as a Message whose what is team_what. The handler parses each row into
 * teamList, updates the count title and sets a new adapter. createTime takes the creation time of
 * the last row parsed, and the next request sends it along.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Cl_DialogHealthTeam_Adapter;
import com.talvatia.app.bean.clouddoctor.Cl_HealthDoctorEntity;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择健康团队弹框
 */
public class SelectExpertDialog extends Activity implements View.OnClickListener {
    private Cl_DialogHealthTeam_Adapter cl_healthTeam_adapter;
    private TextView vTeamCount;
    private ImageView vClose;
    private Gson gson;
    private ListView vTeamListView;
    private Cl_HealthDoctorEntity teamEntity;
    private List<Cl_HealthDoctorEntity> teamList;
    private String createTime;
    private int count;
    /**
     * Message code handed to DoctorCmd and matched in mHandler.
     */
    private final int team_what = 10;
    /**
     * Sent as strings; with page 1, each response replaces the list instead of appending to it.
     */
    private int page = 1, rows = 10;
    private PullToRefreshView mPullToRefreshView;
    private Dialog myDialog;
    private RelativeLayout no_data_layout;
    private String docId;

    /**
     * Sets up the parser, the list and the count before onCreate runs.
     */
    public SelectExpertDialog() {
        gson = new Gson();
        teamList = new ArrayList<Cl_HealthDoctorEntity>();
        count = 0;
    }

    private void updateUi() {
        vTeamCount.setText("健康团队(" + count + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_team_dialog);
       docId = getIntent().getStringExtra("docId");
        initViews();
        requestData();
    }

    private void requestData() {
        myDialog = DialogUtils.showRefreshDialog(this);
        // createTime is null on the first call, and is updated as rows are parsed.
        DoctorCmd.INSTANCE.getDoctorTeam1(page + "", rows + "", createTime,docId,"", SelectExpertDialog.this, mHandler, team_what, 0);
    }

    private void initViews() {
        vTeamListView = (ListView) findViewById(R.id.team_listView);
        vClose = (ImageView) findViewById(R.id.closeImg);
        vClose.setOnClickListener(this);
        vTeamCount = (TextView) findViewById(R.id.suc_team_num);
    }

    /**
     * Receives the team reply; any other message code is ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == team_what) {
                if (msg.obj != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.has("state")) {
                            String state = jsonObject.getString("state");
                            // An "err" state only shows a toast; parsing continues, and a missing
                            // "rows" array throws a JSONException that is caught below.
                            if (state.equals("err")) {
                                ToastUtils.popUpToast(R.string.doctor_team_list_failed);
                            }
                        }
                        if (page == 1) {
                            teamList.clear();
                        }
                        JSONArray array = jsonObject.getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            teamEntity = gson.fromJson(object.toString(), Cl_HealthDoctorEntity.class);
                            teamList.add(teamEntity);
                            // Because page 1 clears the list first, index i is the row just added,
                            // so after the loop createTime holds the last row's value.
                            createTime = teamList.get(i).getCreateTime();
                        }
                        // The title shows the list size, for example "健康团队(3)" for three rows.
                        if (teamList != null) {
                            count = teamList.size();
                        }

                        updateUi();
                        if (mPullToRefreshView != null) {
                            mPullToRefreshView.onHeaderRefreshComplete();
                            mPullToRefreshView.onFooterRefreshComplete();

                        }
                        if (myDialog != null)
                            myDialog.dismiss();
                        // A new adapter is built on every response instead of the old one being
                        // refreshed.
                        cl_healthTeam_adapter = new Cl_DialogHealthTeam_Adapter(SelectExpertDialog.this, teamList);
                        vTeamListView.setAdapter(cl_healthTeam_adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null reply shows the no-data layout only when that view is set.
                    if (no_data_layout != null)
                        no_data_layout.setVisibility(View.VISIBLE);
                }
                // Repeated here so the loading dialog also closes when msg.obj is null or parsing
                // threw.
                if (myDialog != null)
                    myDialog.dismiss();
            }
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                finish();
                break;
        }
    }

    /**
     * Passing 0 for both animations closes the popup without a transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
