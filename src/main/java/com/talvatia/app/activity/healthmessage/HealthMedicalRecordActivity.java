/*
 * Lists the user's medical case records with pull-to-refresh and 10-row paging, and lets the user
 * open or delete entries through callbacks from HealthMedicalRecordAdapter. onLoadData2Remote only
 * reads the user id and sets up the adapter. The first request comes from onResume, which always
 * starts from page 1, so the list also reloads whenever the user returns from a screen started
 * here. Refresh, load-more, a successful delete and onResume all go through mPresenter.getInfo.
 * refrshState tells successInfo and errorInfo which spinner to stop and whether to replace or
 * append rows. Clicks on the add button and on the empty-state view are passed to the presenter by
 * view id.
 */
package com.talvatia.app.activity.healthmessage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthassessmentfileplan.Ly_MedicalRecordUpdateActivity;
import com.talvatia.app.adapter.healthmessage.HealthMedicalRecordAdapter;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthmessage.HealthMedicalRecordConstract;
import com.talvatia.app.presenter.healthmessage.HealthMedicalRecordPresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class HealthMedicalRecordActivity extends BaseActivity<HealthMedicalRecordPresenter>
        implements View.OnClickListener, OnLoadMoreListener,

HealthMedicalRecordConstract.View, HealthMedicalRecordAdapter.OnClickCallBack {

    private CommonPullToRefresh vPullToRefresh;

    private RelativeLayout no_data_layout;

    /**
     * 1-based page number: refresh, delete and onResume reset it, loadMore raises it, and a failed
     * load-more lowers it again.
     */
    private  int page = 1;

    private HealthMedicalRecordAdapter adapter;
    private ListView listView ;
    private int refrshState = 0;//什么都不动，1:下拉刷新，2：加载更多
    private String  mUserId;
    @Override
    protected void onInitView() {
        setDefaultTitle("病历记录");
        TextView textView = (TextView)findViewById(R.id.health_message_text);
        textView.setText("抱歉，您还没有添加病历记录！");
        listView = (ListView)findViewById(R.id.health_message_listview);
        TextView botton  = (TextView)findViewById(R.id.health_message_btn);
        vPullToRefresh  =(CommonPullToRefresh)findViewById(R.id.health_message_refresh);
        no_data_layout = (RelativeLayout)findViewById(R.id.health_message_layout);
        // The header is added before the adapter is set in onLoadData2Remote. It counts toward
        // ListView positions but not toward adapter.getCount(), which the paging checks use.
        View view = View.inflate(this,R.layout.include_title_view,null);
        listView.addHeaderView(view);
        botton.setOnClickListener(this);
        no_data_layout.setOnClickListener(this);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);//是否支持下拉刷新
        // Load-more starts enabled. successInfo turns automatic load-more off when a response
        // leaves between 1 and 9 rows.
        vPullToRefresh.setLoadMoreEnable(true);//是否支持上拉加载更多
        vPullToRefresh.setOnLoadMoreListener(this);
        //下拉刷新，上拉加载更多，验证是否是APP第一屏的监听。
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refrshState = 1;
                page = 1;
                mPresenter.getInfo(""+page,mUserId);
            }
        });



    }

    @Override
    protected void onLoadData2Remote() {

        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");

        // No request is sent here; onResume sends the first one after the adapter exists.
        adapter  = new HealthMedicalRecordAdapter(this);
        listView.setAdapter(adapter);

        // Row actions come back through deleteInfo and browseInfo.
        adapter.setCallBack(this);
    }

    @Override
    protected HealthMedicalRecordPresenter onInitLogicImpl() {

        return new HealthMedicalRecordPresenter(this,this);
    }

    @Override
    public void onClick(View v) {

        // The presenter decides what each view id does; both the button and the empty-state layout
        // end up here.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void loadMore() {

        // Advanced before the request; errorInfo steps it back on failure.
        page += 1;
        refrshState = 2;
        mPresenter.getInfo(""+page,mUserId);

    }

    @Override
    public void successInfo(List<Ly_HealthMedicationRecordListEntity> info) {
        hideLoading();

        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            vPullToRefresh.loadMoreComplete(true);
        }
        //判断是否有网络请求的数据需要加载。
        if (info!=null&&info.size() > 0) {
            //默认显示一屏数据列表。当且仅当第一屏加载数据为0时隐藏布局并且提示数据。
            vPullToRefresh.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);


            //数据/刷新数据/加载更多
            if (refrshState == 0 || refrshState == 1) {

                // refreshList replaces the rows on an initial load or refresh, and addList appends
                // a load-more page.
                adapter.refreshList(info);

            } else {

                adapter.addList(info);

            }
        } else {

            // An empty initial load or refresh shows the empty state. An empty load-more page
            // keeps the rows and, when 10 or more are shown, ends load-more with
            // loadMoreComplete(false).
            if (refrshState == 1 || refrshState == 0) {

                vPullToRefresh.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }else{

                if (adapter.getCount() >= 10) {
                    vPullToRefresh.loadMoreComplete(false);
                }

            }

        }

        //10条分页数据限制
        if (adapter.getCount() < 10 && adapter.getCount() > 0) {

            // For example, a first page of 6 rows gives a count of 6, so automatic load-more is
            // turned off and marked finished. With 0 rows, or 10 or more, load-more is enabled
            // again.
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        } else {

            //onresume 自动刷新超过10条重新设置加载更多功能
            vPullToRefresh.setLoadMoreEnable(true);
        }

        // Cleared so that later responses not started by a pull or load-more, such as those from
        // onResume, replace the list.
        refrshState = 0;
    }

    @Override
    public void errorInfo(String error) {
        hideLoading();
        ToastUtils.popUpToast(error);
        // A failure while on page 1 shows the empty-state view instead of the list.
        if (page == 1) {
            vPullToRefresh.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
        }


        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            vPullToRefresh.loadMoreComplete(true);
            // Undoes loadMore's increment so the same page is requested next time.
            page -= 1;
        }
        refrshState = 0;
    }


    @Override
    public void deleteSuccess() {
        showLoading();
        // Reloads from page 1 as a refresh, so successInfo replaces the rows instead of appending
        // to them.
        refrshState =1;
        page = 1;
        mPresenter.getInfo(""+page,mUserId);

    }

    @Override
    public void deleteInfo(final Ly_HealthMedicationRecordListEntity entity ) {

        // Only entries whose hasPower is "1" can be deleted; other entries only show a toast.
        // Confirming the dialog sends the delete with the entry's case manage id and the user id.
        if("1".equals(entity.getHasPower())){
            DialogUtils.showTipsSelectAttentionDialog(this,"确认删除 <big><font color=#ff5454>"+ entity.getCaseName() +
                    "</font></big> 的记录","确认","取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.delete(entity.getCaseManageId(),mUserId);
                }
            },true);

        }else{
            ToastUtils.popUpToast("本条数据非您添加,不可操作");
        }

    }

    @Override
    public void browseInfo(Ly_HealthMedicationRecordListEntity entity) {

        // Browsing is allowed for every entry, whatever its hasPower value; the flag is passed on
        // in the intent with the entry and user id.
        Intent intent = new Intent(this,Ly_MedicalRecordUpdateActivity.class);
        intent.putExtra("listInfo",entity);
        intent.putExtra("userId",mUserId);
        intent.putExtra("hasPower",entity.getHasPower());
        startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen. refrshState is not changed here;
        // it is normally 0, so successInfo replaces the list.
        showLoading();
        page = 1;
        mPresenter.getInfo(""+page,mUserId);



    }
}
