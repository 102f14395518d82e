/*
 * Shows the user's encouragement history as a list that supports pull-to-refresh and load-more,
 * and a popup menu switches the filter. The shared `type` field holds that filter code, so the
 * filter stays in place across requests. `onLoadData2Remote` starts with "0". Pull-down,
 * error-page retry and each popup choice call `refreshData(type)`, and the load-more callback
 * calls `loadMoreData(type)`, so later pages keep the chosen filter. The presenter answers through
 * `gsonSuccess`, `showFirstNoData`, `noNetWork` or `showErrMsg`. These switch between the list and
 * the default error page and end the refresh and load-more states.
 */
package com.talvatia.app.activity.homepageinclude;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homepageinclude.EncourageHistoryListAdapter;
import com.talvatia.app.bean.encourage.EncourageHistoryBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.encourage.EncourageHistoryListConstract;
import com.talvatia.app.presenter.encourage.EncourageHistoryListPresenter;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.square.CommenPopWindow;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EncourageHistoryListActivity extends BaseActivity<EncourageHistoryListPresenter> implements EncourageHistoryListConstract.View, View.OnClickListener, OnLoadMoreListener {
    private Button noDatButton;
    private EncourageHistoryListAdapter adapter;
    private CommonPullToRefresh refreshView;
    private ListView listview;
    /**
     * Each successful response replaces this reference with the presenter's full list; nothing is
     * appended here.
     */
    private List<EncourageHistoryBean.RowsBean> mList = new ArrayList<>();
    private DefaultErrorRelativeLayout vDefaultErrorPage;
    private static String userId;
    private CommenPopWindow popWindow;
    /**
     * Filter code sent with every refresh and load-more. Its values are "0", "1" and "2", set by
     * `onLoadData2Remote` and the popup listener; it stays null until the first load sets it.
     */
    private String type;

    /**
     * Opens the screen, then stores the given id in the static field, so the value is shared by
     * every instance of this class.
     */
    public static void jumpTo(Context context, String userId) {
        UiHelper.open(context, EncourageHistoryListActivity.class);
        EncourageHistoryListActivity.userId = userId;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_encourage_history_list;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("鼓励记录").addRightImgButton(R.mipmap.hengdian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v);
            }
        });
        // Both the error page's button and the page itself route to `onClick`, but only a view
        // whose id is `cll_comp_action` triggers a retry there.
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.default_error_page_encourage_history_list);
        noDatButton = vDefaultErrorPage.getButton();
        noDatButton.setOnClickListener(this);
        vDefaultErrorPage.setOnClickListener(this);
        // `popOnClickListener` and `mPtrDefaultHandler` are field initializers, so they already
        // hold their listeners when `onInitView` passes them on here and below.
        popWindow = new CommenPopWindow(this, 3, popOnClickListener);
        listview = (ListView) bindView(R.id.encourage_history_list_listview);
        refreshView = (CommonPullToRefresh) bindView(R.id.encourage_history_list_refresh);
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullToRefresh(true);
        refreshView.setOnLoadMoreListener(this);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);
        adapter = new EncourageHistoryListAdapter(this, R.layout.item_encourage_history_list);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        mPresenter.refreshData("0");
        // `refreshData` gets the literal "0", so setting `type` afterwards only matters for later
        // pulls, retries and load-more calls.
        type = "0";
    }

    @Override
    protected EncourageHistoryListPresenter onInitLogicImpl() {
        return new EncourageHistoryListPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Retry path: hide the error page and reload with the current filter, so a retry does not
        // fall back to "0".
        if (v.getId() == R.id.cll_comp_action) {
            showLoading();
            vDefaultErrorPage.setVisibility(View.GONE);
            mPresenter.refreshData(type);
        }
        // This runs for every click, the retry view included, so the presenter sees each clicked
        // id.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void showErrMsg(String msg) {
        ToastUtils.popUpToast(msg);
        hideLoading();
        // Ends both spinners. `loadMoreComplete(true)` marks more data as available, so the user
        // can trigger load-more again after the error.
        refreshView.refreshComplete();
        refreshView.loadMoreComplete(true);
    }

    @Override
    public void gsonSuccess(List<EncourageHistoryBean.RowsBean> totalData, String msg, boolean hasMore) {
        // The list is shown again because `showFirstNoData` may have hidden it on an earlier empty
        // result.
        refreshView.setVisibility(View.VISIBLE);
        refreshView.loadMoreComplete(hasMore);
        refreshView.refreshComplete();
        hideLoading();
        vDefaultErrorPage.setVisibility(View.GONE);
        mList = totalData;
        adapter.setData(mList);
    }

    @Override
    public void showFirstNoData() {
        // When the first page is empty, the list is hidden and the no-data state of the error page
        // takes its place.
        refreshView.setVisibility(View.GONE);
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoData();
        hideLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noNetWork() {
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoNet();
        hideLoading();
    }

    private void showPop(View v) {
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//显示pop弹框
        popWindow.backgroundAlpha(0.8f);//设置背景透明度
    }

    /**
     * Maps popup rows to filter codes: `three_ll` gives "0", `one_ll` gives "2" and `two_ll` gives
     * "1". Each choice re-enables pull and load-more and resets the load-more state before
     * refreshing. This way an earlier "no more data" end from another filter cannot block paging
     * of the new one.
     */
    View.OnClickListener popOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.three_ll:
                    showLoading();
                    type = "0";
                    refreshView.setLoadMoreEnable(true);
                    refreshView.setPullToRefresh(true);
                    refreshView.loadMoreComplete(true);
                    mPresenter.refreshData(type);
                    break;
                case R.id.one_ll:
                    showLoading();
                    type = "2";
                    refreshView.setLoadMoreEnable(true);
                    refreshView.setPullToRefresh(true);
                    refreshView.loadMoreComplete(true);
                    mPresenter.refreshData(type);
                    break;
                case R.id.two_ll:
                    showLoading();
                    type = "1";
                    refreshView.setLoadMoreEnable(true);
                    refreshView.setPullToRefresh(true);
                    refreshView.loadMoreComplete(true);
                    mPresenter.refreshData(type);
                    break;
                case R.id.cancle_ll:
                    break;
            }
            // Runs for every row, cancel included, so any tap closes the popup.
            popWindow.dismiss();
        }
    };
    /**
     * The pull-down handler performs the same reset as a popup choice, then reloads page one with
     * the current filter.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            refreshView.setLoadMoreEnable(true);
            refreshView.setPullToRefresh(true);
            refreshView.loadMoreComplete(true);
            mPresenter.refreshData(type);
        }
    };

    @Override
    public void loadMore() {
        // Uses the current filter so the appended page matches the rows already shown.
        mPresenter.loadMoreData(type);
    }
}
