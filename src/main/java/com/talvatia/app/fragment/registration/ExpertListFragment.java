/*
 * Shows a pull-to-refresh list of experts for the department and registration settings held by the
 * hosting RegistrationActivity, fetched through ExpertListPresenter, which reports back through
 * successinfo or showEmptyPage. onAttach copies those settings out of the activity's
 * TransFormDataBean. onLoadData2Remote then attaches the adapter and makes the first request, and
 * pull-down, load-more and a tap on the empty page repeat it. Every request asks for page 1 and
 * only the row count changes, and tapping a row opens the appointment detail for that expert.
 */
package com.talvatia.app.fragment.registration;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthservice.AppointDetailActivity;
import com.talvatia.app.activity.healthservice.RegistrationActivity;
import com.talvatia.app.adapter.registration.ExpertDateInfoAdapter;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.bean.registration.TransFormDataBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.registration.ExpertListConstract;
import com.talvatia.app.presenter.registration.ExpertListPresenter;
import com.talvatia.basic.base.BaseFragment;

import java.util.List;

/**
 * 在线预约--医生列表fragment
 */
public class ExpertListFragment extends BaseFragment<ExpertListPresenter> implements OnLoadMoreListener, ExpertListConstract.View, View.OnClickListener {


    private ListView listView;

    private CommonPullToRefresh vPullToRefresh;

    private ExpertDateInfoAdapter adapter;
    private RelativeLayout no_data_layout;
    private String depCode;
    /**
     * The list last delivered to successinfo; item clicks index into it by position, so it must be
     * the same list the adapter shows.
     */
    private List<Expert_introduce_bean.RowsBean> mList_all;

    /**
     * page is never reassigned in this class, so paging works by enlarging rows: each request
     * returns the first rows experts.
     */
    private int page = 1;
    private int rows = 10;
    private String eaId, registType, mPeopleNum;

    private TransFormDataBean dataBean;

    @Override
    protected void onInitView(Bundle rootView) {
        no_data_layout = bindView(R.id.expert_layout);
        listView = bindView(R.id.expert_listview);
        vPullToRefresh = bindView(R.id.expert_refresh);
        no_data_layout.setOnClickListener(this);
        vPullToRefresh.setVisibility(View.VISIBLE);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down shrinks the window back to the first 10 rows, dropping whatever
                // load-more had added.
                rows = 10;
                mPresenter.getInfo(page, rows, depCode, eaId, registType);

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // position indexes mList_all, the same list handed to the adapter in successinfo,
                // so the row tapped and the expert opened match.
                AppointDetailActivity.jumpTo(getActivity(), mList_all.get(position).getUserId(),
                        eaId, mPeopleNum, "1", dataBean);

            }
        });


    }

    @Override
    protected void onLoadData2Remote() {
        // Built here because it needs eaId, mPeopleNum and dataBean, which onAttach has already
        // filled.
        adapter = new ExpertDateInfoAdapter(getActivity(), "1", eaId, mPeopleNum, dataBean);

        listView.setAdapter(adapter);

        showLoading();
        mPresenter.getInfo(page, rows, depCode, eaId, registType);
    }

    @Override
    protected ExpertListPresenter onInitLogicImpl() {
        return new ExpertListPresenter(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_expert;
    }


    @Override
    public void loadMore() {
        // Asks again for page 1 with 10 more rows than before (10, 20, 30, ...), so successinfo
        // replaces the whole list with the larger one.
        rows = rows + 10;
        mPresenter.getInfo(page, rows, depCode, eaId, registType);

    }


    /**
     * 加载成功
     *
     * @param mList_all list数据
     */
    @Override
    public void successinfo(List<Expert_introduce_bean.RowsBean> mList_all) {

        this.mList_all = mList_all;
        vPullToRefresh.refreshComplete();
        // Load-more is re-armed first and then switched off below when the server returned fewer
        // rows than asked.
        vPullToRefresh.loadMoreComplete(true);
        no_data_layout.setVisibility(View.GONE);
        hideLoading();
        adapter.setData(mList_all);
        // With rows 20 and 14 experts returned, 20 > 14 ends paging; with 20 returned it stays on.
        if (rows > mList_all.size()) {
            vPullToRefresh.loadMoreComplete(false);
        }


    }

    /**
     * 数据为空或者无数据
     */
    @Override
    public void showEmptyPage() {
        hideLoading();
        // Passing null clears the rows that were shown before, so only the empty layout is
        // visible.
        adapter.setData(null);
        no_data_layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a RegistrationActivity, or this cast throws ClassCastException. Android
        // calls onAttach before the view is created, so the fields below are set before the first
        // request.
        dataBean = ((RegistrationActivity) activity).getDataBean();


        eaId = dataBean.getEaid();
        depCode = dataBean.getDepCode();
        mPeopleNum = dataBean.getDepNum();
        registType = dataBean.getRegistType();

        String str = dataBean.getDepCode();

        Log.e("222222222", "2222222222");

    }


    @Override
    public void onClick(View v) {
        // A tap on the empty page asks again.
        showLoading();
        mPresenter.getInfo(page, rows, depCode, eaId, registType);
    }

    @Override
    public void errorInfo(int type) {

    }
}
