/*
 * Lists the activities for the user named by the "userId" argument in an XListView with
 * pull-to-refresh, automatic load-more and a "no more data" footer, fetching 10 rows per page
 * through a presenter. The presenter reports back through view callbacks: clearArrayList empties
 * the list on page 1, addArrayList appends rows and records the total, setPage steps the page back
 * when nothing is loaded, and notifyDataSetChanged stops the spinners and turns load-more off once
 * the total is reached. Adapter callbacks sign the user out of an activity or dissolve it after a
 * confirmation dialog. A successful delete, the ISSUE_ACTION event and result code 100 all reload
 * from page 1.
 */
package com.talvatia.app.fragment.homesquare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.adapter.homeSquare.MyActionAdapter;
import com.talvatia.app.bean.square.ActionBeans;
import com.talvatia.app.presenter.square.activity.MyIssueActionConstract;
import com.talvatia.app.presenter.square.activity.MyIssueActionPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我发布的活动Fragment
 */

public class MyIssueActionFragment extends BaseFragment<MyIssueActionPresenter> implements
        View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, MyIssueActionConstract.View, MyActionAdapter.CallBack {


    private XListView mListView;
    private MyActionAdapter mAdapter;
    private Button button;

    /**
     * Never reassigned, only cleared and appended; the same list object is passed to the adapter
     * in showAdapter.
     */
    private List<ActionBeans.ActionListOfMeBean> actList = new ArrayList<>();

    private ViewFlipper vSquareFillper;
    private DefaultErrorRelativeLayout vDefaultErrorPage;

    private String userId;
    private RelativeLayout vFooter;
    /**
     * Server-side total from the last addArrayList; notifyDataSetChanged compares the loaded size
     * against it.
     */
    private int total;

    private int page = 1;
    /**
     * Page size, sent as a string together with page.
     */
    private int rows = 10;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        mListView = (XListView) bindView(R.id.activityListView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setRefreshTime(getTime());
        vDefaultErrorPage = (DefaultErrorRelativeLayout) bindView(R.id.default_error_page_activity);
        vSquareFillper = (ViewFlipper) bindView(R.id.square_view_flipper_activity);
        button = vDefaultErrorPage.getButton();
        // The footer view is inflated and added once but hidden; it only becomes visible when
        // every row has been loaded.
        View view = View.inflate(mContext, R.layout.no_more_data, null);
        vFooter = (RelativeLayout) view.findViewById(R.id.re_footer);
        mListView.addFooterView(view);
        vFooter.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_issue_action;
    }


    private String getTime() {
        // Label for the last refresh time, formatted with Chinese date units in the CHINA locale
        // at the moment of the call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected void onLoadData2Remote() {
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);

        // userId must be read before showAdapter, because the adapter receives it at construction;
        // without arguments it stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }

        //获取数据
        showAdapter();
        // Must follow showAdapter, since it sets the adapter callback; it also registers with
        // EventBus.
        setOnClickListener();

        showLoading();

        // The last two arguments are the literal "all" and the possibly null userId.
        mPresenter.getMyIssueAction(page + "", rows + "", "all", userId);
    }

    private void setOnClickListener() {
        mListView.setXListViewListener(this);
        mAdapter.setCallBackLister(this);
        mListView.setOnItemClickListener(this);
        button.setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void notNetwork(String message) {
        hideLoading();
        ToastUtils.popUpToast(message);
        vDefaultErrorPage.setNoNet();
        vSquareFillper.setDisplayedChild(1);
    }

    @Override
    protected MyIssueActionPresenter onInitLogicImpl() {
        return new MyIssueActionPresenter(this, activity);
    }

    //-----------------------------------------以下是上下刷新方法
    //下拉刷新
    @Override
    public void onRefresh() {
        // Hides the footer and restarts at page 1; the old rows are cleared only when the
        // presenter calls clearArrayList.
        vFooter.setVisibility(View.GONE);
        page = 1;
        mPresenter.getMyIssueAction(page + "", rows + "", "all", userId);
    }

    //上啦加载
    @Override
    public void onLoadMore() {
        //请求网络获取数据
        page += 1;
        // page was raised just above, so e.g. after page 2 this asks for page 3, and setPage steps
        // it back if nothing is loaded.
        mPresenter.getMyIssueAction(page + "", rows + "", "all", userId);

    }

    private void showAdapter() {
        mAdapter = new MyActionAdapter(getActivity(), actList, 0, userId);
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 列表有一个头部, 点击头部或尾部时不处理
        int index = position - 1;
        // Example: with the header at position 0, a tap at position 1 opens actList item 0, and
        // the footer position falls past the end and is ignored.
        if (index < 0 || index >= actList.size()) {
            return;
        }
        ActionBeans.ActionListOfMeBean listBean = actList.get(index);

        openActivity(listBean.getActionId(), listBean.getCircleName(), listBean.getRelationId());
    }


    private void openActivity(String actionId, String circleName, String relationId) {

        Intent data = new Intent(getActivity(), ActionDetailsActivity.class);
        data.putExtra("actionId", actionId);
        data.putExtra("circleName", circleName);
        data.putExtra("relationId", relationId);
        // Both membership flags are fixed at 1 for this list rather than read from the row.
        data.putExtra("isCircleMember", 1);
        data.putExtra("isActionMember", 1);
        startActivity(data);
    }

    @Override
    public void signOut(int position) {
        // position comes from the adapter callback and indexes actList directly, without the
        // header offset used in onItemClick.
        signOutAction(actList.get(position).getActionMemberId());
    }

    @Override
    public void dissolution(int position) {
        delAction(actList.get(position).getActionId());

    }

    @Override
    public void onSuccessForDelAction() {
        // After a delete succeeds, reloads from page 1 so the removed activity disappears.
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Only this id is handled; clicks on any other view do nothing.
            case R.id.cll_comp_action:
                onRefresh();
                break;
        }
    }

    @Override
    public void setNoDataText(String message) {
        hideLoading();
        // The error page appears only when nothing is loaded, so an empty later page leaves the
        // existing rows visible.
        if (actList.size() <= 0) {
            vDefaultErrorPage.setNoData();
            vSquareFillper.setDisplayedChild(1);
        }
    }

    @Override
    public void addArrayList(List<ActionBeans.ActionListOfMeBean> arrlist, int total) {
        // A non-empty batch shows the list child; an empty one goes to setNoDataText, which shows
        // the error page only if actList is still empty.
        actList.addAll(arrlist);

        if (arrlist != null && arrlist.size() > 0) {
            vSquareFillper.setDisplayedChild(0);
        } else {
            setNoDataText("");
        }
        this.total = total;
    }

    @Override
    public void clearArrayList() {
        // Clears only on page 1, so load-more pages append to the rows already shown.
        if (page == 1) {
            actList.clear();
        }
    }

    @Override
    public void setPage() {
        // Example: page 1 returning nothing leaves the list empty, page drops to 0, and the next
        // onLoadMore asks for page 1 again.
        if (page >= 1 && actList.size() == 0) {
            page--;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mListView.stopRefresh();
        mListView.stopLoadMore();

        // Example: with total 23, load-more stays on after pages 1 and 2 (20 rows) and turns off
        // with the footer shown once page 3 brings the size to 23; the sizes must match exactly.
        if (actList.size() != total) {
            mListView.setPullLoadEnable(true);
        } else {
            mListView.setPullLoadEnable(false);
            vFooter.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        hideLoading();
    }

    private void signOutAction(final String actionMemeberId) {
        // The presenter call sits in the listener passed to the dialog, so nothing is sent until
        // that listener fires.
        DialogUtils.showTipsSelectDialog(activity, "您确认退出活动?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.signOutAction(actionMemeberId);
            }
        }, true);
    }

    private void delAction(final String actionId) {
        // Dissolving works the same way, with a confirmation first; success comes back through
        // onSuccessForDelAction, which refreshes.
        DialogUtils.showTipsSelectDialog(activity, "您确认解散活动?", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.delAction(actionId);
            }
        }, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the list from page 1, replacing the loaded rows.
        if (requestCode == 100) {
            // Other result codes leave the list as it is.
            if (Activity.RESULT_OK == resultCode) {

                onRefresh();
            }
        }

    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        // Publishing an activity reloads this list; this is the message HomeSquareActivityFragment
        // skips.
        if (msg.equals(EventBusContants.ISSUE_ACTION)) {
            onRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setOnClickListener.
        EventBus.getDefault().unregister(this);

    }


}
