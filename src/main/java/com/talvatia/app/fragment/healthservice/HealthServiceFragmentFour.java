/*
 * Shows the same pull-to-refresh list of health service rows as HealthServiceFragment, with every
 * request passing the filter value "6" to HealthFragmentPresenterFour. Load-more grows the
 * requested count num by 10, and the whole list is replaced on each response. refrshState tells
 * successInfo and errorInfo which indicator to end. onResume and refresh always fetch, whether or
 * not the page is visible, and the video callbacks do nothing.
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
import com.talvatia.app.presenter.healthservice.HealthFragmentPresenterFour;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;

import java.util.List;

public class HealthServiceFragmentFour extends BaseFragment<HealthFragmentPresenterFour> implements HealthFragmentConstract.View, HealthServiceAdapter.RefreshCallBack,OnLoadMoreListener, HealthServiceAdapter.StateCallBack {
    private CommonPullToRefresh vPullToRefresh;
    private ListView listView;
    private HealthServiceAdapter mAdapter;
    private int type;
    private int page = 1;
    /**
     * Requested row count: pull-to-refresh resets it to 10 and each load-more adds 10.
     */
    private int num = 10;//最少10条
    /**
     * 0 for a plain load, 1 for pull-to-refresh and 2 for load-more. It is cleared after each
     * response.
     */
    private int refrshState = 0;
    private RelativeLayout relativeLayout;
    private List<HealthServiceBean.RowsBean> list;
    /**
     * Row index reported by the adapter through getPosition. It is used once to scroll back and
     * then cleared.
     */
    private int  position=0;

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
                // Shrinks the request back to the first 10 rows.
                num=10;
                mPresenter.getInfo(page+"", num+"","6");
            }
        });
    }


    @Override
    protected HealthFragmentPresenterFour onInitLogicImpl() {
        return new HealthFragmentPresenterFour(this, mContext);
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
            mAdapter.setList(healthServiceBean.getRows());
              // A short response ends load-more. For example, num is 30 but only 25 rows come
              // back, so no more rows exist.
              if (num>mAdapter.getCount()){
              vPullToRefresh.loadMoreComplete(false);
              }
        }else{
            // Empty data on a refresh or plain load shows the empty layout. On load-more the
            // existing rows stay.
            if (refrshState!=2) {
                vPullToRefresh.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
            }else{
                if (mAdapter.getCount()>=10) {
                    vPullToRefresh.loadMoreComplete(false);
                }
            }

        }
        // Fewer than 10 rows means there is no second batch, so auto load-more is turned off.
        if (mAdapter.getCount()<10){
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        }else{
            //上拉加载
            vPullToRefresh.setLoadMoreEnable(true);
        }
        if (position>2){
            listSroll();
            // Cleared so later reloads do not jump back to the same row unless the adapter reports
            // a new position.
            position=0;
        }
        refrshState=0;
    }


    @Override
    public void errorInfo(String s) {
      hideLoading();
        // Returns before touching the views or refrshState when the user is not logged in.
        if (!PrefUtilsData.getIsLogin()){
            return;
        }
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

    }

    @Override
    public void errorVideo(String s) {
    }

    /***
     * 刷新列表
     */
    @Override
    public void refresh() {
            showLoading();
            mPresenter.getInfo(page + "", num + "","6");
    }

    @Override
    public void onResume() {
        super.onResume();
         // Reloads on every resume with the current num, so rows gained by load-more stay in the
         // list.
         showLoading();
         mPresenter.getInfo(page + "", num + "","6");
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
        // Requests 10 more rows from the start. For example, num goes from 10 to 20.
        num+=10;
        mPresenter.getInfo(page+"", num+"","6");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.health_service_fragment;
    }

    private void listSroll(){
        // Copied before posting, because successInfo clears position right after this call and
        // before the runnable runs.
        final int target = position;
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(target);
            }
        });
    }

    @Override
    public void getPosition(int num) {
        position=num;
    }
}
