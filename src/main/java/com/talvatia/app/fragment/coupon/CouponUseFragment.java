/*
 * Shows a paged list of coupons fetched through the presenter, where pull-to-refresh reloads page
 * 1 and load-more asks for the next page. Both triggers share the page counter: refresh resets it
 * to 1, load-more increments it before the request, and onFailure takes back that increment so the
 * same page is asked for again. onSuccess clears the collected rows only on page 1, appends the
 * new rows, gives the whole list to the adapter and posts the total on EventBus. Load-more is
 * switched off once a page brings back fewer than 10 rows.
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
import com.talvatia.app.presenter.coupon.CouponUseConstract;
import com.talvatia.app.presenter.coupon.CouponUsePresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponUseFragment extends BaseFragment<CouponUsePresenter> implements CouponUseConstract.View{
    /**
     * Fixed value sent as the third argument of every loadRemoteData call.
     */
    private String isUsed="1";

    private ListView xListView;
    private CommonPullToRefresh ptrClassicFrameLayout;
    private CouponUseAdapter mAdapter;

    /**
     * Never assigned here, so the adapter is built with null and only gets rows through setData in
     * onSuccess.
     */
    private List<MyCouponBean.RowsBean> rows1;

    /**
     * Page number starting at 1, sent to the presenter as a string.
     */
    private int page=1;

    //存储加载更多的所有数据
    private List<MyCouponBean.RowsBean> rows_all=new ArrayList<>();
    /**
     * Sent as the page size, while the end-of-data check in onSuccess compares against 10, so a
     * page of 10 to 19 rows leaves load-more on.
     */
    private String rows="20";//每页显示数量

    private RelativeLayout no_data_layout;

    /**
     * Makes sure the blocking loading indicator appears only on the first remote load and not on
     * later refreshes.
     */
    private boolean isStart=true;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        xListView=bindView(R.id.lv_listView);
        ptrClassicFrameLayout = bindView(R.id.list_view_frame);
        mAdapter=new CouponUseAdapter(getActivity(),rows1,"2");
        no_data_layout=bindView(R.id.no_data);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);
        xListView.setAdapter(mAdapter);
    }

    @Override
    protected void onLoadData2Remote() {
        if (isStart) {
            showLoading();
            isStart=false;
        }
        mPresenter.loadRemoteData(page+"",rows,isUsed);

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes onSuccess clear rows_all before it appends, so a
                // refresh replaces the list.
                page=1;
                mPresenter.loadRemoteData("" + page,rows,isUsed);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Incremented before the request and taken back in onFailure if the request fails.
                page++;
                mPresenter.loadRemoteData("" + page,rows,isUsed);
            }
        });
    }

    @Override
    protected CouponUsePresenter onInitLogicImpl() {
        return new CouponUsePresenter(this,getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_no_use;
    }

    @Override
    public void onFailure() {
        hideLoading();
        // Example: load-more moves page from 2 to 3 and the request fails, so page returns to 2
        // and the next load-more asks for 3 again. Page never drops below 1.
        if (page > 1) {
            page -= 1;
        }
        ptrClassicFrameLayout.refreshComplete();
        // Passing true keeps load-more available after a failure.
        ptrClassicFrameLayout.loadMoreComplete(true);
    }

    @Override
    public void showDefaultIcon() {
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<MyCouponBean.RowsBean> rows, int total) {
        hideLoading();
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        // An empty first page shows the no-data layout, while an empty later page leaves the rows
        // already shown.
        if (isShowDefaultEmptyPage(page, rows)) {
            showDefaultIcon();
        } else {
            no_data_layout.setVisibility(View.GONE);
        }

        if(page==1){
            rows_all.clear();
        }

        this.rows_all.addAll(rows);

        EventBus.getDefault().post(new FirstEvent("" + total, EventBusContants.COUPON_USE));
        mAdapter.setData(this.rows_all);

        // Example: page 1 with 7 rows, or a later page with 7 rows or a null list, switches
        // load-more off. On page 1 a null list does not switch it off here.
        if (page==1){
            if (rows!=null && rows.size()<10){
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        }else {
            if (rows==null || rows.size()<10){
                ptrClassicFrameLayout.loadMoreComplete(false);
            }
        }

    }

    @Override
    public void getCouponSuc(String count) {

    }

    @Override
    public void getCouponFail(String message) {

    }

    /**
     * True only for an empty list on page 1. For example, (2, empty list) gives false.
     */
    public boolean isShowDefaultEmptyPage(int pageNum, List<MyCouponBean.RowsBean> beanList) {
        if (beanList.size() == 0) {
            if (pageNum == 1) {
                return true;
            }
        }
        return false;
    }
}
