/*
 * One screen serves three kinds of health record lists, chosen by the int type extra. getDate maps
 * type to a request code and sends it with the page and user id. Every load goes through getDate:
 * onResume, pull-to-refresh, load-more and the presenter's getInfoElse callback. The presenter
 * writes the title from type, and the title text is reused for the empty-state message. Row
 * callbacks from HealthMessageAdapter open AddMedicationRecordActivity or
 * Jq_AlterHospitalRecordActivity, each with an int type extra that differs by action. Paging and
 * refresh handling use the same page and refrshState scheme, with a 10-row limit.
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
import com.talvatia.app.activity.healthassessmentfileplan.Jq_AlterHospitalRecordActivity;
import com.talvatia.app.adapter.healthmessage.HealthMessageAdapter;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthmessage.HealthMessageConstract;
import com.talvatia.app.presenter.healthmessage.HealthMessagePresnter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class HealthMessageActivity extends BaseActivity<HealthMessagePresnter> 
        implements View.OnClickListener, HealthMessageConstract.View, OnLoadMoreListener, HealthMessageAdapter.OnClickCallBack {
    /**
     * type defaults to 0 when the extra is missing. getDate sends no request for 0, and the update
     * and browse actions do nothing for it.
     */
    private int type, page = 1;
    private HealthMessageAdapter adapter;
    private TextView textTitle, nullDataText;
    private CommonPullToRefresh vPullToRefresh;
    private ListView listView;
    private String mUserId;
    private RelativeLayout no_data_layout;
    private int refrshState = 0;//什么都不动，1:下拉刷新，2：加载更多


    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_message;
    }

    @Override
    protected void onInitView() {
        // Keeps the title view so the presenter can fill it in later from type.
        textTitle = setDefaultTitle().setLeftTitle("");

        listView = (ListView) findViewById(R.id.health_message_listview);

        TextView button = (TextView) findViewById(R.id.health_message_btn);

        nullDataText = (TextView) findViewById(R.id.health_message_text);


        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.health_message_refresh);

        no_data_layout = (RelativeLayout) findViewById(R.id.health_message_layout);


        // Added before the adapter is set, so it is the list's first position. It does not count
        // toward adapter.getCount().
        View view = View.inflate(this, R.layout.include_title_view, null);
        listView.addHeaderView(view);

        button.setOnClickListener(this);
        no_data_layout.setOnClickListener(this);

        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);//是否支持下拉刷新
        vPullToRefresh.setLoadMoreEnable(true);//是否支持上拉加载更多
        vPullToRefresh.setOnLoadMoreListener(this);
        //下拉刷新，上拉加载更多，验证是否是APP第一屏的监听。
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refrshState = 1;
                page = 1;
                getDate();
            }
        });


    }

    @Override
    protected void onLoadData2Remote() {


        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        type = intent.getIntExtra("type", 0);
        // The title must be set here, before the empty-state message below reads it back.
        mPresenter.setTitle(textTitle, type);
        adapter = new HealthMessageAdapter(this, type);
        listView.setAdapter(adapter);

        adapter.setCallBack(this);

        // The empty-state message repeats whatever title the presenter set.
        nullDataText.setText("抱歉，您还没有添加" + textTitle.getText() + "!");


    }

    @Override
    protected HealthMessagePresnter onInitLogicImpl() {
        return new HealthMessagePresnter(this, this);
    }

    @Override
    public void onClick(View v) {

        // The button and the empty-state layout both route through the presenter by view id.
        mPresenter.onClick(v.getId());
    }

    @Override
    public void getInfoElse() {
        // Reloads with the current page and refrshState, so the result is handled like whichever
        // load was last started.
        getDate();
    }

    @Override
    public void button() {
        mPresenter.getIntent(type, mUserId);
    }


    @Override
    public void successInfo(List<HealthRiskAssesssment> healthRiskAssesssments) {
        hideLoading();

        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            vPullToRefresh.loadMoreComplete(true);
        }
        //判断是否有网络请求的数据需要加载。
        if (healthRiskAssesssments != null && healthRiskAssesssments.size() > 0) {
            //默认显示一屏数据列表。当且仅当第一屏加载数据为0时隐藏布局并且提示数据。
            vPullToRefresh.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.GONE);


            //数据/刷新数据/加载更多
            if (refrshState == 0 || refrshState == 1) {

                // refreshList replaces the rows on an initial load or refresh, and addList appends
                // a load-more page.
                adapter.refreshList(healthRiskAssesssments);

            } else {

                adapter.addList(healthRiskAssesssments);

            }
        } else {

            // An empty initial load or refresh shows the empty state. An empty load-more page
            // keeps the rows and, when 10 or more are shown, ends load-more with
            // loadMoreComplete(false).
            if (refrshState == 1 || refrshState == 0) {
                vPullToRefresh.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            } else {
                if (adapter.getCount() >= 10) {
                    vPullToRefresh.loadMoreComplete(false);
                }
            }

        }

        //10条分页数据限制
        if (adapter.getCount() < 10 && adapter.getCount() > 0) {

            // For example, 4 rows turn automatic load-more off and mark it finished. 0 rows, or 10
            // or more, enable load-more again.
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        } else {

            //onresume 自动刷新超过10条重新设置加载更多功能
            vPullToRefresh.setLoadMoreEnable(true);
        }

        // Cleared so responses from onResume or getInfoElse are handled as initial loads.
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
            // Undoes loadMore's increment so the failed page is requested again.
            page = page - 1;
        }
        refrshState = 0;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so edits made in the screens opened below appear
        // when the user comes back.
        showLoading();
        page = 1;
        getDate();
    }

    private void getDate() {
        // Only types 7, 8 and 9 send a request; any other type sends nothing.
        if (type == 7) {
            //用药记录接口
            mPresenter.getInfo(page, "510004", mUserId);
        } else if (type == 8) {
            //就诊记录接口
            mPresenter.getInfo(page, "520004", mUserId);
        } else if (type == 9) {
            mPresenter.getInfo(page, "530000", mUserId);
        }

    }

    @Override
    public void loadMore() {
        // successInfo reads refrshState when the response arrives, and getDate reads the raised
        // page.
        refrshState = 2;
        page = page + 1;
        getDate();

    }

    @Override
    public void updateInfo(HealthRiskAssesssment healthRiskAssesssment) {

        // Editing requires hasPower "1". Type 8 opens the hospital record screen with type 1. Type
        // 7 opens the medication screen with type 2 and also passes the hasPower flag. Other types
        // do nothing.
        String hasPower = healthRiskAssesssment.getHasPower();

        if (type == 8) {

            if ("1".equals(hasPower)) {
                Intent intent = new Intent(this, Jq_AlterHospitalRecordActivity.class);
                intent.putExtra("entity", healthRiskAssesssment);
                intent.putExtra("type", 1);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
            } else {
                ToastUtils.popUpToast("本条数据非您添加,不可操作");
            }


        } else if (type == 7) {


            if ("1".equals(hasPower)) {
                Intent intent = new Intent(this, AddMedicationRecordActivity.class);
                intent.putExtra("entity", healthRiskAssesssment);
                intent.putExtra("type", 2);
                intent.putExtra("userId", mUserId);
                intent.putExtra("hasPower", hasPower);
                startActivity(intent);
            } else {
                ToastUtils.popUpToast("本条数据非您添加,不可操作");
            }


        }

    }

    @Override
    public void browseInfo(HealthRiskAssesssment healthRiskAssesssment) {


        // There is no hasPower check here. The type extras are swapped relative to updateInfo:
        // type 8 sends 2, and type 7 sends 1 together with the user id.
        if (type == 8) {

            Intent intent = new Intent(this, Jq_AlterHospitalRecordActivity.class);
            intent.putExtra("entity", healthRiskAssesssment);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (type == 7) {

            Intent intent = new Intent(this, AddMedicationRecordActivity.class);
            intent.putExtra("entity", healthRiskAssesssment);
            intent.putExtra("type", 1);
            intent.putExtra("userId", mUserId);
            startActivity(intent);
        }

    }

    @Override
    public void cobyInfo(HealthRiskAssesssment healthRiskAssesssment) {

        // Opens the medication screen with type 3 for every list type, with no hasPower check.
        Intent intent = new Intent(this, AddMedicationRecordActivity.class);
        intent.putExtra("entity", healthRiskAssesssment);
        intent.putExtra("type", 3);
        intent.putExtra("userId", mUserId);
        startActivity(intent);
    }

}
