/*
 * Lists HealthMechanismEntity rows fetched through AttentionMechanismPresenter, with three filter
 * tabs that pick the sort order and a pull-to-refresh frame for refresh and load more. Every fetch
 * goes through requestData, which sends the shared page, rows, orderType, orderNum and searchStr
 * fields plus the current location. Tab clicks, searchData and onResume all end in requestData.
 * The presenter answers through loadDataSuccess, showNoMoreData, showEmptyPage or showErrMsg,
 * which switch between the list and the empty layout and hand the rows to the adapter. Load more
 * does not advance page; it widens rows, so each reply replaces the whole list.
 */
package com.talvatia.app.fragment.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.eaddetail.Wyw_Ead_Detail_Activity;
import com.talvatia.app.adapter.healthdoctor.Cl_HealthMechanism_Adapter;
import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.fragment.homepage.BaseServiceFragmentMVP;
import com.talvatia.app.presenter.attention.AttentionMechanismConstract;
import com.talvatia.app.presenter.attention.AttentionMechanismPresenter;

import java.util.List;

public class AttentionMechanismFragment extends BaseServiceFragmentMVP<AttentionMechanismPresenter> implements AttentionMechanismConstract.View, View.OnClickListener {
    private ListView lv_sever_item;
    private Cl_HealthMechanism_Adapter mHealthMechanismAdapter;
    private TextView tvFilter1, tvFilter2, tvFilter3;
    private RelativeLayout no_data_layout;
    private LinearLayout vSelect;


    /**
     * Reset to 1 by each tab change and each search but never advanced here; paging is done by
     * growing rows instead.
     */
    private int page = 1;
    /**
     * Number of rows asked for in one call; starts at 10, grows by 10 on each load more and goes
     * back to 10 on pull-to-refresh.
     */
    private int rows = 10;
    /**
     * Sort key sent with every request: "1", "2" or "3", set by the tab chosen in onClick.
     */
    private String orderType = "1";
    private String orderNum = "1";
    private String searchStr = "";
    /**
     * Latest list delivered by the presenter; item clicks index into it, so it has to match what
     * the adapter shows.
     */
    private List<HealthMechanismEntity.RowsBean> mListAll;
    private CommonPullToRefresh ptrClassicFrameLayout;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        lv_sever_item = bindView(R.id.lv_sever_item);
        tvFilter1 = bindView(R.id.tvFilter1);
        tvFilter2 = bindView(R.id.tvFilter2);
        tvFilter3 = bindView(R.id.tvFilter3);
        no_data_layout = bindView(R.id.no_data_layout);
        vSelect = bindView(R.id.ll_layout);
        vSelect.setVisibility(View.GONE);
        TextView no_data_text = (TextView) bindView(R.id.no_data_text);
        no_data_text.setText("暂无相关机构");
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        bindView(R.id.ll_01).setOnClickListener(this);
        bindView(R.id.ll_02).setOnClickListener(this);
        bindView(R.id.ll_03).setOnClickListener(this);

        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);


        // Highlights the first tab and triggers the first request; requestData skips the presenter
        // call while mPresenter is null but still installs the refresh and load-more listeners.
        setView(tvFilter1);

        lv_sever_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row by its EaId; position maps straight
                // into mListAll because the adapter is filled from the same list.
                Wyw_Ead_Detail_Activity.jumpToEx(getActivity(), mListAll.get(position).getEaId(), "0");
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // loadDataSuccess and showNoMoreData write into this adapter, so it has to exist before
        // any result arrives.
        mHealthMechanismAdapter = new Cl_HealthMechanism_Adapter(getActivity(), getContext(), searchStr);
        lv_sever_item.setAdapter(mHealthMechanismAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment shows the loading indicator and refetches with the current
        // filter and search text.
        showLoading();
        requestData();

    }

    @Override
    protected AttentionMechanismPresenter onInitLogicImpl() {
        return new AttentionMechanismPresenter(this, getActivity());
    }

    @Override
    public void onClick(View v) {
        // Each tab stores its sort key first, then setView restarts from page 1 and requests with
        // that key.
        switch (v.getId()) {
            case R.id.ll_01:
                orderType = "1";
                setView(tvFilter1);
                break;
            case R.id.ll_02:
                orderType = "2";
                setView(tvFilter2);
                break;
            case R.id.ll_03:
                orderType = "3";
                setView(tvFilter3);
                break;
            default:
                break;
        }
    }

    /**
     * Colors the chosen tab green and the other two gray, resets page to 1 and refetches.
     */
    private void setView(View v) {
        page = 1;
        tvFilter1.setTextColor(v == tvFilter1 ? getActivity().getResources().getColor(R.color.green_background) : getActivity().getResources().getColor(R.color.gray_text_color));
        tvFilter2.setTextColor(v == tvFilter2 ? getActivity().getResources().getColor(R.color.green_background) : getActivity().getResources().getColor(R.color.gray_text_color));
        tvFilter3.setTextColor(v == tvFilter3 ? getActivity().getResources().getColor(R.color.green_background) : getActivity().getResources().getColor(R.color.gray_text_color));

        requestData();

    }

    /**
     * Stores the new search term for this request and every later one, including refresh and load
     * more.
     */
    public void searchData(String s) {
        page = 1;
        searchStr = s;
        requestData();
    }

    /**
     * Sends the request, then replaces the refresh and load-more listeners; they read the fields
     * when fired, so they always use the current filter and search.
     */
    private void requestData() {
        if (null != mPresenter) {
            mPresenter.loadRemoteData(page, rows + "", getLat(), getLon(), orderType, orderNum, searchStr);
        }
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh shrinks the window back to the first 10 rows.
                rows = 10;
                mPresenter.loadRemoteData(page, rows + "", getLat(), getLon(), orderType, orderNum, searchStr);
            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for 10 more rows from the same page, e.g. 10 becomes 20; the reply holds
                // all 20 and replaces the list.
                rows += 10;
                mPresenter.loadRemoteData(page, rows + "", getLat(), getLon(), orderType, orderNum, searchStr);
            }
        });
    }

    @Override
    public void loadDataSuccess(List<HealthMechanismEntity.RowsBean> mListAll) {
        hideLoading();
        this.mListAll = mListAll;
        // Ends both the refresh and load-more indicators and leaves load more enabled.
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);

        // Undoes showEmptyPage, which hides both the list and the frame.
        no_data_layout.setVisibility(View.GONE);
        lv_sever_item.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        mHealthMechanismAdapter.setData(mListAll, searchStr);
    }

    @Override
    public void showEmptyPage() {
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
        lv_sever_item.setVisibility(View.GONE);
        ptrClassicFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        // Toasts only while attached, because getActivity() returns null once the fragment is
        // detached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showNoMoreData(List<HealthMechanismEntity.RowsBean> mListAll) {
        hideLoading();
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        this.mListAll = mListAll;
        mHealthMechanismAdapter.setData(mListAll, searchStr);
        no_data_layout.setVisibility(View.GONE);
        lv_sever_item.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sever_fragment_mechanism;
    }
}
