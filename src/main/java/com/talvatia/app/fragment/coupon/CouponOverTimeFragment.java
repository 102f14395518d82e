/*
 * Shows expired coupons through CouponOverTimePresenter with the same paging as the unused list:
 * page-based requests, rows_all cleared on page 1 and appended otherwise, a size broadcast on
 * EventBus, and page stepped back on failure. Refresh and load more can come from the
 * pull-to-refresh listeners installed in onLoadData2Remote or from the XListView callbacks
 * onRefresh and onLoadMore, which make the same page changes.
 */
package com.talvatia.app.fragment.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.coupon.CouponUseAdapter;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.app.presenter.coupon.CouponOverTimeConstract;
import com.talvatia.app.presenter.coupon.CouponOverTimePresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已失效列表
 */

public class CouponOverTimeFragment extends BaseFragment<CouponOverTimePresenter> implements CouponOverTimeConstract.View, XListView.IXListViewListener {

    private CommonPullToRefresh ptrClassicFrameLayout;
    private ListView xListView;
    private CouponUseAdapter mAdapter;
    private RelativeLayout no_data_layout;
    private List<MyCouponBean.RowsBean> rows1;

    /**
     * Fixed filter value sent with every request of this list.
     */
    private String isUsed = "2";//是否使用（1：是、0：否、2：失效）
    private int page = 1;
    /**
     * Holds every page received since the last page-1 reply; the adapter is always handed this
     * list.
     */
    private List<MyCouponBean.RowsBean> rows_all = new ArrayList<>();
    private String rows = "10";
    private boolean isStart = true;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        xListView = (ListView) bindView(R.id.lv_listView);
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        // rows1 has not been assigned yet, so rows reach the adapter only through setData in
        // onSuccess.
        mAdapter = new CouponUseAdapter(getActivity(), rows1, "3");
        no_data_layout = (RelativeLayout) bindView(R.id.no_data);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);
        xListView.setAdapter(mAdapter);

    }

    @Override
    protected void onLoadData2Remote() {
        // Only the first load shows the loading indicator.
        if (isStart) {
            showLoading();
            isStart = false;
        }
        mPresenter.loadRemoteData(page + "", rows, isUsed);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes onSuccess clear rows_all.
                page = 1;
                mPresenter.loadRemoteData(page + "", rows, isUsed);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances one page; onFailure steps it back on failure.
                page += 1;
                mPresenter.loadRemoteData(page + "", rows, isUsed);
            }
        });
    }

    @Override
    protected CouponOverTimePresenter onInitLogicImpl() {
        return new CouponOverTimePresenter(this, getActivity());

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_no_use;
    }

    @Override
    public void showDefaultIcon() {
        // Also hides the loading indicator, so an empty result clears it even when the presenter
        // calls this directly.
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<MyCouponBean.RowsBean> rows1, int size) {
        hideLoading();
        // The indicators are ended before the list is updated; an exception here is printed and
        // the rest of the update still runs.
        try {
            ptrClassicFrameLayout.refreshComplete();
            ptrClassicFrameLayout.loadMoreComplete(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty layout only for an empty first page; a later empty page keeps the rows already
        // shown.
        if (isShowDefaultEmptyPage(page, rows1)) {
            showDefaultIcon();
        } else {
            no_data_layout.setVisibility(View.GONE);
        }

        if (page == 1) {
            rows_all.clear();
        }
        rows_all.addAll(rows1);
        // Posts the size given by the presenter, tagged COUPON_OVER_TIME.
        EventBus.getDefault().post(new FirstEvent("" + size, EventBusContants.COUPON_OVER_TIME));
        mAdapter.setData(rows_all);

        // A page 1 under 10 rows, or a later page that is null or under 10, turns load more off;
        // e.g. page 1 with 7 rows shows 7 and stops.
        if (page == 1) {
            if (rows1 != null && rows1.size() < 10) {
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        } else {
            if (rows1 == null || rows1.size() < 10) {
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.loadRemoteData(page + "", rows, isUsed);
    }

    @Override
    public void onLoadMore() {
        // XListView load more asks for the next page; onFailure reverts it.
        page++;
        mPresenter.loadRemoteData(page + "", rows, isUsed);
    }

    /**
     * True only when page 1 comes back empty.
     */
    public boolean isShowDefaultEmptyPage(int pageIndex, List<MyCouponBean.RowsBean> rowsBeen) {
        if (rowsBeen.size() == 0) {
            if (pageIndex == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFailure() {
        hideLoading();
        // Reverts a failed load-more increment; page 1 is never lowered.
        if (page > 1) {
            page -= 1;
        }
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
    }

    @Override
    public void getCouponFail(String meg) {

    }

    @Override
    public void getCouponSuc(String meg) {

    }


}
