/*
 * Lists health teams with pull-to-refresh and load-more driven by HealthTeamPresenter, which calls
 * back setData for a first page, appendData for later pages and setDataOrNoData to switch to the
 * empty view. Item clicks branch on the team's isInCircle value and on the "origin" extra given to
 * jump: "ReleaseActivities" leads to creating an activity, joining the team first when not yet a
 * member, while "ActivityCircle" opens the team's detail screen. The screen registers with
 * EventBus in onInitView and unregisters in onDestroy, and a "square_team_change" event reloads
 * the list.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.HealthTeamAdapter;
import com.talvatia.app.bean.homesquare.HomeSquareTeamListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthservice.HealthTeamConstract;
import com.talvatia.app.presenter.healthservice.HealthTeamPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 健康团队列表
 */

public class HealthTeamActivity extends BaseActivity<HealthTeamPresenter> implements HealthTeamConstract.View{

    private HealthTeamAdapter mHealthTeamAdapter;
    private CommonPullToRefresh mPtrClassic;
    private View mNoDataLayout;

    /**
     * The origin extra decides what an item click does and is also passed on to the search screen.
     */
    public static void jump(Context context, String from) {
        Intent intent = new Intent(context, HealthTeamActivity.class);
        intent.putExtra("origin", from);
        context.startActivity(intent);
    }

    private String getIntentOrigin() {
        return getIntent().getStringExtra("origin");
    }

    @Override
    protected void onInitView() {
        // Must stay paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setDefaultTitle("健康团队").addRightImgButton(R.mipmap.home_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeSquareSearchActivity.jump(getContext(), getIntentOrigin(), "1");
            }
        });
        mNoDataLayout = bindView(R.id.no_data_layout);

        // Attaching before the first refresh lets presenter callbacks reach this view.
        mPresenter.attachView(this);

        initCommonPullToRefresh();
        initListView();
    }

    private void initListView() {
        ListView listView = (ListView) bindView(R.id.listView);

        mHealthTeamAdapter = new HealthTeamAdapter(getContext());
        listView.setAdapter(mHealthTeamAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final HomeSquareTeamListBean.RowListBean bean = mHealthTeamAdapter.getItem(position);
                // "1" means the user is already in the team: ReleaseActivities asks for
                // confirmation and then opens the issue screen, ActivityCircle opens the detail
                // screen, and any other origin does nothing.
                if ("1".equals(bean.getIsInCircle())) {
                    if ("ReleaseActivities".equals(getIntentOrigin())) {
                        //发起活动
                        DialogUtils.showReleaseActivitiesDialog(getContext(), bean.getCircleName(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IssueActionActivity.jumpIssueActionActivity(getContext(), bean);
                            }
                        }, false);
                    } else if ("ActivityCircle".equals(getIntentOrigin())){
                        //其他团队
                        SquareTeamDetailActivity.jumpTo(getContext(), bean.getRelationId());
                    }
                } else if ("2".equals(bean.getIsInCircle())){
                    // "2" means not a member: ActivityCircle still opens the detail screen, while
                    // ReleaseActivities needs the team joined first.
                    if ("ActivityCircle".equals(getIntentOrigin())) {
                        //其他团队
                        SquareTeamDetailActivity.jumpTo(getContext(), bean.getRelationId());
                    } else if ("ReleaseActivities".equals(getIntentOrigin())) {
                        //发起活动
                        //6:只允许邀请的好友加入
                        if ("6".equals(bean.getJoinType())) {
                            ToastUtils.popUpToast( "该团队仅允许邀请的好友加入");
                        } else {
                            // On confirmation the presenter sends the join request, and
                            // joinTeamSuccess receives the same bean.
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
        });
    }

    /**
     * joinType "1" joins directly and goes on to the issue screen; "2" needs approval, so only the
     * toast is shown and the item is marked locally as applied.
     */
    @Override
    public void joinTeamSuccess(HomeSquareTeamListBean.RowListBean bean) {
        //1:直接
        if ("1".equals(bean.getJoinType())){
            IssueActionActivity.jumpIssueActionActivity(getContext(), bean);
        } else if ("2".equals(bean.getJoinType())) {
            ToastUtils.popUpToast("申请发送成功，请等待审核!");
            // The list is redrawn from the changed bean without a refetch.
            bean.setAppState("1");
            mHealthTeamAdapter.notifyDataSetChanged();
        }
    }

    private void initCommonPullToRefresh() {
        mPtrClassic = (CommonPullToRefresh) bindView(R.id.common_pull_to_refresh);
        mPtrClassic.autoRefresh(false);
        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refreshData();
            }
        });

        mPtrClassic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.loadMoreData();
            }
        });

        // Tapping the empty view retries the first page.
        mNoDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.refreshData();
            }
        });
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_team;
    }

    @Override
    public void setDataOrNoData(boolean dataOrNoData) {
        // Also ends the loading shown by onLoadData2Remote when the result is empty.
        hideLoading();
        mNoDataLayout.setVisibility(dataOrNoData ? View.GONE : View.VISIBLE);
        mPtrClassic.setVisibility(dataOrNoData ? View.VISIBLE : View.GONE);
    }

    @Override
    protected HealthTeamPresenter onInitLogicImpl() {
        return new HealthTeamPresenter();
    }

    @Override
    protected void onLoadData2Remote(){
        // Loading is hidden again in setData or setDataOrNoData.
        showLoading();
        mPresenter.refreshData();
    }

    @Override
    public void setData(List<HomeSquareTeamListBean.RowListBean> listBeen, int total) {
        hideLoading();
        mHealthTeamAdapter.setDate(listBeen);
        mPtrClassic.refreshComplete();
        // Load-more stays open while fewer items are shown than total. Example: 10 of 25 gives
        // true; 25 of 25 gives false.
        mPtrClassic.loadMoreComplete(mHealthTeamAdapter.getCount()<total);
    }

    @Override
    public void appendData(List<HomeSquareTeamListBean.RowListBean> listBeen, int total) {
        // Adds the next page to the adapter and recomputes whether more pages remain in the same
        // way as setData.
        mHealthTeamAdapter.appendDate(listBeen);
        mPtrClassic.refreshComplete();
        mPtrClassic.loadMoreComplete(mHealthTeamAdapter.getCount() < total);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the EventBus subscription removed so neither keeps calling
        // into a destroyed screen.
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Reloads through onLoadData2Remote, which shows loading and refreshes from the first
        // page.
        if (event.getMsg().equals("square_team_change")) {
            onLoadData2Remote();
        }
    }

}
