/*
 * Shows the teams matching a search text, with pull-to-refresh and load-more paging. The search
 * text and origin arrive through jumpTo, and TeamSearchListPresenter fetches the pages. The
 * presenter reports back through gsonSuccess or showErrMsg, which switch a ViewFlipper between the
 * list (child 0) and a default error page (child 1). onLoadData2Remote must hand the search text
 * to the presenter with getContent before calling refreshData. Taps on rows are handled on this
 * page when the origin is "ReleaseActivities" and are passed to the presenter by position
 * otherwise. A join request made from here comes back through joinTeamSuccess.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.HomeSquareTeamListAdapter;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.square.team.TeamSearchListConstract;
import com.talvatia.app.presenter.square.team.TeamSearchListPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

/**
 * 搜索列表页
 */
public class SuqareTeamSearchListActivity extends BaseActivity<TeamSearchListPresenter> implements TeamSearchListConstract.View, AdapterView.OnItemClickListener, View.OnClickListener, OnLoadMoreListener {

    /**
     * Holds the rows on screen; gsonSuccess replaces its data wholesale, and joinTeamSuccess
     * changes one row in place and redraws.
     */
    private HomeSquareTeamListAdapter adapter;

    /**
     * Child 0 shows the result list and child 1 the error or no-data page, as set in showErrMsg
     * and gsonSuccess.
     */
    private ViewFlipper viewFlipper;
    private DefaultErrorRelativeLayout vDefaultErrorPage;
    private CommonPullToRefresh refreshView;

    /**
     * Search content and origin are kept in static fields and also travel in the Intent, from
     * which each page reads its own, so a page recreated after the process was killed, or left
     * open under a second search page, keeps its search.
     */
    private static String content;
    private static String sOriginate;

    /**
     * @param content       搜索内容
     * @param sOriginate    搜索来源
     */
    public static void jumpTo(Context context, String content, String sOriginate) {
        // The extras are stored under the keys "content" and "origin", which getIntentContent and
        // getIntentOrigin read back.
        context.startActivity(new Intent(context, SuqareTeamSearchListActivity.class)
                .putExtra("content", content).putExtra("origin", sOriginate));
        SuqareTeamSearchListActivity.content = content;
        SuqareTeamSearchListActivity.sOriginate = sOriginate;
    }

    private String getIntentOrigin(){
        // The static copy is read only when the Intent carries no "origin" extra; otherwise each
        // page uses its own Intent value.
        return getIntent().hasExtra("origin") ? getIntent().getStringExtra("origin") : sOriginate;
    }

    private String getIntentContent(){
        return getIntent().hasExtra("content") ? getIntent().getStringExtra("content") : content;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("搜索团队");
        ListView listView = bindView(R.id.square_team_search_listview);
        refreshView = bindView(R.id.square_team_search_refresh);

        //上拉加载更多
        refreshView.setLoadMoreEnable(true);
        // A pull gesture runs mPtrDefaultHandler, which asks the presenter to refresh.
        refreshView.setPullToRefresh(true);

        // Reaching the end of the list calls loadMore, which asks the presenter for the next page.
        refreshView.setOnLoadMoreListener(this);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);

        listView.setOnItemClickListener(this);
        adapter = new HomeSquareTeamListAdapter(this, R.layout.item_home_square_team);
        listView.setAdapter(adapter);

        viewFlipper = bindView(R.id.square_team_search_viewflipper);
        vDefaultErrorPage = bindView(R.id.square_team_search_default_page);
        // Tapping the error page goes through onClick to onLoadData2Remote, so the user can retry
        // the whole search.
        vDefaultErrorPage.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // The search text is passed again on every reload, including a retry from the error page,
        // before the refresh starts.
        mPresenter.getContent(getIntentContent());
        mPresenter.refreshData();
    }

    @Override
    protected TeamSearchListPresenter onInitLogicImpl() {
        return new TeamSearchListPresenter(this, this);
    }

    @Override
    public void showFirstNoData() {

    }

    @Override
    public void showErrMsg(String msg) {
        // Both indicators are stopped here, because the failure may come from either a refresh or
        // a load-more; passing true keeps load-more available for a retry.
        hideLoading();
        refreshView.refreshComplete();
        refreshView.loadMoreComplete(true);
        // Only the exact message "网络错误" picks the no-network page; any other message shows the
        // no-data page, and both branches display child 1.
        if (msg.equals("网络错误")) {
            viewFlipper.setDisplayedChild(1);
            vDefaultErrorPage.setNoNet();
        } else {
            viewFlipper.setDisplayedChild(1);
            vDefaultErrorPage.setNoData();
        }
    }

    @Override
    public void gsonSuccess(List<HomeSquareTeamListBean.RowListBean> bean, boolean isLoadMoreEnable, String strGetAll) {
        hideLoading();
        // setData replaces the adapter contents with the list passed in, so the presenter is
        // expected to hand over the full accumulated list on load-more, not only the new page.
        // An empty first page also comes here, after showErrMsg has shown the no-data page.
        if (bean != null && bean.size() != 0) {
            // Only a non-empty result switches back to the list, so an empty result leaves the
            // page already shown by showErrMsg.
            viewFlipper.setDisplayedChild(0);
        }
        adapter.setData(bean);
        refreshView.refreshComplete();
        // The presenter's isLoadMoreEnable decides whether the list still offers a further page.
        refreshView.loadMoreComplete(isLoadMoreEnable);
    }

    @Override
    public void joinTeamSuccess(HomeSquareTeamListBean.RowListBean bean) {


        // joinType "1" opens IssueActionActivity with the team at once. For "2", the row's
        // appState is set to "1" locally and the list redrawn, so the change shows without
        // refetching. Other join types do nothing.
        if ("1".equals(bean.getJoinType())) {
            IssueActionActivity.jumpIssueActionActivity(getContext(), bean);
        } else if ("2".equals(bean.getJoinType())) {
            bean.setAppState("1");
            adapter.notifyDataSetChanged();

            ToastUtils.popUpToast("请等待审核");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the "ReleaseActivities" origin, the row is taken from the adapter and handled here;
        // any other origin hands the position to the presenter.
        if ("ReleaseActivities".equals(getIntentOrigin())) {
            jumpIssueActionActivity(adapter.getItem(position));
        } else {
            mPresenter.onItemClick(position);
        }
    }

    /**
     * 按入团状态和搜索来源处理团队点击
     */
    private void jumpIssueActionActivity(final HomeSquareTeamListBean.RowListBean bean) {

        // The action depends first on isInCircle ("1" or "2") and then on the origin; any other
        // combination of values does nothing.
        if ("1".equals(bean.getIsInCircle())) {

            if ("ReleaseActivities".equals(getIntentOrigin())) {
                // For a team the user is already in, a confirmation dialog is shown, and its
                // button opens IssueActionActivity with the same row.
                DialogUtils.showReleaseActivitiesDialog(getContext(), bean.getCircleName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IssueActionActivity.jumpIssueActionActivity(getContext(), bean);
                    }
                }, false);


            } else if ("ActivityCircle".equals(getIntentOrigin())) {

                SquareTeamDetailActivity.jumpTo(getContext(), bean.getRelationId());
            }

        } else if ("2".equals(bean.getIsInCircle())) {


            if ("ActivityCircle".equals(getIntentOrigin())) {

                //跳转活动圈
                SquareTeamDetailActivity.jumpTo(getContext(), bean.getRelationId());

            } else if ("ReleaseActivities".equals(getIntentOrigin())) {

                // joinType "6" only shows a toast that the team is invite-only. Any other type
                // asks for confirmation and then calls presenter.joinTeam, whose result returns
                // through joinTeamSuccess.
                if ("6".equals(bean.getJoinType())) {
                    ToastUtils.popUpToast("该团队仅允许邀请的好友加入");
                } else {
                    DialogUtils.showJoinTeamDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.joinTeam(bean);
                        }
                    }, false);
                }

            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks on any view other than the error page are forwarded to the presenter by view id.
        if (v.getId() != R.id.square_team_search_default_page) {
            mPresenter.onClick(v.getId());
        } else {
            onLoadData2Remote();
        }
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_suqare_team_search_list;
    }


    /**
     * The pull-down gesture and the error-page retry both end in presenter.refreshData; only the
     * retry also re-sends the search text.
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            mPresenter.refreshData();
        }
    };

    @Override
    public void loadMore() {
        // The presenter keeps the paging state; this page only passes the request on and shows the
        // result in gsonSuccess.
        mPresenter.loadMoreData();
    }
}
