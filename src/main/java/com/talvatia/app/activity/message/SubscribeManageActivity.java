/*
 * Lists health accounts for subscription management, with pull to refresh, load more and a no-data
 * view. Each load asks the presenter for page 1 with the size held in row; pulling down resets it
 * to 10 and load more raises it by 10. Results arrive in onSuccess or onError. onResume reloads,
 * so the list is fetched whenever the screen comes to the front. An item's button sends a
 * subscribe request for that row's account, and tapping the item opens its detail screen with the
 * account's id and name.
 */
package com.talvatia.app.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthmessage.SubscribleManageAdapter;
import com.talvatia.app.bean.SubscribeManageBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.message.SubscribeManageConstract;
import com.talvatia.app.presenter.message.SubscribeManagePresenter;
import com.talvatia.basic.base.BaseActivity;

/**
 * 订阅管理
 */

public class SubscribeManageActivity extends BaseActivity<SubscribeManagePresenter> implements SubscribeManageConstract.View, OnLoadMoreListener, SubscribleManageAdapter.OnItemButtionClickListener {

    private ListView vEadSubListView;
    private CommonPullToRefresh mPtrClassic;
    private SubscribleManageAdapter mAdapter;
    private RelativeLayout rl_no_data;
    /**
     * Last response. Item click positions index into its rows, and loadMore compares against its
     * size.
     */
    private SubscribeManageBean mBean;
    /**
     * Requested size, sent along with page "1".
     */
    private int row = 10;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_subscribe_manage;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("订阅管理");
        vEadSubListView = (ListView) bindView(R.id.lv_list);
        mPtrClassic = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        rl_no_data= (RelativeLayout) findViewById(R.id.rl_no_data);

        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(mPtrDefaultHandler);
        mPtrClassic.setOnLoadMoreListener(this);
        mAdapter = new SubscribleManageAdapter(this);
        vEadSubListView.setAdapter(mAdapter);
        mAdapter.setOnItemButtionClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at the current size each time the screen returns, which also makes this the
        // first load, since onLoadData2Remote is empty.
        mPresenter.loadServer("1", String.valueOf(row));
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    protected SubscribeManagePresenter onInitLogicImpl() {
        return new SubscribeManagePresenter(SubscribeManageActivity.this, SubscribeManageActivity.this);
    }

    @Override
    public void onError() {
        mPtrClassic.refreshComplete();
        rl_no_data.setVisibility(View.VISIBLE);
        mPtrClassic.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Reloads without resetting row, so the number of rows already shown is kept.
        mPresenter.loadServer("1", String.valueOf(row));
    }

    @Override
    public void onSuccess(SubscribeManageBean bean) {
        mPtrClassic.refreshComplete();
        mBean = bean;
        if (bean != null && bean.getRowList().size() != 0) {
            rl_no_data.setVisibility(View.GONE);
            mPtrClassic.setVisibility(View.VISIBLE);
            // Fewer than 10 rows turns load more off. The check compares against 10 and not
            // against row: with row=30, a reply of 25 still leaves it on, and loadMore's own check
            // stops it next time.
            if (bean.getRowList().size() < 10) {
                mPtrClassic.setAutoLoadMoreEnable(false);
                mPtrClassic.loadMoreComplete(false);
            } else {
                mPtrClassic.setAutoLoadMoreEnable(true);
                mPtrClassic.loadMoreComplete(true);
                mPtrClassic.setLoadMoreEnable(true);
            }
        } else {
           rl_no_data.setVisibility(View.VISIBLE);
            mPtrClassic.setVisibility(View.GONE);
        }
        // This runs for empty results too, when a bean is present.
        if (mBean != null) {
            mAdapter.notifyDataChanged(mBean.getRowList());
        }
    }

    @Override
    public void onBtnClick(int position) {
        // The position indexes mBean's rows, so it depends on the adapter showing the list last
        // passed in onSuccess.
        mPresenter.subscribe(mBean.getRowList().get(position).getEaId());
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(SubscribeManageActivity.this, EadSubscribeActivity.class);
        intent.putExtra("eaid", mBean.getRowList().get(position).getEaId());
        intent.putExtra("shopName", mBean.getRowList().get(position).getEaName());
        startActivity(intent);
    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull-down starts over at 10 rows.
            row = 10;
            mPresenter.loadServer("1", String.valueOf(row));
        }
    };

    @Override
    public void loadMore() {
        row += 10;
        // Stops once the last reply fell short of the size asked for. With 20 rows shown and row
        // at 20, the next call makes 30, and 30 is not over 30, so it loads. If that reply has 25,
        // the following call makes 40, which is over 35, so load more is turned off.
        if (row > mBean.getRowList().size() + 10) {
            mPtrClassic.setAutoLoadMoreEnable(false);
            mPtrClassic.loadMoreComplete(false);
        } else {
            mPresenter.loadServer("1", String.valueOf(row));
        }
    }

}
