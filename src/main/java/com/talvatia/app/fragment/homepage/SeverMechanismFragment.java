/*
 * Shows a paged list of institutions that can be sorted by one of three tabs, searched, pulled to
 * refresh and extended with load-more. The fields page, orderType and searchStr are shared state:
 * every tab click, search, refresh or load-more first changes them and then calls requestData,
 * which passes them to the presenter. The presenter answers through loadDataSuccess,
 * showEmptyPage, showErrMsg or showNoMoreData, and these switch between the list and the empty
 * layout and end the refresh indicators. onLoadData2Remote uses the tab views bound in onInitView
 * and sends the first request by selecting the first tab.
 */
package com.talvatia.app.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.eaddetail.Wyw_Ead_Detail_Activity;
import com.talvatia.app.adapter.healthdoctor.Cl_HealthMechanism_Adapter;
import com.talvatia.app.bean.clouddoctor.HealthMechanismEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthexpert.ServiceMechanismConstract;
import com.talvatia.app.presenter.healthexpert.SeverMechanismPresenter;
import com.talvatia.basic.utils.resources.ResUtils;

import java.util.List;

/**
 * x健康专家 -- 机构
 */
public class SeverMechanismFragment extends BaseServiceFragmentMVP<SeverMechanismPresenter> implements ServiceMechanismConstract.View, View.OnClickListener{

    private ListView lv_sever_item;
    private CommonPullToRefresh ptrClassicFrameLayout;
    private Cl_HealthMechanism_Adapter mHealthMechanismAdapter;
    private int page = 1;
    /**
     * Page size; it is sent to the presenter as the string "10".
     */
    private int rows = 10;
    /**
     * The tabs set this to "1", "2" or "3", while orderNum is never changed in the code shown.
     */
    private String orderType = "1";//:排序类型
    private String orderNum = "1";//:排序方式
    /**
     * Sent with each request and also passed to the adapter on every setData call.
     */
    private String searchStr = "";

    private TextView tvFilter1;
    private TextView tvFilter2;
    private TextView tvFilter3;

    private RelativeLayout no_data_layout;

    /**
     * Makes the loading overlay appear only for the first tab selection.
     */
    private boolean isStart = true;

    @Override
    protected void onInitView(Bundle mSavedInstanceState) {
        lv_sever_item = (ListView) bindView(R.id.lv_sever_item);
        tvFilter1 = (TextView) bindView(R.id.tvFilter1);
        tvFilter2 = (TextView) bindView(R.id.tvFilter2);
        tvFilter3 = (TextView) bindView(R.id.tvFilter3);
        no_data_layout = (RelativeLayout) bindView(R.id.no_data_layout);
        ((TextView) bindView(R.id.no_data_text)).setText("暂无相关机构");
        ptrClassicFrameLayout = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        bindView(R.id.ll_01).setOnClickListener(this);
        bindView(R.id.ll_02).setOnClickListener(this);
        bindView(R.id.ll_03).setOnClickListener(this);
        ptrClassicFrameLayout.autoRefresh(false);
        ptrClassicFrameLayout.setLoadMoreEnable(true);//默认false
        ptrClassicFrameLayout.setPullToRefresh(true);//默认false
        lv_sever_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as the adapter index, since no header views
                // are added to this list.
                Wyw_Ead_Detail_Activity.jumpToEx(getActivity(), mHealthMechanismAdapter.getItem(position).getEaId(),"2");
            }
        });
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                requestData();
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // showErrMsg steps this back if the request fails.
                page ++;
                requestData();
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        mHealthMechanismAdapter = new Cl_HealthMechanism_Adapter(getActivity(),getContext(), searchStr);
        lv_sever_item.setAdapter(mHealthMechanismAdapter);
        // Sends the first request by selecting the first tab, which also highlights it.
        setView(tvFilter1);
    }

    @Override
    protected SeverMechanismPresenter onInitLogicImpl() {
        return new SeverMechanismPresenter(this, getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.sever_fragment_mechanism;
    }

    @Override
    public void onClick(View v) {
        // Each tab sets its sort type, and setView then highlights that tab and reloads from page
        // 1.
        int i = v.getId();
        if (i == R.id.ll_01) {
            orderType = "1";
            setView(tvFilter1);

        } else if (i == R.id.ll_02) {
            orderType = "2";
            setView(tvFilter2);
        } else if (i == R.id.ll_03) {
            orderType = "3";
            setView(tvFilter3);
        }
    }

    private void setView(View textView){
        page = 1;
        // Only the view passed in gets the green color; the other two tabs turn gray.
        tvFilter1.setTextColor(textView == tvFilter1?ResUtils.getColor(R.color.green_background):ResUtils.getColor(R.color.gray_text_color));
        tvFilter2.setTextColor(textView == tvFilter2?ResUtils.getColor(R.color.green_background):ResUtils.getColor(R.color.gray_text_color));
        tvFilter3.setTextColor(textView == tvFilter3?ResUtils.getColor(R.color.green_background):ResUtils.getColor(R.color.gray_text_color));
        if (isStart) {
            showLoading();
            isStart = false;
        }
        requestData();
    }

    void refreshData(){
        searchData(searchStr);
    }

    public void searchData(String str){
        page = 1;
        searchStr = str;
        requestData();
    }

    private void requestData(){
        // Requests are skipped while no presenter exists.
        if(mPresenter!=null){
            mPresenter.loadRemoteData(page,""+rows,getLat(),getLon(),orderType,orderNum,searchStr);
        }
    }

    @Override
    public void loadDataSuccess(List<HealthMechanismEntity.RowsBean> beanList,int countResult) {
        hideLoading();
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
        // Shows the list again in case showEmptyPage hid it earlier.
        no_data_layout.setVisibility(View.GONE);
        lv_sever_item.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        mHealthMechanismAdapter.setData(beanList, searchStr);
        // A new first page jumps to the top of the list.
        if(page == 1){
            lv_sever_item.setSelection(0);
        }
    }

    @Override
    public void showEmptyPage() {
        hideLoading();
        no_data_layout.setVisibility(View.VISIBLE);
        lv_sever_item.setVisibility(View.GONE);
        ptrClassicFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        // Undoes the increment made by load-more. For example, if page 3 fails the value drops to
        // 2, so the next load-more asks for 3 again; page 1 is left as it is.
        if (page > 1) {
            page--;
        }
        ptrClassicFrameLayout.refreshComplete();
        ptrClassicFrameLayout.loadMoreComplete(true);
    }

    @Override
    public void showNoMoreData(List<HealthMechanismEntity.RowsBean> beanList) {
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        lv_sever_item.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        // Passing false ends the footer in its no-more state.
        ptrClassicFrameLayout.loadMoreComplete(false);
    }
}
