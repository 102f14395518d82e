/*
 * Shows a health-service list fetched through the presenter with the fixed filter "2", with
 * pull-to-refresh and load-more on a CommonPullToRefresh that wraps a ListView. Every fetch asks
 * for page 1 and changes only the size. Load-more adds 10 to num and pull-to-refresh resets it to
 * 10, so each response replaces the adapter's whole list. refrshState records which gesture
 * started the request, so successInfo and errorInfo close the matching indicator before setting it
 * back to 0.
 */
package com.talvatia.app.fragment.healthservice;

import android.app.Activity;
import android.content.Intent;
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
import com.talvatia.app.presenter.healthservice.HealthFragmentPresenterThree;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;

public class HealthServiceFragmentThree extends BaseFragment<HealthFragmentPresenterThree> implements HealthFragmentConstract.View, HealthServiceAdapter.RefreshCallBack, OnLoadMoreListener, HealthServiceAdapter.StateCallBack {
    private ListView listView;
    private RelativeLayout relativeLayout;
    private HealthServiceAdapter mAdapter;
    /**
     * Never advanced in the shown code: requests always carry page 1, and paging is done by
     * enlarging num.
     */
    private int page=1;
    /**
     * Requested row count. It starts at 10 and rises 10, 20, 30 with each load-more.
     */
    private int num=10;
    /**
     * 0 for a plain load (onResume, refresh, activity result), 1 while a pull-to-refresh runs, 2
     * while a load-more runs.
     */
    private int refrshState=0;

    private CommonPullToRefresh vPullToRefresh;

    /**
     * A RESULT_OK result carrying this code reloads the list with the current num.
     */
    private final int request_code= 100;
    private int type;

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
    protected HealthFragmentPresenterThree onInitLogicImpl() {
        return new HealthFragmentPresenterThree(this, mContext);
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
                // Resetting num to 10 shrinks the list back to the first ten rows on a
                // pull-to-refresh.
                refrshState=1;
                num = 10;
                mPresenter.getInfo(""+page,""+num,"2");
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
            // Fewer rows than requested means the server has no more. For example, num 20 with 14
            // rows returned closes load-more.
            if(num>mAdapter.getCount()){
                vPullToRefresh.loadMoreComplete(false);
            }
        }else{
            // An empty reply to a load-more keeps the rows already shown; only a refresh or plain
            // load switches to the empty layout.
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
        //滚动到原位置
        if(position>2) {
            listSroll();
            position=0;
        }
        refrshState=0;
    }

    @Override
    public void errorInfo(String msg) {
        hideLoading();
        // When not logged in, this returns before touching the indicators, so refrshState keeps
        // its value until the next response.
        if(!PrefUtilsData.getIsLogin()){
            return;
        }
        // A failed refresh or plain load shows the empty layout. A failed load-more keeps the
        // current rows and leaves load-more open.
        if(refrshState==1||refrshState==0){
            vPullToRefresh.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            vPullToRefresh.refreshComplete();
        }else if(refrshState==2) {
            vPullToRefresh.loadMoreComplete(true);
        }
        refrshState=0;
        if(!TextUtils.isEmpty(msg)){
        }
    }

    @Override
    public void refresh() {
        page=1;
        mPresenter.getInfo(""+page,""+num,"2");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==request_code&&resultCode== Activity.RESULT_OK){
            page=1;
            mPresenter.getInfo(""+page,""+num,"2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        mPresenter.getInfo(""+page,""+num,"2");
    }

    @Override
    public void loadMore() {
        refrshState=2;
        num+=10;
        mPresenter.getInfo(""+page,""+num,"2");
    }

    private int position=0;

    private void listSroll(){
        // Copied before posting because the caller zeroes position right after this call. The post
        // runs setSelection on a later pass of the UI thread, after the new list has been set.
        final int target = position;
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

    @Override
    public void videoSuccess(Ly_HealthVideoRoom roomNo) {

    }

    @Override
    public void errorVideo(String msg) {

    }


    @Override
    public void openVideo(String orderCode, long endTime) {

    }
}
