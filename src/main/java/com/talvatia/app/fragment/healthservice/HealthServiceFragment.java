/*
 * Shows a pull-to-refresh list of health service rows fetched through HealthFragmentPresenter, and
 * lets the user open a video session for an order. Every fetch asks for page 1 with a row count
 * num that grows by 10 on each load-more, so each response replaces the whole adapter list instead
 * of appending to it. refrshState records which gesture started the pending request, so
 * successInfo and errorInfo can end the right indicator. The static isShow flag is set from
 * visibility changes and decides whether refresh and onResume reload. isStart follows resume and
 * pause.
 */
package com.talvatia.app.fragment.healthservice;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvatia.app.presenter.healthservice.HealthFragmentPresenter;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HealthServiceFragment extends BaseFragment<HealthFragmentPresenter> implements HealthFragmentConstract.View, HealthServiceAdapter.RefreshCallBack, OnLoadMoreListener, HealthServiceAdapter.StateCallBack {
    private CommonPullToRefresh vPullToRefresh;
    private ListView listView;
    private HealthServiceAdapter mAdapter;
    private int type;
    /**
     * Stays 1 in this class, because paging is done by growing num instead.
     */
    private int page = 1;
    /**
     * Requested row count: pull-to-refresh resets it to 10 and each load-more adds 10.
     */
    private int num = 10;//最少10条
    /**
     * 0 for a plain load, 1 for pull-to-refresh and 2 for load-more. It is set back to 0 once a
     * response is handled.
     */
    private int refrshState = 0;
    private RelativeLayout relativeLayout;
    private long lastClickTime;
    private String orderCode="";// 订单号
    private boolean isFirst=false;//第一次显示后为true
    /**
     * Static, so every instance of this class shares it. refresh and onResume fetch only while it
     * is true.
     */
    public static boolean isShow=false;//当前页显示为true
    public static boolean isStart=false;//界面显示为true
    private Ly_HealthVideoRoom room;//视频房间
    /**
     * Makes getData show the loading dialog only on its first call.
     */
    private boolean fistData=true;
    private long endTime;//时间结束时间
    /**
     * Row index reported by the adapter through getPosition. successInfo scrolls back to it when
     * it is above 2.
     */
    private int positon=0;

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
        // Registers this fragment for both adapter callbacks, so rows can call back into it.
        mAdapter.setCallBack(this);
        mAdapter.setStateCallBack(this);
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
                // A pull-to-refresh shrinks the request back to the first 10 rows.
                num=10;
                mPresenter.getInfo(page+"", num+"","");
            }
        });
    }


    @Override
    protected HealthFragmentPresenter onInitLogicImpl() {
        return new HealthFragmentPresenter(this, mContext);
    }

    @Override
    public void successInfo(HealthServiceBean healthServiceBean) {
       hideLoading();
       // Ends whichever indicator started this request, chosen by refrshState.
       if (refrshState==1){
           vPullToRefresh.refreshComplete();
       }else if (refrshState==2){
           vPullToRefresh.loadMoreComplete(true);
       }
        if (healthServiceBean != null && healthServiceBean.getRows()!=null&&healthServiceBean.getRows().size()>0) {
            vPullToRefresh.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            mAdapter.setList(healthServiceBean.getRows());
              // Fewer rows than requested means there are no more to load. For example, num is 20
              // after one load-more, but only 14 rows come back, so load-more is marked finished.
              if (num>mAdapter.getCount()){
              vPullToRefresh.loadMoreComplete(false);
              }
        }else{
            // An empty response on a refresh or plain load shows the empty layout. On load-more
            // the current rows stay visible.
            if (refrshState!=2) {
                vPullToRefresh.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }else{
                if (mAdapter.getCount()>=10) {
                    vPullToRefresh.loadMoreComplete(false);
                }
            }
        }
        // With fewer than 10 rows in the adapter there is no further batch, so auto load-more is
        // turned off.
        if (mAdapter.getCount()<10){
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        }else{
            //上拉加载
            vPullToRefresh.setLoadMoreEnable(true);
        }
        // Brings the user back near the row they acted on after the list is replaced.
        if (positon>2){
            listSroll();
        }
        refrshState=0;
    }


    @Override
    public void errorInfo(String s) {
      hideLoading();
        // When the user is not logged in, returns before touching the views or resetting
        // refrshState.
        if (!PrefUtilsData.getIsLogin()){
            return;
        }
        // State 0 covers fetches from getData, refresh and onResume, so their failure shows the
        // empty layout just like a failed pull-to-refresh.
        if (refrshState==1||refrshState==0){
            vPullToRefresh.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            vPullToRefresh.refreshComplete();
        }else if (refrshState==2){
            vPullToRefresh.loadMoreComplete(true);
        }

        refrshState=0;
        if (!TextUtils.isEmpty(s)){

        }
    }

    @Override
    public void videoSuccess(Ly_HealthVideoRoom ly_healthVideoRoom) {
        hideLoading();
        room=ly_healthVideoRoom;
    }

    @Override
    public void errorVideo(String s) {
       hideLoading();

        if (!TextUtils.isEmpty(s)){
            ToastUtils.popUpToast(s);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isShow=isVisibleToUser;
            // The first time the page becomes visible only sets isFirst. Fetches happen from the
            // next visit on.
            if (isFirst){
                getData();
            }
            isFirst=true;
        }else{
            isShow=isVisibleToUser;
        }
    }

    private void getData(){
        if (fistData){
            showLoading();
            fistData=false;
        }

        mPresenter.getInfo(page + "", num + "","");
    }

    /***
     * 刷新列表
     */
    @Override
    public void refresh() {
        if (isShow){
            showLoading();
            mPresenter.getInfo(page + "", num + "","");
        }
    }

    /**
     * 开启视频，记录订单号和结束时间
     * @param orderCode 订单号
     * @param endTime 结束时间
     */
    @Override
    public void openVideo(String orderCode,long endTime) {
        // The order code and end time are stored before the double-tap check, so an ignored tap
        // still updates them.
        this.endTime=endTime;
        this.orderCode=orderCode;
        // Taps less than 1000 ms apart are dropped and lastClickTime is cleared, so the tap after
        // an ignored one always passes. For example, a tap at 5000 is accepted, one at 5400 is
        // ignored, and one at 5600 is accepted again.
        if (Math.abs(lastClickTime-System.currentTimeMillis())<1000){
            lastClickTime=0;
            return ;
        }
        lastClickTime=System.currentTimeMillis();
        showLoading();

        mPresenter.openVideo(orderCode);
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

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        refrshState=2;
        // Asks for 10 more rows from the start instead of the next page. For example, num goes
        // from 10 to 20 and the adapter is refilled with up to 20 rows.
        num+=10;
        mPresenter.getInfo(page+"", num+"","");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.health_service_fragment;
    }

    private void listSroll(){
        // Posted to the view's message queue, so setSelection runs after the new rows have been
        // handed to the adapter.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(positon);
            }
        });
    }

    @Override
    public void getPosition(int num) {
        positon=num;
    }

}
