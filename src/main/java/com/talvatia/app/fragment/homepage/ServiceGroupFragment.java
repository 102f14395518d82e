/*
 * Shows a paged list of teams in one of two modes chosen by setFlag. With flag set, it lists the
 * teams of the doctor docId via GroupTeam and hides the sort bar. Otherwise it lists teams
 * filtered by groupName and ordered by orderType. Pull-to-refresh, load-more, search and
 * requestData all pick the presenter call by the same flag test. Sort clicks go to the presenter,
 * which reports the choice through updateSelectCondition. setFlag must be called before onInitView
 * for the sort bar to match the mode.
 */
package com.talvatia.app.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthdoctor.Cl_GroupTeam_Adapter;
import com.talvatia.app.bean.clouddoctor.GroupListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthgroup.ServiceGroupConstract;
import com.talvatia.app.presenter.healthgroup.ServiceGroupPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务（团队）
 */

public class ServiceGroupFragment extends BaseServiceFragmentMVP<ServiceGroupPresenter> implements ServiceGroupConstract.View, View.OnClickListener {
    private ListView lv_group_item;
    private Gson gson = new Gson();
    private List<GroupListBean.RowsBean> list_all = new ArrayList<>();
    private Cl_GroupTeam_Adapter cl_healthTeam_adapter;
    /**
     * 1-based page number sent with each request: reset to 1 on refresh, search and requestData,
     * raised on load-more and lowered again by showErrMsg.
     */
    private int page = 1;
    private int rows = 10;
    private String groupName;
    private String docId;
    /**
     * When true, requests go through GroupTeam with docId, and groupName and orderType are not
     * sent.
     */
    private boolean flag = false;
    /**
     * Empty until a sort button is chosen in updateSelectCondition.
     */
    private String orderType = ""; //排序类型  评分 3 咨询数量 1
    private TextView tvFilter1, tvFilter2;
    private LinearLayout vLin;
    private RelativeLayout no_data_layout;
    private CommonPullToRefresh ptrClassicFrameLayout;
    private LinearLayout lay_Comprehensivescore;

    private LinearLayout lay_Consultationtimes;

    @Override
    protected int getLayoutResource() {
        return R.layout.sever_fragment_team;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        lv_group_item = (ListView) bindView(R.id.lv_group_item);
        tvFilter1 = (TextView) bindView(R.id.tv_Comprehensivescore);
        tvFilter2 = (TextView) bindView(R.id.tv_Consultationtimes);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        TextView no_data_text = (TextView) bindView(R.id.no_data_text);
        no_data_text.setText("暂无相关团队");
        vLin = (LinearLayout) bindView(R.id.ll_layout);
        lay_Comprehensivescore = (LinearLayout)bindView(R.id.lay_Comprehensivescore);
        lay_Consultationtimes = (LinearLayout)bindView(R.id.lay_Consultationtimes);

        lay_Comprehensivescore.setOnClickListener(this);
        lay_Consultationtimes.setOnClickListener(this);

        // The 1 passed here is a constructor argument of the team adapter.
        cl_healthTeam_adapter = new Cl_GroupTeam_Adapter(getActivity(),1);
        lv_group_item.setAdapter(cl_healthTeam_adapter);
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);

        // flag is read only here for the sort bar, so a later setFlag does not change its
        // visibility.
        if (flag) {
            vLin.setVisibility(View.GONE);
        } else {
            vLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadData2Remote() {
        // The first load and every later request choose the endpoint by flag.
        if (flag) {
            showLoading();
            mPresenter.GroupTeam("" + page, getLat(), getLon(), docId);
        } else {
            showLoading();
            mPresenter.loadRemoteData(groupName, "" + page, getLat(), getLon(), orderType, "");
        }

        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always starts again from the first page.
                page = 1;
                if (flag) {
                    mPresenter.GroupTeam("" + page, getLat(), getLon(), docId);
                } else {
                    mPresenter.loadRemoteData(groupName, "" + page, getLat(), getLon(), orderType, "");
                }
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request, e.g. 2 → 3; if it fails, showErrMsg sets
                // it back to 2.
                page++;
                if (flag) {
                    mPresenter.GroupTeam("" + page, getLat(), getLon(), docId);
                } else {
                    mPresenter.loadRemoteData(groupName, "" + page, getLat(), getLon(), orderType, "");
                }
            }
        });
    }

    @Override
    protected ServiceGroupPresenter onInitLogicImpl() {
        return new ServiceGroupPresenter(this, getActivity());
    }
    @Override
    public void loadDataSuccess(List<GroupListBean.RowsBean> list, int fljs) {

        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        // The list is made visible again in case showEmptyPage hid it.
        lv_group_item.setVisibility(View.VISIBLE);
        cl_healthTeam_adapter.setData(list);
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
    }

    /**
     * Hides the list and shows the empty message; load-more state is not changed here.
     */
    @Override
    public void showEmptyPage() {
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
        lv_group_item.setVisibility(View.GONE);
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        // Only a failed later page is rolled back, so the next load-more asks for the same page
        // again; a failure on page 1 keeps page at 1.
        if (page > 1) {
            page--;
            ptrClassicFrameLayout.loadMoreComplete(true);
        }
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void showNoMoreData(List<GroupListBean.RowsBean> rowsBeans) {
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        lv_group_item.setVisibility(View.VISIBLE);
        cl_healthTeam_adapter.setData(rowsBeans);
        ptrClassicFrameLayout.refreshComplete();
        // Puts load-more in its no-more-data state, so a further pull-up asks for nothing until a
        // refresh.
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    @Override
    public void updateSelectCondition(int type) {
        // Type 1 sets orderType "3" and type 2 sets "1", with the chosen label green and the other
        // grey. This only records the order for later loadRemoteData calls and sends no request
        // itself.
        if (type == 1) {
            tvFilter1.setTextColor(getActivity().getResources().getColor(R.color.green_background));
            tvFilter2.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            orderType = "3";
        } else if (type == 2) {
            tvFilter1.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            tvFilter2.setTextColor(getActivity().getResources().getColor(R.color.green_background));
            orderType = "1";
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Shows the loading indicator before the presenter handles the sort click.
        showLoading();
        mPresenter.onClick(v.getId());
    }

    /**
     * 重新请求数据
     */
    public void requestData() {
        // Starts again from page 1 with the current groupName, orderType and mode.
        page = 1;
        showLoading();
        if (flag) {
            mPresenter.GroupTeam("" + page, getLat(), getLon(), docId);
        } else {
            mPresenter.loadRemoteData(groupName, "" + page, getLat(), getLon(), orderType, "");
        }
    }

    /**
     * 搜索团队姓名
     */
    public void searchData(String name) {
        // The name is kept, so later refreshes and load-mores in list mode keep filtering by it;
        // in team mode it is not sent.
        this.groupName = name;
        showLoading();
        page = 1;
        if (flag) {
            mPresenter.GroupTeam("" + page, getLat(), getLon(), docId);
        } else {
            mPresenter.loadRemoteData(groupName, "" + page, getLat(), getLon(), orderType, "");
        }
    }

    /**
     * Sets the mode and doctor id used by every later request.
     */
    public void setFlag(boolean flag, String docId) {
        this.flag = flag;
        this.docId = docId;
    }

}
