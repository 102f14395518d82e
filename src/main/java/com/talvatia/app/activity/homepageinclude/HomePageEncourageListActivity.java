/*
 * Shows a list of users to encourage, with pull-to-refresh, load-more, a like/unlike action on
 * each row and a header link to the history screen. The adapter reports a like or unlike click
 * with the row id, its position and its current count. The activity stores the position and count,
 * calls the presenter, and when `zanSuc` or `UnzanSuc` arrives it updates that row in `mList` and
 * redraws. The screen registers with EventBus when loading starts and unregisters in `onDestroy`;
 * a `FirstEvent` whose message is "1" reloads the list.
 */
package com.talvatia.app.activity.homepageinclude;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homepageinclude.HomePageEncourageListAdapter;
import com.talvatia.app.bean.encourage.EncourageListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.encourage.EncourageListConstract;
import com.talvatia.app.presenter.encourage.EncourageListPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageEncourageListActivity extends BaseActivity<EncourageListPresenter> implements HomePageEncourageListAdapter.Onclick, EncourageListConstract.View, View.OnClickListener, OnLoadMoreListener {

    private HomePageEncourageListAdapter adapter;
    private CommonPullToRefresh refreshView;
    /**
     * Replaced by the presenter's list on each success; `zanSuc` and `UnzanSuc` then edit its rows
     * by position.
     */
    private List<EncourageListBean.RowListBean> mList = new ArrayList<>();
    private DefaultErrorRelativeLayout vDefaultErrorPage;
    /**
     * Position and like count captured at click time and read when the presenter replies. Only one
     * pending action is tracked, so a second click before the reply overwrites both values.
     */
    private int index;
    private int count;

    /**
     * userId is not used; the screen always loads the same list.
     */
    public static void jumpTo(Context context, String userId) {
        UiHelper.open(context, HomePageEncourageListActivity.class);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_home_page_encourage;
    }

    @Override
    protected void onInitView() {
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.default_error_page_encourage_list);
        vDefaultErrorPage.getButton().setOnClickListener(this);
        vDefaultErrorPage.setOnClickListener(this);
        setDefaultTitle("鼓励TA").addRightTextButton("鼓励记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with an empty id.
                EncourageHistoryListActivity.jumpTo(getContext(), "");
            }
        });
        ListView listview = (ListView) bindView(R.id.encourage_list_listview);
        refreshView = (CommonPullToRefresh) bindView(R.id.encourage_list_refresh);
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullToRefresh(true);
        refreshView.setOnLoadMoreListener(this);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);
        adapter = new HomePageEncourageListAdapter(this, R.layout.item_activity_home_page_encourage);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onLoadData2Remote() {
        // Registration here is paired with `unregister` in `onDestroy`, which lets
        // `onEventMainThread` receive reload events.
        EventBus.getDefault().register(this);
        showLoading();
        mPresenter.refreshData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Routes the adapter's like and unlike clicks to `onZanclick` and `onUnZanclick` on this
        // activity.
        adapter.onclickListener(this);
    }

    @Override
    protected EncourageListPresenter onInitLogicImpl() {
        return new EncourageListPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Only the view whose id is `cll_comp_action` triggers a retry: the error page is hidden
        // and page one reloads.
        if (v.getId() == R.id.cll_comp_action) {
            showLoading();
            vDefaultErrorPage.setVisibility(View.GONE);
            mPresenter.refreshData();
        }
    }

    @Override
    public void showErrMsg(String msg) {
        ToastUtils.popUpToast(msg);
        hideLoading();
        refreshView.refreshComplete();
        // Ends both spinners and marks more data as available, so load-more can be tried again
        // after an error.
        refreshView.loadMoreComplete(true);
    }

    @Override
    public void gsonSuccess(List<EncourageListBean.RowListBean> totalData, String msg, boolean hasMore) {
        refreshView.loadMoreComplete(hasMore);
        refreshView.refreshComplete();
        hideLoading();
        mList = totalData;
        adapter.setData(mList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFirstNoData() {
        // Unlike the history screen, the list is left visible here; the error page is shown in the
        // no-data state.
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoData();
        hideLoading();
    }

    @Override
    public void noNetWork() {
        vDefaultErrorPage.setVisibility(View.VISIBLE);
        vDefaultErrorPage.setNoNet();
        hideLoading();
    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // Re-enables pull and load-more and resets the load-more state before reloading, so an
            // earlier "no more data" end does not block paging.
            refreshView.setLoadMoreEnable(true);
            refreshView.setPullToRefresh(true);
            refreshView.loadMoreComplete(true);
            mPresenter.refreshData();
        }
    };

    @Override
    public void zanSuc() {
        hideLoading();
        // Adds one to the count captured at click time. For example, a row clicked with count 5
        // becomes count 6 with its support flag set to 1.
        count++;
        mList.get(index).setDzIsSuppoutNow(1);
        mList.get(index).setDzCounts(count);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void UnzanSuc() {
        hideLoading();
        // Clears the support flag and subtracts one from the captured count; a row clicked with
        // count 5 becomes 4.
        mList.get(index).setDzIsSuppoutNow(0);
        count--;
        mList.get(index).setDzCounts(count);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onZanclick(String id, int index, int count) {
        showLoading();
        this.count = count;
        this.index = index;
        // The position and count are stored before the request, so the reply updates the row that
        // was clicked.
        mPresenter.loadZan(id);
    }

    @Override
    public void onUnZanclick(String id, int index, int count) {
        this.count = count;
        showLoading();
        this.index = index;
        // Same capture order as for a like; the reply is handled by `UnzanSuc`.
        mPresenter.loadUnZan(id);
    }

    @Override
    public void loadMore() {
        mPresenter.loadMoreData();
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only the message "1" triggers a reload with the loading indicator; any other message is
        // ignored.
        if (event.getMsg().equals("1")) {
            showLoading();
            mPresenter.refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
