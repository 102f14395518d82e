/*
 * Shows unused coupons page by page through CouponNoUsePresenter, with pull-to-refresh and load
 * more. onLoadData2Remote fetches the current page and installs listeners that reset page to 1 or
 * advance it by one. onSuccess clears rows_all on page 1, appends each page to it and broadcasts
 * the reported size on EventBus. onFailure steps page back so a failed load more can be retried.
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
import com.talvatia.app.adapter.coupon.CouponNoUseAdapter;
import com.talvatia.app.bean.coupon.MyCouponBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.coupon.CouponNoUseConstract;
import com.talvatia.app.presenter.coupon.CouponNoUsePresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未使用列表
 */

public class CouponNoUseFragment extends BaseFragment<CouponNoUsePresenter> implements CouponNoUseConstract.View {

    private CommonPullToRefresh ptrClassicFrameLayout;
    private CouponNoUseAdapter mAdapter;
    private RelativeLayout no_data_layout;
    private List<MyCouponBean.RowsBean> rows1;
    private List<MyCouponBean.RowsBean> rows_all = new ArrayList<>();

    /**
     * Fixed filter value sent with every request of this list.
     */
    private String isUsed = "0";//是否使用（1：是、0：否）
    private int page = 1;
    /**
     * Page size as a string; the end-of-list checks in onSuccess compare against a literal 10, not
     * this field.
     */
    private String rows = "10";
    /**
     * Lets only the first load show the loading indicator; later refreshes use the frame's own
     * indicator.
     */
    private boolean isStart = true;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ListView xListView = (ListView) bindView(R.id.lv_listView);
        mAdapter = new CouponNoUseAdapter(getActivity(), rows1);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data);
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);
        xListView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadData2Remote() {
        //数据加载
        if (isStart) {
            showLoading();
            isStart = false;
        }
        mPresenter.loadRemoteData(page + "", rows, isUsed);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes onSuccess clear rows_all before adding.
                page = 1;
                mPresenter.loadRemoteData(page + "", rows, isUsed);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Advances one page; onFailure steps it back if the request fails.
                page += 1;
                mPresenter.loadRemoteData(page + "", rows, isUsed);
            }
        });
    }

    @Override
    protected CouponNoUsePresenter onInitLogicImpl() {
        return new CouponNoUsePresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_no_use;
    }

    @Override
    public void showDefaultIcon() {
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<MyCouponBean.RowsBean> rows1, int size) {
        hideLoading();
        // The empty layout appears only when page 1 comes back empty; an empty later page keeps
        // the rows already shown.
        if (isShowDefaultEmptyPage(page, rows1)) {
            showDefaultIcon();
        } else {
            no_data_layout.setVisibility(View.GONE);
        }
        if (page == 1) {
            rows_all.clear();
        }
        rows_all.addAll(rows1);
        // Posts the size given by the presenter, tagged COUPON_NO_USE, to EventBus subscribers.
        EventBus.getDefault().post(new FirstEvent("" + size, EventBusContants.COUPON_NO_USE));
        mAdapter.setData(rows_all);

        ptrClassicFrameLayout.refreshComplete();
        // Re-enables load more, then the checks below turn it off on a short page: e.g. page 2
        // returning 4 rows leaves 14 rows shown and no further load more.
        ptrClassicFrameLayout.loadMoreComplete(true);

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

    /**
     * True only for an empty list on page 1.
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
        // Undoes the increment from loadMore, e.g. 3 back to 2, so the next load more asks for
        // page 3 again; page 1 is never lowered.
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
