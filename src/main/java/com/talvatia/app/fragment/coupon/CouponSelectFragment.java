/*
 * Shows coupons available to claim, fetched through CouponSelectPresenter, and lets the user claim
 * one. page stays at 1 and load more grows rows by 10, so each reply is the full list and replaces
 * the adapter data. A claim tap in the adapter reaches setCouponListner, which calls the
 * presenter's getCoupon; the answer comes back through getCouponSuc, which toasts and reloads, or
 * getCouponFail, which only toasts. The adapter can also ask for a reload through refresh.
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
import com.talvatia.app.adapter.coupon.CouponCenterAdapter;
import com.talvatia.app.bean.coupon.CouponCenterBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.app.presenter.coupon.CouponSelectConstract;
import com.talvatia.app.presenter.coupon.CouponSelectPresenter;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取优惠券
 */

public class CouponSelectFragment extends BaseFragment<CouponSelectPresenter> implements CouponSelectConstract.View, CouponCenterAdapter.CallBackGetCoupon, XListView.IXListViewListener, CouponCenterAdapter.RefreshCallBack {

    private ListView xListView;
    private CommonPullToRefresh ptrClassicFrameLayout;
    private CouponCenterAdapter mAdapter;
    private RelativeLayout no_data_layout;
    private List<CouponCenterBean.RowsBean> rows1;
    private List<CouponCenterBean.RowsBean> rows_all = new ArrayList<>();
    /**
     * Third request argument used by getCouponSuc, onRefresh and onLoadMore; the other calls pass
     * the literal "1", the same value.
     */
    private String serviceType = "1";
    /**
     * page stays 1 throughout; rows is the window size, 10 then 20, 30 and so on.
     */
    private int page = 1, rows = 10;
    private boolean isStart = true;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        xListView = (ListView) bindView(R.id.lv_listView);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data);
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);

        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);
        mAdapter = new CouponCenterAdapter(getActivity(), rows1);
        mAdapter.setCallBackGetCoupon(this);
        mAdapter.setCallBack(this);
        xListView.setAdapter(mAdapter);
    }

    @Override
    protected void onLoadData2Remote() {
        if (isStart) {
            showLoading();
            isStart = false;
        }
        mPresenter.loadRemoteData(page, rows, "1");

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh shrinks the window back to the first 10 rows.
                rows = 10;
                mPresenter.loadRemoteData(page, rows, "1");
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load more widens the window, e.g. 10 becomes 20, and the reply replaces the
                // list.
                rows += 10;
                mPresenter.loadRemoteData(page, rows, "1");
            }
        });
    }

    @Override
    protected CouponSelectPresenter onInitLogicImpl() {
        return new CouponSelectPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_no_use;
    }

    @Override
    public void showDefaultIcon() {
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<CouponCenterBean.RowsBean> rows1) {
        hideLoading();
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        // An empty reply shows the empty layout without calling setData, so the adapter keeps what
        // it held before.
        if (rows1.size() == 0) {
            showDefaultIcon();
        } else {
            no_data_layout.setVisibility(View.GONE);
            mAdapter.setData(rows1);
            // A reply shorter than the window means everything fits: e.g. rows 20 with 13 returned
            // turns load more off.
            if (rows1.size() < rows) {
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void getCouponSuc(String meg) {
        ToastUtils.popUpToast(meg);
        // Reloads with the current window so the claimed coupon shows its new state.
        mPresenter.loadRemoteData(page, rows, serviceType);
    }

    @Override
    public void getCouponFail(String meg) {
        ToastUtils.popUpToast(meg);
    }

    @Override
    public void setCouponListner(CouponCenterBean.RowsBean rowsBean) {
        // Sends the tapped coupon's id; the result comes back in getCouponSuc or getCouponFail.
        mPresenter.getCoupon(rowsBean.getCouponId());
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.loadRemoteData(page, rows, serviceType);
    }

    @Override
    public void onLoadMore() {
        // XListView load more reloads from page 1 with the current rows, not the next page.
        page = 1;
        mPresenter.loadRemoteData(page, rows, serviceType);
    }

    /**
     * True only for an empty list on page 1.
     */
    public boolean isShowDefaultEmptyPage(int pageIndex, List<CouponCenterBean.RowsBean> rowsBeen) {
        if (rowsBeen.size() == 0) {
            if (pageIndex == 1) {
                return true;
            }
        }
        return false;
    }

    //领取优惠券 的回调刷新
    @Override
    public void refresh() {
        // Adapter-triggered reload with the current page and window.
        mPresenter.loadRemoteData(page, rows, "1");
    }
}
