/*
 * Shows the health-service list for the filter "3,4,7" with pull-to-refresh and load-more, and
 * starts a video session for an order. Every fetch asks for page 1 with size num. Load-more adds
 * 10 and pull-to-refresh resets it to 10, so each response replaces the adapter's whole list.
 * refrshState tells successInfo and errorInfo whether a pull-to-refresh (1), a load-more (2) or a
 * plain load (0) is ending. openVideo drops a quick repeat tap and asks the presenter to open the
 * order; the outcome arrives in videoSuccess or errorVideo, which end the loading it showed.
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
import com.talvatia.app.presenter.healthservice.HealthFragmentPresenterTwo;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;

public class HealthServiceFragmentTwo extends BaseFragment<HealthFragmentPresenterTwo> implements HealthFragmentConstract.View, HealthServiceAdapter.RefreshCallBack, OnLoadMoreListener, HealthServiceAdapter.StateCallBack {
    private ListView listView;
    private RelativeLayout relativeLayout;
    private HealthServiceAdapter mAdapter;
    private int page=1;
    /**
     * Requested row count, growing 10, 20, 30 with each load-more while page stays 1.
     */
    private int num=10;
    /**
     * 0 for a plain load, 1 while a pull-to-refresh runs, 2 while a load-more runs; a logged-in
     * response sets it back to 0.
     */
    private int refrshState=0;

    private CommonPullToRefresh vPullToRefresh;


    private int type;
    private long endTime;
    /**
     * Time of the last accepted openVideo tap, or 0 after a tap was dropped.
     */
    private long lastClickTime;

    /**
     * orderCode and endTime are stored on every openVideo call, even one the repeat check drops.
     */
    private String orderCode="";
    private Ly_HealthVideoRoom room;


    @Override
    protected void onInitView(Bundle savedInstanceState) {
        listView=(ListView)bindView(R.id.health_service_listView);
        relativeLayout=(RelativeLayout)bindView(R.id.health_service_layout);
        vPullToRefresh=(CommonPullToRefresh) bindView(R.id.health_service_refresh);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.health_service_fragment;
    }

    @Override
    protected HealthFragmentPresenterTwo onInitLogicImpl() {
        return new HealthFragmentPresenterTwo(this, mContext);
    }

    @Override
    protected void onLoadData2Remote() {
        mAdapter = new HealthServiceAdapter("", mContext);
        listView.setAdapter(mAdapter);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        mAdapter.setCallBack(this);
        mAdapter.setStateCallBack(this);

        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);

        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refrshState=1;
                // Resetting num to 10 shrinks the list back to the first ten rows on a
                // pull-to-refresh.
                num = 10;
                mPresenter.getInfo(""+page,""+num,"3,4,7");
            }
        });
    }

    @Override
    public void successInfo(HealthServiceBean bean) {
        hideLoading();
        if(refrshState==1) {
            vPullToRefresh.refreshComplete();
        }else if(refrshState==2){
            vPullToRefresh.loadMoreComplete(true);
        }

        if(bean!=null&&bean.getRows()!=null&&bean.getRows().size()>0){
            vPullToRefresh.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
            mAdapter.setList(bean.getRows());

            // A short reply means there is no later batch. For example, num 30 with 24 rows
            // returned closes load-more.
            if(num>mAdapter.getCount()){
                vPullToRefresh.loadMoreComplete(false);
            }
        }else{
            // An empty reply to a load-more keeps the shown rows; only a refresh or plain load
            // switches to the empty layout.
            if(refrshState!=2) {
                vPullToRefresh.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }else {
                if(mAdapter.getCount()>=10){
                    vPullToRefresh.loadMoreComplete(false);
                }
            }
        }

        // With under 10 rows there can be no further batch, so automatic load-more is turned off.
        if(mAdapter.getCount()<10) {
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        }else{
            vPullToRefresh.setLoadMoreEnable(true);
        }
        refrshState=0;
        //滚动到原位置
        if (position > 2) {
            listSroll();
            position=0;
        }
    }

    @Override
    public void errorInfo(String msg) {
        hideLoading();
        // When not logged in, this returns before the indicators are closed and before refrshState
        // and position are reset.
        if(!PrefUtilsData.getIsLogin()){
            return;
        }

        if(refrshState==1||refrshState==0){
            vPullToRefresh.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            vPullToRefresh.refreshComplete();
        }else if(refrshState==2) {
            vPullToRefresh.loadMoreComplete(true);
        }
        refrshState=0;
        //滚动到原位置
        if (position > 2) {
            listSroll();
            position=0;
        }
        if(!TextUtils.isEmpty(msg)){
        }
    }

    @Override
    public void videoSuccess(Ly_HealthVideoRoom roomNo) {
        // Ends the loading shown by openVideo and stores the room returned by the presenter for
        // later use.
        hideLoading();
        this.room=roomNo;
    }

    @Override
    public void errorVideo(String msg) {
        hideLoading();
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.popUpToast(msg);
        }
    }

    @Override
    public void refresh() {
        // Reloads with the current num, so a list grown by load-more keeps its size. refrshState
        // is not set, so the reply is handled as a plain load.
        showLoading();
        mPresenter.getInfo(""+page,""+num,"3,4,7");
    }

    @Override
    public void openVideo(String orderCode, long endTime) {
        this.endTime=endTime;
        this.orderCode=orderCode;
        // Trace: a tap at time T passes and sets lastClickTime to T. A tap at T+500 is dropped and
        // sets it to 0. A tap at T+800 then passes, because the gap to 0 is large. So only the tap
        // right after an accepted one is dropped.
        if(Math.abs(lastClickTime-System.currentTimeMillis())<1000){
            lastClickTime=0;
            return;
        }
        lastClickTime=System.currentTimeMillis();
        showLoading();
        mPresenter.openVideo(orderCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getInfo(""+page,""+num,"3,4,7");
    }

    @Override
    public void loadMore() {
        refrshState=2;
        num+=10;
        mPresenter.getInfo(""+page,""+num,"3,4,7");
    }

    private int position=0;

    private void listSroll(){
        final int target=position;
        // Posted so setSelection runs on a later pass of the UI thread, after the new list has
        // been set.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(target);
            }
        });
    }

    @Override
    public void getPosition(int position) {
        this.position=position;
    }
}
