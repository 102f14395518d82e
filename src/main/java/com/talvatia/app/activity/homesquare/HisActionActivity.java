/*
 * Shows a paged list of another user's activities, fetched for the userId passed in the launching
 * intent's extras. Pull-to-refresh resets to page 1 and load-more moves to the next page. Both set
 * refrshState so the shared callbacks successInfo and errorInfo know whether to replace or append
 * rows and which spinner to stop. Tapping a row hands its bean to the presenter.
 */
package com.talvatia.app.activity.homesquare;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.MyActionAdapter;
import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.square.activity.HisActionConstract;
import com.talvatia.app.presenter.square.activity.HisActionPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HisActionActivity extends BaseActivity<HisActionPresenter> implements
        View.OnClickListener, HisActionConstract.View,
        OnLoadMoreListener, AdapterView.OnItemClickListener {

    private ListView listView;

    private MyActionAdapter mAdapter;
    private List<ActionBeans.ActionListOfMeBean> actList;
    private CommonPullToRefresh vPullToRefresh;

    private int page = 1;
    /**
     * Page size sent with every request; the checks against 10 in successInfo assume this value.
     */
    private int rows = 10;
    private int refrshState = 0;//0，初始值，1，下拉刷新，2，加载更多
    private String userId = "";
    private RelativeLayout no_data_layout;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_his_action;
    }

    @Override
    protected void onInitView() {
        listView = (ListView) findViewById(R.id.his_action_listView);
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.his_action_frame);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
    }

    @Override
    protected void onLoadData2Remote() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }

        setDefaultTitle("TA的活动");
        actList = new ArrayList<>();
        // actList is created before the adapter is built on it, because successInfo later fills
        // that same list and then calls notifyDataSetChanged.
        mAdapter =  new MyActionAdapter(this, actList, 0,userId);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setOnLoadMoreListener(this); // 设置监听器，实现上拉加载更多的逻辑
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refrshState = 1;
                // Resetting page to 1 means a later loadMore asks for page 2 again rather than
                // continuing from an older offset.
                page = 1;
                mPresenter.getMyIssueAction(page + "", rows + "", userId);
            }
        });
        showLoading();
        // This first request runs with refrshState still 0, so successInfo replaces the list and
        // completeSpinner stops no spinner.
        mPresenter.getMyIssueAction(page + "", rows + "", userId);
    }


    @Override
    protected HisActionPresenter onInitLogicImpl() {
        return new HisActionPresenter(this, this);
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void successInfo(ActionBeans bean) {
        hideLoading();
        completeSpinner();
        if (bean!=null&&bean.getActionListOfMe()!=null&&bean.getActionListOfMe().size()>0){
            vPullToRefresh.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);
            // States 0 and 1 replace the rows with the new page, and state 2 appends to them.
            if (refrshState==0||refrshState==1){
                actList.clear();
            }
            actList.addAll(bean.getActionListOfMe());
            mAdapter.notifyDataSetChanged();
        }else {
            // An empty reply to the first load or a refresh shows the no-data layout. An empty
            // load-more keeps the existing rows and, with at least 10 shown, ends loading with
            // false to mark that no more pages follow.
            if (refrshState!=2){
                vPullToRefresh.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }else if (mAdapter.getCount()>=10){
                vPullToRefresh.loadMoreComplete(false);
            }
        }
        // Counts all shown rows, not the last page: a first page of 7 rows disables load-more,
        // while 10 rows enable it so the next pull asks for page 2.
        if(mAdapter.getCount() < 10){ // 没有后页数据
            vPullToRefresh.setLoadMoreEnable(false);
        } else{
            vPullToRefresh.setLoadMoreEnable(true);
        }
    }

    @Override
    public void errorInfo(String error) {
        // On failure the refresh or load-more spinner is completed here, and the loading view
        // is hidden.
        hideLoading();
        completeSpinner();
        ToastUtils.popUpToast(error);
    }

    /**
     * refrshState is not reset here, so it keeps its last value until the next refresh or loadMore
     * changes it.
     */
    private void completeSpinner() {
        if (refrshState==1){
            vPullToRefresh.refreshComplete();
        }else if (refrshState==2){
            vPullToRefresh.loadMoreComplete(true);
        }
    }

    @Override
    public void loadMore() {
        refrshState = 2;
        // page is raised before the request, so after a refresh (page 1) this asks for "2".
        page = page + 1;
        mPresenter.getMyIssueAction("" + page, "" + rows, userId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes actList directly, so the list and the adapter rows must stay in the
        // same order.
        mPresenter.onItemClick(actList.get(position));
    }
}
