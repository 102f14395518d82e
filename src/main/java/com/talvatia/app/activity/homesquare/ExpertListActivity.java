/*
 * Hosts an expert list fragment under a header holding a search box and an area label. Search and
 * area choice happen in other screens started for a result; their results update the header text,
 * store the chosen area in preferences and make the fragment search or reload. The area label
 * comes from stored preferences, area first, then address, else a fixed default city.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.ExpertOrServeSeachActivity;
import com.talvatia.app.activity.homepage.LocationAddressActivity;
import com.talvatia.app.fragment.homepage.Sever_expert_fragment;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

/**
 * describe 专家列表
 */


public class ExpertListActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    /**
     * Fixed at 3; it is sent to both child screens and selects the only case in onActivityResult.
     */
    private int typeSearch=3; //搜索类型
    private TextView tv_search;
    private TextView tv_adress;
    /**
     * Starts empty, so the search box first shows the placeholder text.
     */
    private String searchStr3 = "";
    //模糊查询搜索内容
    private String searchContent;
    private Sever_expert_fragment fragment;
    private String mArea;

    //初始化布局
    @Override
    public int setLayoutResource() {
        return R.layout.activity_action_exchange3;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onInitView() {
        findViewById(R.id.backImg).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_adress_layout).setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        if (!com.talvatia.app.utils.StringUtils.isEmpty(searchStr3)) {
            tv_search.setText(searchStr3);
            searchContent = searchStr3;
        } else {
            tv_search.setText("搜索专家/擅长");
            searchContent = "";
        }
        // Area wins over address when both are stored; with neither, "北京市" is shown.
        mArea = PrefUtils.getString(this, "Tab_SeverFragment_Area", "");
        if (TextUtils.isEmpty(mArea)) {
            mArea = PrefUtils.getString(this, "Tab_SeverFragment_Address", "");
        }
        if (TextUtils.isEmpty(mArea)) {
            tv_adress.setText("北京市");
        } else {
            tv_adress.setText(mArea);
        }
    }

    @Override
    protected void onLoadData2Remote() {
        // Reuses a fragment already in the container, such as one restored after recreation, so no
        // second copy is added.
        fragment = (Sever_expert_fragment) getSupportFragmentManager().findFragmentById(R.id.fl_action_exchang);
        if (fragment != null) return;
        fragment = new Sever_expert_fragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_action_exchang, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.rl_adress_layout:
                Intent intentAdress = new Intent();
                intentAdress.putExtra("type",typeSearch);
                intentAdress.setClass(this, LocationAddressActivity.class);
                // Request codes 5 and 6 are not checked later; onActivityResult dispatches on
                // resultCode alone.
                startActivityForResult(intentAdress, 6);
                break;
            case R.id.rl_search:
                Intent intent = new Intent();
                intent.putExtra("type",typeSearch);
                intent.putExtra("searchContent", searchContent);
                intent.setClass(this, ExpertOrServeSeachActivity.class);
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries the search text; data must be non-null. An empty result restores the
        // placeholder and clears searchContent.
        if (resultCode == RESULT_OK) {
            switch (typeSearch) {
                case 3:
                    searchStr3 = data.getStringExtra("searchStr");
                    fragment.seachData(searchStr3);
                    if (!com.talvatia.app.utils.StringUtils.isEmpty(searchStr3)) {
                        tv_search.setText(searchStr3);
                        searchContent = searchStr3;
                    } else {
                        tv_search.setText("搜索专家/擅长");
                        searchContent = "";
                    }
                    break;
            }
        } else if (resultCode == 13) {
            // Result code 13 carries a location pick. The four values are saved under the same
            // keys onInitView reads, so the choice persists across launches, and then the fragment
            // reloads.
            String noCode = data.getStringExtra("noCode");
            String hierarchy = data.getStringExtra("hierarchy");
            String address = data.getStringExtra("address");
            String areaStr = data.getStringExtra("area");
            PrefUtils.putString(this, "Tab_SeverFragment_noCode", noCode);
            PrefUtils.putString(this, "Tab_SeverFragment_level", hierarchy);
            PrefUtils.putString(this, "Tab_SeverFragment_Address", address);
            PrefUtils.putString(this, "Tab_SeverFragment_Area", areaStr);
            // Example: area "" and address "上海市" gives label "上海市".
            if (!TextUtils.isEmpty(areaStr)) {
                mArea = areaStr;
            } else {
                mArea = address;
            }
            tv_adress.setText(mArea);
            fragment.requestData();
        }
    }
}
