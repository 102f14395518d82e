/*
 * Lists marital status options from ModelUtil.getMaritalData. Tapping a row returns the row's key
 * as "info" and its value as "maritalState" with result code 10003, then closes the screen. jumpTo
 * opens it through AppUtils.openForResult with request code 10000. It has no presenter, because
 * onInitLogicImpl returns null.
 */
package com.talvatia.app.activity.healthservice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.view.widget.SmoothListView.FilterEntity;
import com.talvatia.app.view.widget.SmoothListView.LeiXingAdapter;
import com.talvatia.app.view.widget.SmoothListView.ModelUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * 婚姻状态
 */
public class MaritalStatusActivity extends BaseActivity {


    private LeiXingAdapter mAapter;

    @Override
    public int setLayoutResource() {
        return R.layout.marital_status_activity;
    }

    public static void jumpTo(Context context) {
        AppUtils.openForResult(context, MaritalStatusActivity.class, 10000);
    }

    @Override
    protected void onInitView() {
        initViews();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    private void initViews() {
        setDefaultTitle("婚姻状况");
        ListView listView = (ListView) findViewById(R.id.list);
        mAapter = new LeiXingAdapter(this, ModelUtil.getMaritalData());
        listView.setAdapter(mAapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list is fetched again rather than read from the adapter, so getMaritalData
                // must return the same order on every call for index i to match the tapped row.
                FilterEntity filterEntity = ModelUtil.getMaritalData().get(i);

                Intent intent = new Intent();
                intent.putExtra("info", filterEntity.getKey());
                intent.putExtra("maritalState", filterEntity.getValue());
                // Callers must check for result code 10003, not RESULT_OK, before reading these
                // extras.
                setResult(10003, intent);
                finish();
            }
        });
    }

}
