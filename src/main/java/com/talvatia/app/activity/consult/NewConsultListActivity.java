/*
 * Shows a paged list of health consultations through a presenter that reports back via successInfo
 * or errorInfo. Every request passes num, the total number of rows wanted. It starts at 10, a
 * pull-down resets it to 10, each load-more adds 10, and onResume requests again with whatever num
 * currently is. refreshState records which gesture started the request (0 resume, 1 pull-down, 2
 * load-more), so the callbacks end the matching indicator. A tapped row's position is remembered
 * so the list can scroll back to it after the next successful load.
 */
package com.talvatia.app.activity.consult;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthFreeConsultationActivity;
import com.talvatia.app.adapter.NewConsultAdapter;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthservice.NewConsultListConstract;
import com.talvatia.app.presenter.healthservice.NewConsultListPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 描述: 健康咨询列表
 */

public class NewConsultListActivity extends BaseActivity<NewConsultListPresenter> implements NewConsultAdapter.OnRecyclerViewItemClickListener, View.OnClickListener,NewConsultListConstract.View,OnLoadMoreListener{
    private CommonPullToRefresh vPullToRefresh;
    /**
     * The total row count asked for, compared against the adapter's count to decide whether more
     * can be loaded.
     */
    private int num = 10;
    private ListView listView;
    private NewConsultAdapter mAdapter;
    private RelativeLayout no_data_layout;
    /**
     * 刷新类型 1=下拉刷新  2= 上啦加载
     */
    private int refreshState = 0;
    /**
     * Set by onItemClick and consumed by listSroll, which resets it to 0 after scrolling.
     */
    private int position=0;
    @Override
    public int setLayoutResource() {
        return R.layout.activity_consult1;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("健康咨询");
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.list_view_frame);
        listView = (ListView) findViewById(R.id.listView);
        no_data_layout=(RelativeLayout)findViewById(R.id.no_data_layout);
        ((TextView) findViewById(R.id.tv_reply)).setOnClickListener(this);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshState = 1;
                num = 10;
                mPresenter.getInfo(num);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        mAdapter=new NewConsultAdapter(this);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClick(this);
    }

    @Override
    protected NewConsultListPresenter onInitLogicImpl() {
        return new NewConsultListPresenter(this,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen requests again with the current num, keeping the size reached
        // by earlier load-more calls.
        showLoading();
        refreshState = 0;
        mPresenter.getInfo(num);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                startActivity(new Intent(this, Cl_HealthFreeConsultationActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(int result) {
        position=result;
    }

    @Override
    public void successInfo(ConsultListBean result) {
        this.hideLoading();
        if(refreshState==1){
            vPullToRefresh.refreshComplete();
        }else if(refreshState==2){
            vPullToRefresh.loadMoreComplete(true);
        }
        // Rows present show the list; a null result, null rows or an empty list hide the list and
        // show the no-data layout.
        if(result!=null&&result.getRows()!=null&&result.getRows().size()>0) {//有数据
            setDataOrNoData(true);
            mAdapter.setData(result.getRows());
            refreshOrLoadMoreComplete(mAdapter.getCount(),num);
        }else{//无任务数据
            setDataOrNoData(false);
        }
    }

    @Override
    public void errorInfo(String result) {
        this.hideLoading();
        // A failed first load or pull-down hides the list entirely; a failed load-more keeps the
        // rows already shown and only ends the footer indicator.
        if(refreshState==1||refreshState==0){
            vPullToRefresh.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            vPullToRefresh.refreshComplete();
        }else if(refreshState==2){
            vPullToRefresh.loadMoreComplete(true);
        }
        refreshState = 0;
        if(!TextUtils.isEmpty(result))
            ToastUtils.popUpToast(result);
    }

    @Override
    public void loadMore() {
        // Example: after the first page num is 10, one load-more asks for 20 and a second for 30.
        num += 10;
        refreshState = 2;
        mPresenter.getInfo(num);
    }
    private void refreshOrLoadMoreComplete(int total, int myNumber) {
        if (myNumber == 1) {
            vPullToRefresh.refreshComplete();
        } else {
            if (refreshState == 2) {
                vPullToRefresh.loadMoreComplete(true);
            }
        }

        // Example: 7 rows turns loading off; with num 30 and 25 rows there is nothing more to
        // fetch; 30 rows out of 30 keeps load-more enabled.
        if (total < 10) {//设置不再加载
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        } else if (total < myNumber) {//没有更多
            vPullToRefresh.loadMoreComplete(false);
        } else {
            vPullToRefresh.setLoadMoreEnable(true);
        }
        // Only positions beyond 3 are restored, so taps near the top leave the list where the
        // reload puts it.
        if(position>3){
            listSroll();
        }
    }
    private void setDataOrNoData(boolean hasData){
        no_data_layout.setVisibility(hasData?View.GONE:View.VISIBLE);
        vPullToRefresh.setVisibility(hasData?View.VISIBLE:View.GONE);
    }
    //移动滚动条到指定位置
    private void listSroll(){
        // Posted so the selection is applied after the ListView has laid out the new data.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(position);
                position=0;
            }
        });
    }
}
