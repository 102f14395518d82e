/*
 * Lists food types loaded from the local database in a sectioned list with a pinned header view.
 * Tapping a food in a section's grid broadcasts its type code and index with the action
 * "com.talvatia.app.health.tools.change.type". It also shows a loading dialog, which is closed by
 * a timer one second later. Tapping a section title scrolls the list to that section. Key presses
 * never reach the default Activity handling.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthtools.Cl_ToolsFoodTypeAdapter;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodInfoEntity;
import com.talvatia.app.bean.monitor.Cl_ToolsFoodTypeEntity;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.PinnedHeaderListView;

import java.util.List;

public class Cl_HealthToolsFoodsSearchActivity extends Activity {

    private PinnedHeaderListView listView;
    private Cl_ToolsFoodTypeAdapter mAdapter;
    /**
     * Loaded once in setAdapter and shared with the adapter.
     */
    private List<Cl_ToolsFoodTypeEntity> list;
    private Dialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_tools_menu_food);
        initViews();
        // initViews must run first, because setAdapter configures listView.
        setAdapter();
    }

    private void setAdapter() {
        list = WellKoolDAO.INSTANCE.getToolsFoodsTypeList(this);
        mAdapter = new Cl_ToolsFoodTypeAdapter(this, list);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setSelected(true);
        listView.setCacheColorHint(0);
        // The adapter is also the scroll listener, so it sees every scroll of the pinned-header
        // list.
        listView.setOnScrollListener(mAdapter);

        mAdapter.setOnGridClickListener(new Cl_ToolsFoodTypeAdapter.IOnGridItemClickListener() {
            @Override
            public void onClick(Cl_ToolsFoodInfoEntity entity, int index) {
                // The dialog is closed only by the delayed runnable below, not by any reply to the
                // broadcast.
                myDialog = DialogUtils.showRefreshDialog(Cl_HealthToolsFoodsSearchActivity.this);
                // Any receiver registered for this action gets the tapped food's typeCode and its
                // index.
                Intent intent = new Intent("com.talvatia.app.health.tools.change.type");
                intent.putExtra("typeCode", entity.getTypeCode());
                intent.putExtra("index", index);
                sendBroadcast(intent);
                // Dismisses the dialog 1000 ms after the tap.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myDialog != null) {
                            myDialog.dismiss();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onTitleItemClick(final int postion) {
                // Posting defers setSelection to a later pass of the UI message queue rather than
                // running it inside the click callback.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(postion);
                    }
                });

            }
        });
    }

    private void initViews() {
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        // Inflated with listView as the parent for layout params but not attached (false). The
        // list uses it as the pinned header.
        View view = LayoutInflater.from(this).inflate(R.layout.cl_food_listview_item_header, listView, false);
        listView.setPinnedHeader(view);
    }

    /**
     * Overrides without calling super and reports every key as unhandled, so Activity's default
     * key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
