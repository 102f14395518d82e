/*
 * Lets the user choose which health monitor items are enabled, with one row per name in the
 * health_monitor_arr string array and a mipmap image named monitor_project plus the row's 1-based
 * position. The current choice is read from the "monitorProject" preference and changed through
 * the rows and a select-all check box. On confirm it is saved back as a token string and the
 * screen finishes with RESULT_OK. Saving with nothing selected shows a message and keeps the
 * screen open.
 */
package com.talvatia.app.activity.healthmonitor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.monitor.Cl_HealthMonitorProjectAdapter;
import com.talvatia.app.bean.Cl_HealthMonitorProjectEntity;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class Cl_HealthMonitorProjectActivity extends Activity {
    private String[] projectNames;
    private Cl_HealthMonitorProjectAdapter adapter;
    private List<Cl_HealthMonitorProjectEntity> projectList;
    private ListView projectListView;
    private CheckBox selectAllBox;
    private Button confirmButton;

    private void initViews() {
        projectListView = (ListView) findViewById(R.id.projectListView);
        projectNames = getResources().getStringArray(R.array.health_monitor_arr);
        selectAllBox = (CheckBox) findViewById(R.id.select_tv);
        confirmButton = (Button) findViewById(R.id.okBtn);
    }

    /**
     * Sets every row to the same state and redraws the list; it calls the adapter, so initAdapter
     * must have run first.
     */
    final void setAllOpen(boolean isOpen) {
        for (int i = 0; i < projectList.size(); i++) projectList.get(i).setOpenMonitor(isOpen);
        adapter.notifyDataSetChanged();
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new ProjectClickListener(this));
        selectAllBox.setOnCheckedChangeListener(new ProjectCheckedListener(this));
    }

    final void updateSelectAllText(boolean isChecked) {
        if (isChecked)
            selectAllBox.setText(getResources().getString(R.string.monitor_un_select));
        else
            selectAllBox.setText(getResources().getString(R.string.monitor_all_select));
    }

    /**
     * Builds one token per enabled row, 'p' plus its 1-based position plus 't', joined by '-':
     * rows 1 and 3 enabled give "p1t-p3t". Positions come from list order, so they follow the
     * order of the string array.
     */
    final void saveSelection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < projectList.size(); i++) {
            if (projectList.get(i).isOpenMonitor()) {
                if (sb.length() == 0) sb.append("p");
                else sb.append("-p");
                sb.append(i + 1).append("t");
            }
        }
        if (sb.toString().equals("")) {
            DialogUtil.showMessageDialog(this, getResources().getString(R.string.monitor_project_add_not_null));
        } else {
            PreferenceUtil.putString(getApplicationContext(), "monitorProject", sb.toString());
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initAdapter() {
        adapter = new Cl_HealthMonitorProjectAdapter(this, projectList);
        projectListView.setAdapter(adapter);
        projectListView.setDividerHeight(0);
        projectListView.setCacheColorHint(Color.TRANSPARENT);
    }

    private void loadProjects() {
        String saved = PreferenceUtil.getString(getApplicationContext(), "monitorProject", "");
        projectList = new ArrayList<Cl_HealthMonitorProjectEntity>();
        boolean allChecked = true;

        for (int i = 0; i < projectNames.length; i++) {
            Cl_HealthMonitorProjectEntity entity = new Cl_HealthMonitorProjectEntity();
            entity.setName(projectNames[i]);
            // getIdentifier returns 0 when no image with that name exists.
            int resId = getResources().getIdentifier("monitor_project" + (i + 1), "mipmap", "com.talvatia.app");
            entity.setPicResId(resId);
            if (saved != null) {
                // The trailing 't' makes the match exact: "p1t" is not found inside "p11t" or
                // "p21t", so item 1 is not mistaken for item 11 or 21.
                if (saved.contains("p" + (i + 1) + "t")) {
                    entity.setOpenMonitor(true);
                } else {
                    entity.setOpenMonitor(false);
                    // One unselected item leaves select-all unchecked; with no names at all,
                    // select-all stays checked.
                    allChecked = false;
                }
            } else {
                entity.setOpenMonitor(false);
                allChecked = false;
            }
            projectList.add(entity);
        }
        // This runs before setListeners attaches the check box listener, so setting the initial
        // state does not fire a select-all change.
        selectAllBox.setChecked(allChecked);
        updateSelectAllText(allChecked);
    }

    public void onBackClick(View v) {
        // Finishes only for the back layout's id and ignores any other view passed in.
        if (v.getId() == R.id.monitoring_details_back) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cl_activity_monitor_project);
        initViews();
        // loadProjects creates projectList, which initAdapter then hands to the adapter, so this
        // order must be kept.
        loadProjects();
        initAdapter();
        setListeners();
    }
}
