/*
 * Shows a list of teams in a dialog-styled activity backed by TeamDialogAdapter, with a close icon
 * as its only handled control. onCreate inflates the layout and then wires the list and the close
 * icon.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthexpert.TeamDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamDialog extends Activity implements View.OnClickListener {

    private TeamDialogAdapter dialogAdapter;
    private ListView vListView;
    private List<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_team_dialog);
        initViews();
    }


    private void initViews() {
        findViewById(R.id.closeImg).setOnClickListener(this);
        vListView = (ListView) findViewById(R.id.team_listView);
        dialogAdapter = new TeamDialogAdapter(this);
        vListView.setAdapter(dialogAdapter);
    }

    private void getData() {
        for(int i = 0; i < 15; i++) {
            list.add("我正在进行测试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids make the dialog close without a transition.
        overridePendingTransition(0, 0);
    }
}
