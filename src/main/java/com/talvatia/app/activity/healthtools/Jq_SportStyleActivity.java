/*
 * Lists exercise types from WellKoolDAO in a PinnedHeaderListView and returns the tapped one to
 * the caller. initView must run before initData, because initData uses the list view that initView
 * looks up. A tap sends back "sportName" and "sportKcal" from the chosen CategoryEntity with
 * RESULT_OK.
 */
package com.talvatia.app.activity.healthtools;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.CategoryAdapter;
import com.talvatia.app.bean.homepage.CategoryEntity;
import com.talvatia.app.db.WellKoolDAO;
import com.talvatia.app.view.PinnedHeaderListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.ArrayList;

/**
 * 运动方式选择
 */
public class Jq_SportStyleActivity extends BaseActivity {

    private PinnedHeaderListView listView;
    private CategoryAdapter mCustomBaseAdapter;

    @Override
    protected void onInitView() {

        setDefaultTitle("运动方式");
        initView();
        initData();
    }

    public void initView() {
        listView = (PinnedHeaderListView) findViewById(R.id.foodmap_listview);
        LayoutInflater mInflater = getLayoutInflater();
        // Inflating with the list as parent but not attaching it gives the header the list's
        // layout params without adding it as a child.
        View header = mInflater.inflate(
                R.layout.listview_item_header, listView, false);

        listView.setPinnedHeader(header);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read from the adapter by the list position.
                CategoryEntity categoryEntity = mCustomBaseAdapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra("sportName",categoryEntity.getName());
                intent.putExtra("sportKcal",categoryEntity.getKval());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    public void initData() {

        ArrayList<CategoryEntity> categoryEntityList = WellKoolDAO.INSTANCE.getToolsSportStyle(Jq_SportStyleActivity.this);

        mCustomBaseAdapter = new CategoryAdapter(Jq_SportStyleActivity.this, categoryEntityList);
        listView.setAdapter(mCustomBaseAdapter);
        // The same adapter is also registered to receive the list's scroll events.
        listView.setOnScrollListener(mCustomBaseAdapter);
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.jq_fragment_foodmap;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }
}
