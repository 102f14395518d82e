/*
 * Shows a pull-to-refresh, load-more list of square activities filtered by a string from the
 * fragment arguments, hands fetching to a presenter and opens a details screen when a row is
 * tapped. onLoadData2Remote wires the refresh view, adapter and listeners, requests the first page
 * and registers with EventBus. The pull handler, the "refresh" event, the error-page clicks and
 * loadMore all call getAcivityInfos with the shared page counter and filterStr. The presenter
 * answers through onSuccess, which replaces the list, and setDisplayedChildForVSquareFillper,
 * which switches between the list and the error page.
 */
package com.talvatia.app.fragment.homesquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.adapter.homeSquare.HomeSquareActivityAdapter;
import com.talvatia.app.bean.square.ActionByRelationBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthservice.HomeSquareActivityConstract;
import com.talvatia.app.presenter.healthservice.HomeSquareActivityPresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场活动列表的fragment
 */

public class HomeSquareActivityFragment extends BaseFragment<HomeSquareActivityPresenter> implements View
        .OnClickListener, AdapterView.OnItemClickListener, HomeSquareActivityConstract.View,OnLoadMoreListener{


    /**
     * Retry button taken from the error page in onInitView; setOnClickListener depends on it being
     * set first.
     */
    private Button button;

    private HomeSquareActivityAdapter mAdapter;
    private ListView listview;

    private ViewFlipper vSquareFillper;
    private DefaultErrorRelativeLayout vDefaultErrorPage;
    /**
     * Holds the rows last passed to onSuccess; onItemClick indexes it directly, so it is null
     * until the first onSuccess arrives.
     */
    private List<ActionByRelationBean.RowListBean> list;

    /**
     * 1-based page sent to the presenter: reset to 1 by a pull or the "refresh" event, and raised
     * by loadMore.
     */
    private int page = 1;
    /**
     * Replaced by the "filterStr" argument when arguments exist; Bundle.getString yields null if
     * that key is missing.
     */
    private String filterStr = "";
    private CommonPullToRefresh refreshView;


    @Override
    protected void onInitView(Bundle savedInstanceState) {
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.default_error_page_activity);
        vSquareFillper = (ViewFlipper) bindView(R.id.square_view_flipper_activity);
        listview = (ListView) bindView(R.id.listview);
        // Must run after vDefaultErrorPage is bound, since the button comes from that view.
        button =vDefaultErrorPage.getButton();
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_square_activity;
    }

    @Override
    protected void onLoadData2Remote() {

        showLoading();
        //获取筛选的条件标签
        Bundle bundle = getArguments();
        if (bundle != null) {
            filterStr = bundle.getString("filterStr");
        }

        // The refresh view is bound here rather than in onInitView, so refreshView stays null
        // until this method has run, and onSuccess relies on it.
        refreshView = (CommonPullToRefresh) bindView(R.id.square_activity_refresh);
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullToRefresh(true);
        refreshView.setOnLoadMoreListener(this);
        refreshView.setPtrHandler(mPtrDefaultHandler);
        refreshView.autoRefresh(false);

        mAdapter = new HomeSquareActivityAdapter(getActivity());
        listview.setAdapter(mAdapter);
        setOnClickListener();
        mPresenter.getAcivityInfos(page, filterStr);


        //注册eventbus这个fragment用
        EventBus.getDefault().register(this);
    }

    @Override
    protected HomeSquareActivityPresenter onInitLogicImpl() {
        return new HomeSquareActivityPresenter(this, getActivity());
    }

    private void setOnClickListener() {


        button.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        vDefaultErrorPage.setOnClickListener(this);
    }

    // 刷新
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {

        // A pull restarts paging from page 1 with the same filter.
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            page = 1;
            mPresenter.getAcivityInfos(page, filterStr);
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Both the cll_comp_action view and the error page itself re-request the current page
            // without resetting it.
            case R.id.cll_comp_action:

                mPresenter.getAcivityInfos(page, filterStr);
                break;
            case R.id.default_error_page_activity:
                mPresenter.getAcivityInfos(page, filterStr);
                break;



        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is used as the index with no offset, as this list has no header added here.
        ActionByRelationBean.RowListBean listBean = list.get(position);

        int isCircleMember = listBean.getIsCircleMember();
        String userId = PrefUtilsData.getUserId();

        // Rows whose accessRights is not 1 and that the current user did not create are blocked
        // for non-members; e.g. accessRights 2, another creator and isCircleMember 0 shows the
        // toast and returns, while isCircleMember 1 opens the details.
        if (listBean.getAccessRights() != 1 && !listBean.getCreateUser().equals(userId)) {
            if (isCircleMember == 0) {
                ToastUtils.popUpToast("游客无法访问");
                return;
            }
        }

        openActivity(listBean.getActionId(),listBean.getCircleName(),listBean.getRelationId(),isCircleMember,listBean.getIsActionMember());
    }

    /**
     * Packs the row's ids and both membership flags as named extras for ActionDetailsActivity.
     */
    private void openActivity(String actionId,String circleName,String relationId,int isCircleMember,int isActionMember) {
        Intent data = new Intent(getActivity(), ActionDetailsActivity.class);
        data.putExtra("actionId", actionId);
        data.putExtra("circleName", circleName);
        data.putExtra("relationId", relationId);
        data.putExtra("isCircleMember", isCircleMember);
        data.putExtra("isActionMember", isActionMember);
        startActivity(data);
    }

    @Override
    public void setDisplayedChildForVSquareFillper(int position) {
        vSquareFillper.setDisplayedChild(position);
        if (position == 1) {
            if (!NetUtils.isNetworkconnected(getActivity())) {
                vDefaultErrorPage.setNoNet();
            } else {
                vDefaultErrorPage.setNoData();
            }
        }
    }

    @Override
    public void notNetwork() {

    }

    @Override
    public void onSuccess(List<ActionByRelationBean.RowListBean> list, boolean isLoadMore) {



        // Forwards isLoadMore to loadMoreComplete, then ends the pull animation in either case.
        if (!isLoadMore) {
            refreshView.loadMoreComplete(false);
        } else {
            refreshView.loadMoreComplete(true);
        }
        refreshView.refreshComplete();


        // The list is replaced, not appended, so earlier pages stay visible only if the list
        // passed in already contains them.
        this.list = list;
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
        mAdapter.getCount();
    }

    /**
     * With the default thread mode, EventBus calls this on the posting thread; only the "refresh"
     * message acts, reloading from page 1, while ISSUE_ACTION is skipped.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        if (!msg.equals(EventBusContants.ISSUE_ACTION)) {
            if (msg.equals("refresh")) {
                page = 1;
                mPresenter.getAcivityInfos(page, filterStr);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onLoadData2Remote.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void loadMore() {
        // The counter is raised before the request, so the presenter receives the next page
        // number.
        page++;
        mPresenter.getAcivityInfos(page, filterStr);
    }
}
