/*
 * Lists the movement tracks for one action in pages of 20, with pull-to-refresh and load-more. The
 * actionId extra and the user id go to the presenter. Its result arrives in successInfo or
 * errorInfo. refreshState records which kind of request is pending, so the handlers know whether
 * to replace or append rows and which spinner to stop. An empty view replaces the list when there
 * is nothing to show.
 */
package com.talvatia.app.activity.healthsquare;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.MovePathAdapter;
import com.talvatia.app.bean.square.MovePathBean;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.app.presenter.healthsquare.MovePathConstract;
import com.talvatia.app.presenter.healthsquare.MovePathPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

public class MovePathActivity extends BaseActivity<MovePathPresenter> implements MovePathConstract.View, XListView.IXListViewListener {

    private XListView listView;
    private RelativeLayout re;

    /**
     * Starts at 1; a refresh resets it to 1 and each load-more raises it by one before requesting.
     */
    private int page = 1;
    private int num = 20;
    /**
     * 0 is the first load, 1 a pull-to-refresh and 2 a load-more; the result handlers use it to
     * choose between replacing and appending and to pick which spinner to stop, then reset it to
     * 0.
     */
    private int refreshState = 0;//上次刷新状态

    private String actionId;

    private MovePathAdapter adapter;

    @Override
    protected void onInitView() {
        setDefaultTitle("运动轨迹");

        listView = (XListView) findViewById(R.id.move_path_list_listview);
        re = (RelativeLayout) findViewById(R.id.move_path_relayout);
    }

    @Override
    protected void onLoadData2Remote() {
        actionId = getIntent().getExtras().getString("actionId");

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);//true下拉刷新

        adapter = new MovePathAdapter(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);


        showLoading();
        // The first page of 20 items is requested with state 0, so its result replaces the adapter
        // list.
        mPresenter.getInfoList(PrefUtilsData.getUserId(), "act_comment", actionId, page, num);
    }

    @Override
    protected MovePathPresenter onInitLogicImpl() {
        return new MovePathPresenter(this, this);
    }

    @Override
    public void successInfo(MovePathBean bean) {
        hideLoading();
        if (bean != null) {
            if (bean.getSportInfoList() != null && bean.getSportInfoList().size() > 0) {
                re.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (refreshState == 0 || refreshState == 1) {
                    adapter.setList(bean.getSportInfoList());
                } else if (refreshState == 2) {
                    adapter.addList(bean.getSportInfoList());
                }
            } else {
                // An empty load-more page keeps the rows already shown; only the first load or a
                // refresh switches to the empty view.
                if (refreshState != 2) {
                    re.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        } else {
            re.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Load-more is offered only when the list holds at least 10 rows; for example, 8 rows
        // disable it and 20 enable it.
        if (adapter.getCount() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        if (refreshState == 1) {
            listView.stopRefresh();
        } else if (refreshState == 2) {
            listView.stopLoadMore();
        }
        refreshState = 0;//初始化刷新状态
    }

    @Override
    public void errorInfo(String info) {
        hideLoading();
        // On error the empty view appears only when nothing is listed, so earlier rows stay
        // visible.
        if (adapter.getCount() == 0) {
            re.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        if (refreshState == 1) {
            listView.stopRefresh();
        } else if (refreshState == 2) {
            listView.stopLoadMore();
        }
        refreshState = 0;//初始化刷新状态
        if (!TextUtils.isEmpty(info)) {
            ToastUtils.popUpToast(info);
        }
    }

    @Override
    public void onRefresh() {
        refreshState = 1;
        page = 1;
        mPresenter.getInfoList(PrefUtilsData.getUserId(), "act_comment", actionId, page, num);
    }

    @Override
    public void onLoadMore() {
        refreshState = 2;
        // The page number is raised before the request, so the first load-more asks for page 2.
        page++;
        mPresenter.getInfoList(PrefUtilsData.getUserId(), "act_comment", actionId, page, num);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_move_path;
    }
}
