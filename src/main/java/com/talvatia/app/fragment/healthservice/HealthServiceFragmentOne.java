/*
 * Shows a pull-to-refresh list of health service rows for the filter value "0" using real page
 * numbers. The page size num stays 10, and load-more fetches the next page and appends it.
 * refrshState marks which gesture started the pending request, so successInfo can replace or
 * append rows and end the matching indicator. Fetches start when the page becomes visible, on
 * resume while visible, and from the adapter's refresh callback while visible, and each of these
 * starts again from page 1. The static isShow and isStart flags are shared by all instances of
 * this class.
 */
package com.talvatia.app.fragment.healthservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.HealthServiceAdapter;
import com.talvatia.app.bean.health.Ly_HealthVideoRoom;
import com.talvatia.app.bean.service.HealthServiceBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthservice.HealthFragmentConstract;
import com.talvatia.app.presenter.healthservice.HealthFragmentPresenterOne;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;

/**
 * 服务
 */
public class HealthServiceFragmentOne extends BaseFragment<HealthFragmentPresenterOne> implements HealthFragmentConstract.View, HealthServiceAdapter.RefreshCallBack,OnLoadMoreListener{
    private CommonPullToRefresh vPullToRefresh;
    private ListView listView;
    private HealthServiceAdapter mAdapter;
    private int type;
    private int page = 1;
    /**
     * Fixed page size in this class; only page changes.
     */
    private int num = 10;//最少10条
    /**
     * 0 for a plain load, 1 for pull-to-refresh and 2 for load-more. It is cleared after each
     * response.
     */
    private int refrshState = 0;
    private RelativeLayout relativeLayout;
    /**
     * Static. refresh and onResume fetch only while it is true.
     */
    public static boolean isShow=false;//当前页显示为true
    public static boolean isStart=false;//界面显示为true

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        listView = bindView(R.id.health_service_listView);
        relativeLayout = bindView(R.id.health_service_layout);
        vPullToRefresh = bindView(R.id.health_service_refresh);

    }

    @Override
    protected void onLoadData2Remote() {
        mAdapter=new HealthServiceAdapter("",mContext);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        // Only the refresh callback is registered here, because this class does not implement the
        // adapter's state callback.
        mAdapter.setCallBack(this);
        //自动刷新一次
        vPullToRefresh.autoRefresh(false);
        //下拉刷新
        vPullToRefresh.setPullToRefresh(true);
        //上拉加载
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refrshState =1;
                // Pull-to-refresh starts again from page 1, and successInfo then replaces the
                // list.
                page=1;
                mPresenter.getInfo(page+"", num+"","0");
            }
        });
    }

    @Override
    protected HealthFragmentPresenterOne onInitLogicImpl() {
        return new HealthFragmentPresenterOne(this, mContext);
    }

    @Override
    public void successInfo(HealthServiceBean healthServiceBean) {
       hideLoading();
       if (refrshState==1){
           vPullToRefresh.refreshComplete();
       }else if (refrshState==2){
           vPullToRefresh.loadMoreComplete(true);
       }
        if (healthServiceBean != null && healthServiceBean.getRows()!=null&&healthServiceBean.getRows().size()>0) {
            vPullToRefresh.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            // Refreshes and plain loads replace the rows. Load-more appends the new page after
            // them.
            if (refrshState==0||refrshState==1) {
                mAdapter.setList(healthServiceBean.getRows());
            }else{
                mAdapter.addList(healthServiceBean.getRows());
            }
        }else{
            // Empty data on load-more leaves the existing rows shown. If there are at least 10 of
            // them, load-more is marked finished.
            if (refrshState!=2) {
                vPullToRefresh.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }else{
                if (mAdapter.getCount()>=10) {
                    vPullToRefresh.loadMoreComplete(false);
                }
            }

        }
        // Fewer than 10 rows in total means the first page was short, so auto load-more is turned
        // off.
        if (mAdapter.getCount()<10){
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        }else{
            //上拉加载
            vPullToRefresh.setLoadMoreEnable(true);
        }

        refrshState=0;
    }


    @Override
    public void errorInfo(String s) {
      hideLoading();
        if (!PrefUtilsData.getIsLogin()){
            return;
        }
        if (refrshState==1||refrshState==0){
            vPullToRefresh.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            vPullToRefresh.refreshComplete();
        }else if (refrshState==2){
            // Undoes the page step from loadMore, so the next attempt asks for the same page
            // again. For example, a failure on page 3 sets page back to 2, and the retry requests
            // page 3.
            page--;
            vPullToRefresh.loadMoreComplete(true);
        }

        refrshState=0;

    }

    @Override
    public void videoSuccess(Ly_HealthVideoRoom ly_healthVideoRoom) {
    }

    @Override
    public void errorVideo(String s) {

    }

    /***
     * 刷新列表
     */
    @Override
    public void refresh() {
        if (isShow) {
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isShow=isVisibleToUser;
            // Fetches from page 1 each time the page becomes visible.
            getData();
        }else{
            isShow=isVisibleToUser;
        }
    }

    @Override
    public void openVideo(String onkey, long status) {

    }
    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        refrshState=2;
        // Advances to the next page. errorInfo steps it back if the request fails.
        page++;
        mPresenter.getInfo(page+"", num+"","0");
    }


    private void getData(){
        showLoading();
        // Every plain load restarts at page 1, so successInfo replaces the whole list.
        page=1;
        mPresenter.getInfo(page+"", num+"","0");
    }

    @Override
    public void onResume() {
        super.onResume();
        isStart=true;
        if (isShow) {
            getData();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        isStart=false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.health_service_fragment;
    }
}
