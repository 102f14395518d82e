/*
 * Lists the recorded vaccinations for the user id in the launching intent. A title-bar "提醒" button
 * opens the reminder switch, and the add button opens SecondVaccinationActivity with the same
 * userId and birthDate. Every onResume reloads from page 1, so the list is fetched again on return
 * from screens opened here. Pull-to-refresh and load-more call the same presenter method with a
 * page size of "20". Presenter callbacks merge the rows into mListAll, which backs the adapter and
 * the item clicks that open ModifyVaccinationActivity.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homefriend.FirstVaccinationAdapter;
import com.talvatia.app.bean.friendchat.FirstVaccineBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.friendchat.VaccinationsConstract;
import com.talvatia.app.presenter.friendchat.VaccinationsPresenter;
import com.talvatia.basic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已接种疫苗
 */
public class VaccinationsActivity extends BaseActivity<VaccinationsPresenter> implements VaccinationsConstract.View, View.OnClickListener,AdapterView.OnItemClickListener {
    private TextView vAddVaccine;
    private FirstVaccinationAdapter mAdapter;
    private CommonPullToRefresh vPullToRefresh;
    private ListView vListView;
    private RelativeLayout vNoData;
    private int page = 1;
    /**
     * Read once from the intent and forwarded unchanged to every loading call and every screen
     * started from here.
     */
    private String mUserId, mBirthDate;
    private String rows = "20";
    /**
     * Every row loaded so far; the adapter holds this list, so item-click positions index into it
     * directly.
     */
    private List<FirstVaccineBean.RowsBean> mListAll = new ArrayList<>();

    @Override
    public int setLayoutResource() {
        return R.layout.activity_vaccinations;
    }

    @Override
    protected void onInitView() {
        // The extras are read before the listeners are attached, because those listeners send
        // mUserId to the presenter.
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mBirthDate = intent.getStringExtra("birthDate");
        setDefaultTitle("预防接种").addRightTextButton("提醒", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VaccinationsActivity.this, VaccineReminderActivity.class);
                startActivity(intent);
            }
        });
        vAddVaccine = (TextView) bindView(R.id.tv_add_vaccinations);
        vAddVaccine.setOnClickListener(this);
        mAdapter = new FirstVaccinationAdapter(this);
        vPullToRefresh = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        vListView = (ListView) bindView(R.id.lv_vaccinations);
        vNoData = (RelativeLayout) bindView(R.id.no_data_layout);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        vListView.setAdapter(mAdapter);
        vListView.setOnItemClickListener(this);

        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                mPresenter.loadData(mUserId, page, rows);
            }
        });

        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                mPresenter.loadData(mUserId, page, rows);
            }
        });
    }

    /**
     * Left empty; the initial load is issued from onResume instead.
     */
    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 1 on every resume makes gsonSuccess replace the whole list, so additions or
        // edits made in child screens appear.
        page = 1;
        showLoading();
        mPresenter.loadData(mUserId, page, rows);

    }

    @Override
    protected VaccinationsPresenter onInitLogicImpl() {
        return new VaccinationsPresenter(this, this);
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Undoes the loadMore increment so a retry requests the same page; page 1 stays at 1.
        if (page > 1) page--;
    }

    @Override
    public void gsonSuccess(List<FirstVaccineBean.RowsBean> list) {
        hideLoading();
        vNoData.setVisibility(View.GONE);
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        // Page 1 replaces and later pages append: 20 rows on page 1 plus 8 on page 2 gives 28 in
        // the adapter.
        if (page == 1) mListAll.clear();
        mListAll.addAll(list);
        mAdapter.setData(mListAll);
    }

    @Override
    public void showFirstNoData() {
        // Unlike the other callbacks, this neither finishes the refresh indicator nor clears
        // mListAll, so any rows already held remain in the adapter.
        hideLoading();
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreData() {
        hideLoading();
        vPullToRefresh.refreshComplete();
        vNoData.setVisibility(View.GONE);
        if (page == 1) mListAll.clear();
        vPullToRefresh.loadMoreComplete(false);
        mAdapter.setData(mListAll);
    }

    @Override
    public void noNetWork() {

    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void onClick(View v) {
        // Only the add button is routed through this listener; the title-bar button has its own.
        switch (v.getId()) {
            case R.id.tv_add_vaccinations:
                Intent intent = new Intent(this, SecondVaccinationActivity.class);
                intent.putExtra("userId", mUserId);
                intent.putExtra("birthDate", mBirthDate);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(this, ModifyVaccinationActivity.class);
            // Sends the tapped record's name, type, dictionary id and "cld" id along with the
            // user's ids, so the edit screen can act on that specific record.
            intent.putExtra("vaccine_name", mListAll.get(position).getDic_name());
            intent.putExtra("vaccine_type", mListAll.get(position).getDicVaccinType());
            intent.putExtra("dicId", mListAll.get(position).getDic_id());
            intent.putExtra("cld",mListAll.get(position).getC_id());
            intent.putExtra("userId", mUserId);
            intent.putExtra("birthDate", mBirthDate);
            startActivity(intent);
    }
}
