/*
 * Shows health plans as a two-level expandable list with pull-down refresh and load-more paging.
 * Top-level plans are requested through the presenter's getFirstListData, and the results come
 * back in onSuccess or onFailure. A group click fetches that group's children through
 * getSecondListData, and they come back in callBackSecondList. onGroupClick tracks the open group
 * in sign, so opening one group closes the previous one. The page counter is shared by refresh,
 * load-more and the result callbacks, which use it to decide whether to replace or append rows.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ShowAllMessageDialog;
import com.talvatia.app.adapter.healthplan.Health_Plan_Adapter;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan;
import com.talvatia.app.bean.clouddoctor.Wyw_Health_Plan1;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthplan.Wyw_HealthPlanConstract;
import com.talvatia.app.presenter.healthplan.Wyw_HealthPlanPresenter;
import com.talvatia.app.view.PinnedHeaderExpandableListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Wyw_HealthPlanActivity extends BaseActivity<Wyw_HealthPlanPresenter>
        implements Wyw_HealthPlanConstract.View,
        ExpandableListView.OnChildClickListener
        , ExpandableListView.OnGroupClickListener
        , View.OnTouchListener
        , Health_Plan_Adapter.OnGroupItemClick
        , OnLoadMoreListener {

    /**
     * Every top-level plan loaded so far, across pages; the adapter is built over this same list.
     */
    private List<Wyw_Health_Plan> mFirstListDataAll;

    /**
     * Children from the latest second-level reply; initData1 attaches this list to the group that
     * was fetched.
     */
    private List<Wyw_Health_Plan1.ResultBean> mSecondListData;

    private PinnedHeaderExpandableListView vXlistView;

    private CommonPullToRefresh vPullToRefresh;
    private RelativeLayout vNoData;
    private int page = 1;
    /**
     * Page size, sent as a string like the page number.
     */
    private String rows = "20";

    private Health_Plan_Adapter mFirstAdapter;

    private String mUserId;

    /**
     * Both lists are created here so they exist before onInitView builds the adapter over them.
     */
    public Wyw_HealthPlanActivity() {
        mFirstListDataAll = new ArrayList<>();
        mSecondListData = new ArrayList<>();
    }

    /*
     * 展开或关闭之前关闭或展开其他项目
     */
    private int sign = -1;

    @Override
    protected void onInitView() {
        setDefaultTitle("健康计划");

        // The userId extra is read before any request, because every presenter call passes it.
        mUserId = getIntent().getStringExtra("userId");

        vXlistView = (PinnedHeaderExpandableListView) bindView(R.id.lv_list_health_risk_assessme_plan);
        vPullToRefresh = (CommonPullToRefresh) bindView(R.id.pull_refresh_view);
        vNoData = (RelativeLayout) bindView(R.id.no_data_layout);

        setListener();
        setAdapter();

    }

    /**
     * Attaches the fetched children to the group. If the group is flagged as expanded, it then
     * goes through onGroupClick with null view arguments, which opens or closes the group using
     * the sign logic.
     */
    private void initData1(int groupPosition) {
        mFirstListDataAll.get(groupPosition).setList(mSecondListData);
        // isExpand() is true only when children arrived, so an empty reply does not fetch again.
        if (mFirstListDataAll.get(groupPosition).isExpand()) {
            onGroupClick(null, null, groupPosition, 0);
        }
    }

    private void setAdapter() {
        mFirstAdapter = new Health_Plan_Adapter(Wyw_HealthPlanActivity.this, mFirstListDataAll);
        mFirstAdapter.setCallBack(this);
        vXlistView.setAdapter(mFirstAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vXlistView.setOnChildClickListener(this);
        vXlistView.setOnGroupClickListener(this);
        vXlistView.setOnTouchListener(this);

        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setOnLoadMoreListener(this);


        vPullToRefresh.setPtrHandler(mPtrDefaultHandler);
    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (!NetUtils.isNetworkconnected(Wyw_HealthPlanActivity.this)) {
                ToastUtils.popUpToast(R.string.app_connection_failed);
                vPullToRefresh.refreshComplete();
            } else {
                // A refresh restarts at page 1, so onSuccess clears the old groups.
                page = 1;
                mPresenter.getFirstListData(page + "", rows, mUserId);
            }
        }
    };

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // The first load uses the field's starting page of 1.
        mPresenter.getFirstListData(page + "", rows, mUserId);
    }

    @Override
    protected Wyw_HealthPlanPresenter onInitLogicImpl() {
        return new Wyw_HealthPlanPresenter(this, this);
    }

    @Override
    public void onSuccess(List<Wyw_Health_Plan> firstListData) {
        hideLoading();

        vPullToRefresh.refreshComplete();

        // An empty reply ends load-more with false; on page 1 it also shows the empty page.
        if (firstListData != null && firstListData.size() == 0) {
            vPullToRefresh.loadMoreComplete(false);
            if (page == 1) {
                showEmptyPage();
                vPullToRefresh.setLoadMoreEnable(true);
            }
            if ((firstListData.size() < 10)) {
                vPullToRefresh.setLoadMoreEnable(false);
            }
        } else {
            vNoData.setVisibility(View.GONE);
            vPullToRefresh.setLoadMoreEnable(true);
            vPullToRefresh.loadMoreComplete(true);
        }

        // Page 1 replaces all groups; later pages append, e.g. page 2 adds its rows after the
        // first 20.
        if (page == 1) {
            // 清空之前
            mFirstListDataAll.clear();
        }

        mFirstListDataAll.addAll(firstListData);
        // 设置配置
        mFirstAdapter.setData(mPresenter.configData(mFirstListDataAll));
        mFirstAdapter.notifyDataSetChanged();

    }

    @Override
    public void callBackSecondList(List<Wyw_Health_Plan1.ResultBean> list, int groupPosition) {

        // The shared child list is refilled in place before being attached to the group at
        // groupPosition.
        mSecondListData.clear();
        mSecondListData.addAll(list);

        initData1(groupPosition);
    }

    @Override
    public void onFailure() {
        hideLoading();
        if (vPullToRefresh != null) {
            vPullToRefresh.refreshComplete();
            vPullToRefresh.loadMoreComplete(page > 1);
        }
        // A failed next page is handed back, so the next load-more asks for it again.
        if (page > 1) page--;
        // Any failure shows the no-data layout, even when earlier pages are still listed.
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyPage() {
        hideLoading();
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_wyw__health_plan;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Wyw_Health_Plan1.ResultBean planBean = mFirstAdapter.getChild(groupPosition, childPosition);

        // The group's rq value is passed as the date shown beside the child's content.
        String rq = mFirstListDataAll.get(groupPosition).getRq();

        Intent intent = new Intent(Wyw_HealthPlanActivity.this, ShowAllMessageDialog.class);
        intent.putExtra("content", planBean.getContent());
        intent.putExtra("date", rq);
        startActivity(intent);

        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            // Returning false here lets the list view apply its own default toggle for the tapped
            // group.
            return false;
        }

        Wyw_Health_Plan first = mFirstAdapter.getGroup(groupPosition);
        // A group flagged as expanded has its children attached, so it only needs opening or
        // closing; any other group first fetches its children.
        if (first.isExpand()) {
            if ((sign == -1)) {
                vXlistView.expandGroup(groupPosition);
                sign = groupPosition;
            } else if (sign == groupPosition) {
                // Tapping the open group again closes it and resets sign to -1, which means no
                // group is open.
                vXlistView.collapseGroup(sign);
                sign = -1;
            } else {
                vXlistView.collapseGroup(sign);
                vXlistView.expandGroup(groupPosition);
                sign = groupPosition;
            }
        } else {
            mPresenter.getSecondListData(first.getIds(), groupPosition, mUserId);
        }

        // Returning true consumes the click, so the list view never toggles groups by itself;
        // every open and close goes through the sign logic.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void CallBackGroupData(int groupPosition) {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
        } else {
            Wyw_Health_Plan first = mFirstAdapter.getGroup(groupPosition);
            // Flips the group's flag; when the flag becomes true, the current child list is
            // attached and the group is opened through initData1.
            first.setIsExpand(!first.isExpand());
            if (first.isExpand()) {
                initData1(groupPosition);
                mFirstAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMore() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            // Without a network, load-more is ended and the page counter is left unchanged.
            vPullToRefresh.loadMoreComplete(true);
        } else {
            // The page counter goes up before the reply comes back; onFailure rolls it back.
            page++;
            mPresenter.getFirstListData(page + "", rows, mUserId);
        }
    }
}
