/*
 * Shows a paged catalogue of vaccines for the user whose id and birth date arrive in the launching
 * intent, and opens the edit screen for a tapped row. Pull-to-refresh resets page to 1 and
 * load-more increments it. Both ask the presenter for pages of "20" rows. The presenter answers
 * through gsonSuccess, showNoMoreData, showFirstNoData or showErrMsg, which settle the refresh
 * widget and merge rows into mRowsBeanAll. That accumulated list backs both the adapter and item
 * clicks, so a click position indexes straight into it.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homefriend.SecondVaccinationAdapter;
import com.talvatia.app.bean.friendchat.SecondVaccineBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.friendchat.SecondVaccinationsConstract;
import com.talvatia.app.presenter.friendchat.SecondVaccinationsPresenter;
import com.talvatia.basic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有疫苗
 */
public class SecondVaccinationActivity extends BaseActivity<SecondVaccinationsPresenter> implements SecondVaccinationsConstract.View, AdapterView.OnItemClickListener{
    private String mBirthDate;
    private String mUserId;
    private SecondVaccinationAdapter mAdapter;
    private CommonPullToRefresh vPullToRefresh;
    private ListView vListView;
    private RelativeLayout vNoData;
    /**
     * Page last requested; callbacks read it to choose between replacing and appending, and
     * showErrMsg rolls it back after a failed load-more.
     */
    private int page = 1;
    private String rows = "20";
    /**
     * Every row loaded so far, in page order; the adapter is given this same list, so list
     * positions match indexes here.
     */
    private List<SecondVaccineBean.RowsBean> mRowsBeanAll = new ArrayList<>();
    @Override
    public int setLayoutResource() {
        return R.layout.activity_second_vaccination;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("疫苗列表");
        mAdapter = new SecondVaccinationAdapter(this);
        vPullToRefresh = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        vListView = (ListView) bindView(R.id.lv_vaccinations);
        vNoData = (RelativeLayout) bindView(R.id.no_data_layout);
        // No automatic refresh on open; the first request comes from onLoadData2Remote while page
        // is still 1.
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        vListView.setOnItemClickListener(this);
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mBirthDate = intent.getStringExtra("birthDate");
        vListView.setAdapter(mAdapter);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting to 1 makes the callback clear the old rows instead of appending to
                // them.
                page = 1;
                mPresenter.loadData(mUserId, page, rows);
            }
        });

        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // After page 1 is shown, this requests page 2; if that fails, showErrMsg moves
                // page back to 1.
                page++;
                mPresenter.loadData(mUserId, page, rows);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        mPresenter.loadData(mUserId, page, rows);
    }

    @Override
    protected SecondVaccinationsPresenter onInitLogicImpl() {
        return new SecondVaccinationsPresenter(this, this);
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Undoes the loadMore increment so the next attempt asks for the same page again; page 1
        // is left alone, so it never drops below 1.
        if (page > 1) page--;
    }

    @Override
    public void gsonSuccess(List<SecondVaccineBean.RowsBean> list) {
        hideLoading();
        vNoData.setVisibility(View.GONE);
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Page 1 replaces the list and later pages append: 20 rows from page 1 plus 5 from page 2
        // gives 25 rows in the adapter.
        if (page == 1) mRowsBeanAll.clear();
        mRowsBeanAll.addAll(list);
        mAdapter.setData(mRowsBeanAll);
    }

    @Override
    public void showFirstNoData() {
        hideLoading();
        vPullToRefresh.refreshComplete();
        // Only a first-page empty result clears the rows, so the adapter is emptied before the
        // no-data layout is shown.
        if (page == 1) mRowsBeanAll.clear();
        mAdapter.setData(mRowsBeanAll);
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreData(List<SecondVaccineBean.RowsBean> list) {
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        hideLoading();
        vNoData.setVisibility(View.GONE);
        if (page == 1) mRowsBeanAll.clear();
        mRowsBeanAll.addAll(list);
        mAdapter.setData(mRowsBeanAll);
        // Called last with false, after the earlier true, telling the widget that no further pages
        // remain.
        vPullToRefresh.loadMoreComplete(false);
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ModifyVaccinationActivity.class);
        // Unlike VaccinationsActivity, this sends an empty vaccine_type and no "cld" extra,
        // because these rows come from the catalogue rather than from recorded vaccinations.
        intent.putExtra("vaccine_name", mRowsBeanAll.get(position).getDicName());
        intent.putExtra("vaccine_type", "");
        intent.putExtra("dicId", mRowsBeanAll.get(position).getDicId());
        intent.putExtra("userId", mUserId);
        intent.putExtra("birthDate", mBirthDate);
        startActivity(intent);
    }
}
