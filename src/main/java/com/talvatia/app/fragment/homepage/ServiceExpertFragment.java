/*
 * Shows a pull-to-refresh list of experts, with a bar of three filter drop-downs and a doctor-name
 * search. View events such as clicks, pull, load-more, the event bus, search and requestData go to
 * ServiceExpertPresenter. The presenter answers through the View callbacks, which fill the
 * adapter, switch the empty page and open or close the filter popups. Query state (doctorName,
 * mType, page, rows) lives in fields that every request reads. setType must be called before
 * onInitView to hide the filter bar, because mType is checked only there.
 */
package com.talvatia.app.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthexpert.ExpertIntroduceActivity;
import com.talvatia.app.adapter.healthexpert.FragementExpertIntroAdapter;
import com.talvatia.app.bean.expert.ExpertTypeBean;
import com.talvatia.app.bean.expert.Expert_introduce_bean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthexpert.ServiceExpertConstract;
import com.talvatia.app.presenter.healthexpert.ServiceExpertPresenter;
import com.talvatia.app.utils.EventBusContants;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务（专家）
 */

public class ServiceExpertFragment extends BaseServiceFragmentMVP<ServiceExpertPresenter> implements ServiceExpertConstract.View, View.OnClickListener {
    private TextView tvFilter1, tvFilter2, tvFilter3;
    private View view, iv_line, ll_01, ll_02, ll_03, alaphView;
    private RelativeLayout no_data_layout;
    private LinearLayout ll_layout, vSelectLayout;
    private ImageView vExpertType, vSort, vServeMethod;
    private CommonPullToRefresh ptrClassicFrameLayout;
    private FragementExpertIntroAdapter adapter;
    /**
     * Only ever assigned 1 in this class, so every request asks for the first page and paging is
     * done by growing rows instead.
     */
    private int page = 1;
    /**
     * Request size: starts at 10, grows by 10 on each load-more and resets to 10 on
     * pull-to-refresh; e.g. two load-mores give 30, and a pull then brings it back to 10.
     */
    private int rows = 10;
    private String doctorName;
    private boolean mIsFamilyDoc = false;
    private String mType;
    /**
     * Lets the first request and the sort-options load run only on the first onLoadData2Remote
     * call; later calls only re-create the popups and re-attach the handlers.
     */
    private boolean isStart = true;
    private ListView lv_sever_item;
    /**
     * Filled only by updateSortData, which clears and refills it so the same list instance is
     * kept.
     */
    private List<ExpertTypeBean.DataBean> expertType = new ArrayList<>();
    /**
     * The rows the item-click handler indexes by position; it is replaced by the list handed to
     * loadDataSuccess or showNoMoreData, the same list given to the adapter.
     */
    private List<Expert_introduce_bean.RowsBean> list_all = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.sever_expert_fragement;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Overlay shown while a filter popup is open and hidden again in dismissPop.
        alaphView = bindView(R.id.alaphView);
        ll_layout = (LinearLayout) bindView(R.id.ll_layout);
        ll_01 = bindView(R.id.ll_01);
        ll_02 = bindView(R.id.ll_02);
        ll_03 = bindView(R.id.ll_03);
        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        tvFilter1 = (TextView) bindView(R.id.tvFilter1);
        tvFilter2 = (TextView) bindView(R.id.tvFilter2);
        tvFilter3 = (TextView) bindView(R.id.tvFilter3);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        // Binds the same id as ll_layout, so both fields refer to one view.
        vSelectLayout = (LinearLayout) bindView(R.id.ll_layout);
        TextView no_data_text = (TextView) bindView(R.id.no_data_text);
        no_data_text.setText("暂无相关专家");

        iv_line = bindView(R.id.iv_line);
        lv_sever_item = (ListView) bindView(R.id.lv_sever_item);
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);
        ptrClassicFrameLayout.setPullToRefresh(true);
        vExpertType = (ImageView) bindView(R.id.iv_expert_type);
        vSort = (ImageView) bindView(R.id.iv_sort);
        vServeMethod = (ImageView) bindView(R.id.iv_serve_method);

        // A non-empty type hides the whole filter bar; an empty or null mType shows it.
        if(!StringUtils.isEmpty(mType)){
            vSelectLayout.setVisibility(View.GONE);
        }else{
            vSelectLayout.setVisibility(View.VISIBLE);
        }

        adapter = new FragementExpertIntroAdapter(getActivity());
        lv_sever_item.setAdapter(adapter);
        EventBus.getDefault().register(this);


        // The tapped position is looked up in list_all to pass that expert's user id, distance and
        // attention state, plus the current coordinates, to the detail screen.
        lv_sever_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String distance = list_all.get(position).getDistance();
                ExpertIntroduceActivity.jumpToEx(getActivity(), list_all.get(position).getUserId(), distance, "1", list_all.get(position).isAttention(), getLat(), getLon());
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        // Popups are set up on every call, unlike the one-time initial load below.
        mPresenter.initPopWindow();
        if(isStart){
            showLoading();
            // page is sent as a string, so "" + 1 gives "1".
            mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);
            // Filter options come back later through updateSortData.
            mPresenter.loadExpertSort();
            isStart = false;
        }

        // Each call installs new refresh and load-more handlers, replacing any earlier ones.
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets rows so a refresh after load-mores shrinks the list back to the first
                // ten.
                rows = 10;
                mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);

            }
        });

        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more re-requests page 1 with a bigger size, e.g. rows 10 → 20, so the
                // adapter receives the whole longer list at once.
                rows = rows + 10;
                mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);

            }
        });
    }

    @Override
    protected ServiceExpertPresenter onInitLogicImpl() {
        return new ServiceExpertPresenter(this, getActivity());
    }

    @Override
    public void loadDataSuccess(List<Expert_introduce_bean.RowsBean> list_all) {
        // Ends both the refresh and the load-more states and leaves more loading enabled.
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        this.list_all = list_all;
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        adapter.setData(list_all);
    }

    @Override
    public void showErrMsg(String msg) {

    }

    /**
     * Clears the adapter by passing null and shows the empty page; list_all is left as it was.
     */
    @Override
    public void showEmptyPage() {
        ptrClassicFrameLayout.refreshComplete();
        hideLoading();
        adapter.setData(null);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as loadDataSuccess, except the last loadMoreComplete(false) leaves load-more in its
     * no-more-data state.
     */
    @Override
    public void showNoMoreData(List<Expert_introduce_bean.RowsBean> rowsBeanList) {
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        this.list_all = rowsBeanList;
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        adapter.setData(rowsBeanList);
        ptrClassicFrameLayout.loadMoreComplete(false);
    }

    @Override
    public void updateClickUi(int type, PopupWindow mPop) {
        // Types 1, 2 and 3 are the expert-type, sort and serve-method filters. The opened filter
        // gets the close arrow, the other two get the spread arrow, and the popup drops down under
        // iv_line. Any other type changes nothing and shows no popup.
        if (type == 1) {
            vExpertType.setImageResource(R.mipmap.arrow_close);
            vSort.setImageResource(R.mipmap.arrow_spread);
            vServeMethod.setImageResource(R.mipmap.arrow_spread);
            mPop.showAsDropDown(iv_line, 0, 0);
            alaphView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            vSort.setImageResource(R.mipmap.arrow_close);
            vExpertType.setImageResource(R.mipmap.arrow_spread);
            vServeMethod.setImageResource(R.mipmap.arrow_spread);
            mPop.showAsDropDown(iv_line, 0, 0);
            alaphView.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            vServeMethod.setImageResource(R.mipmap.arrow_close);
            vExpertType.setImageResource(R.mipmap.arrow_spread);
            vSort.setImageResource(R.mipmap.arrow_spread);
            mPop.showAsDropDown(iv_line, 0, 0);
            alaphView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateSelectCondition(int type, String value) {
        // Puts the chosen value into the matching filter label and turns it green; no label is
        // reset to its old colour here.
        if (type == 1) {
            tvFilter1.setTextColor(getActivity().getResources().getColor(R.color.green_background));
            tvFilter1.setText(value);
        } else if (type == 2) {
            tvFilter2.setTextColor(getActivity().getResources().getColor(R.color.green_background));
            tvFilter2.setText(value);
        } else if (type == 3) {
            tvFilter3.setTextColor(getActivity().getResources().getColor(R.color.green_background));
            tvFilter3.setText(value);
        }

    }

    @Override
    public void updateSortData(List<ExpertTypeBean.DataBean> data) {
        expertType.clear();
        expertType.addAll(data);
    }

    @Override
    public void dismissPop(int type) {
        // The overlay is hidden for any type; only the arrow of the matching filter is reset.
        alaphView.setVisibility(View.GONE);
        if (type == 1) {
            vExpertType.setImageResource(R.mipmap.arrow_spread);
        } else if (type == 2) {
            vSort.setImageResource(R.mipmap.arrow_spread);
        } else if (type == 3) {
            vServeMethod.setImageResource(R.mipmap.arrow_spread);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInitView so the event bus holds no reference after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only the EXPERT_REFRESH message triggers a reload; it keeps the current rows and also
        // reloads the filter options, without the loading indicator.
        if (event.getMsg().equals(EventBusContants.EXPERT_REFRESH)) {
            page = 1;
            mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);
            mPresenter.loadExpertSort();
        }
    }

    @Override
    public void onClick(View v) {
        // The presenter decides from the view id which popup to open, then calls back
        // updateClickUi.
        super.onClick(v);
        mPresenter.onClick(v.getId());
    }

    /**
     * 重新请求数据
     */
    public void requestData() {
        // Keeps doctorName, mType and rows and shows no loading indicator.
        page = 1;
        mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);
    }

    /**
     * 搜索医生姓名
     */
    public void searchData(String name) {
        // The name is kept, so later refreshes, load-mores and event reloads keep filtering by it.
        this.doctorName = name;
        page = 1;
        showLoading();
        mPresenter.loadRemoteData(doctorName, "" + page, mIsFamilyDoc, getLat(), getLon(), rows,mType);
    }

    public void setType(String type) {
        this.mType = type;
    }

}
