/*
 * Shows a paged list of one user's health archive entries, built by merging three sublists from
 * each response into one list for HealthArchivesAdapter. onLoadData2Remote reads the user id from
 * the intent, creates the adapter and requests page 1. Pull-to-refresh resets page to 1, and
 * load-more advances it. page and refrshState are shared between the code that starts a request
 * and the callbacks. The callback uses refrshState to pick which spinner to stop and whether to
 * replace or append rows. Load-more is switched on only once the adapter holds at least 10 rows.
 */
package com.talvatia.app.activity.healthmessage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthmessage.HealthArchivesAdapter;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.TestArchivesBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthmessage.HealthArchivesConstract;
import com.talvatia.app.presenter.healthmessage.HealthArchivesPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthArchivesActivity  extends BaseActivity<HealthArchivesPresenter>
        implements HealthArchivesConstract.View,OnLoadMoreListener {


    /**
     * 1-based page number, sent as a string. loadMore raises it, refresh resets it, and errorInfo
     * steps it back after a failed load-more.
     */
    private  int page = 1;
    private CommonPullToRefresh vPullToRefresh;
    private   ListView  listView ;
    private HealthArchivesAdapter adapter;
    private int refrshState = 0;//什么都不动，1:下拉刷新，2：加载更多
    private RelativeLayout noDate;
    private String  mUserId;
    /**
     * Rows gathered across pages. The list is cleared only when a page-1 response arrives, so
     * later pages are appended to what is already here.
     */
    private List<HealthRiskAssesssment.PersonList> list1 = new ArrayList<>();


    @Override
    protected void onInitView() {
        setDefaultTitle("健康档案");
        noDate = (RelativeLayout)findViewById(R.id.health_archives_layout);
        vPullToRefresh  =(CommonPullToRefresh)findViewById(R.id.health_archives_refresh);
        listView = (ListView)findViewById(R.id.health_archives_listview);
        noDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state view retries with the current page. refrshState is left
                // unchanged, so the result is handled as an initial load unless a pull or
                // load-more is still pending.
                mPresenter.getInfo(""+page,mUserId);
            }
        });
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);//是否支持下拉刷新
        // Load-more starts off; successInfo turns it on once 10 or more rows are shown.
        vPullToRefresh.setLoadMoreEnable(false);//是否支持上拉加载更多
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

        // Every getInfo call in this class passes mUserId, so it is read before the first request
        // below.
        mUserId = getIntent().getStringExtra("userId");

        // successInfo calls methods on adapter, so it must exist before any response arrives.
        adapter  = new HealthArchivesAdapter(this);
        listView.setAdapter(adapter);

        showLoading();
        mPresenter.getInfo(""+page,mUserId);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected HealthArchivesPresenter onInitLogicImpl() {
        return new HealthArchivesPresenter(this,this);
    }

    @Override
    public void loadMore() {

        // The page is raised before the request. If the request fails, errorInfo lowers it again,
        // so the next load-more asks for the same page.
        page += 1;
        refrshState = 2;
        mPresenter.getInfo(""+page,mUserId);
        //和服务端交互--访问下一页的数据

    }
    @Override
    public void successInfo(List<HealthRiskAssesssment> date1) {
        hideLoading();
        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            vPullToRefresh.loadMoreComplete(true);
        }
        //判断是否有网络请求的数据需要加载。
        if (date1!=null&&date1.size() > 0) {

            // A page-1 response replaces everything gathered so far.
            if(page == 1){ list1.clear();}

            // The response is read by position: element 0 gives person rows, element 2 maternal
            // rows and element 1 child rows. They are appended in that order, so the list runs
            // person, then maternal, then child.
            list1.addAll(date1.get(0).getPerson());
            list1.addAll(date1.get(2).getMaternal());
            list1.addAll(date1.get(1).getChild());


            //默认显示一屏数据列表。当且仅当第一屏加载数据为0时隐藏布局并且提示数据。
            if (list1.size() > 0) {
                //有数据
                vPullToRefresh.setVisibility(View.VISIBLE);
                noDate.setVisibility(View.GONE);

            } else {
                //若是第一屏数据加载为0，则提示无数据。

                vPullToRefresh.setVisibility(View.GONE);
                noDate.setVisibility(View.VISIBLE);
            }

            //数据/刷新数据/加载更多
            if (refrshState == 0 || refrshState == 1) {

                // Both setList and addList receive the whole list1, not just the new rows. The
                // person and maternal counts passed with it come from this response only.
                adapter.setList(list1,date1.get(0).getPerson().size(),date1.get(2).getMaternal().size());

            } else {

                adapter.addList(list1,date1.get(0).getPerson().size(),date1.get(2).getMaternal().size());

            }
        } else {

            // An empty response shows the empty state only on an initial load or refresh, and only
            // when fewer than 10 rows are shown. An empty load-more page leaves the list as it is.
            if (adapter.getCount() < 10 && (refrshState == 1 || refrshState == 0)) {

                vPullToRefresh.setVisibility(View.GONE);
                noDate.setVisibility(View.VISIBLE);
            }

        }

        //10条分页数据限制
        if (adapter.getCount() >= 10) {

            // For example, with 12 rows load-more is enabled, and with 7 rows it stays off.
            vPullToRefresh.setLoadMoreEnable(true);
        } else {

            vPullToRefresh.setLoadMoreEnable(false);
        }
        // Reset so the next response that no pull or load-more started, such as an empty-state
        // retry, is handled as an initial load.
        refrshState = 0;

    }

    /**
     * Responses delivered through this callback are ignored by this screen.
     */
    @Override
    public void successInfoElse(TestArchivesBean bean) {

    }

    @Override
    public void errorInfo(String error) {

        hideLoading();
        ToastUtils.popUpToast(error);
        // A failure while on page 1 replaces the list with the empty-state view, which can be
        // tapped to retry.
        if (page == 1) {
            vPullToRefresh.setVisibility(View.GONE);
            noDate.setVisibility(View.VISIBLE);
        }


        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            // Undoes loadMore's increment, so the failed page is requested again next time.
            page--;
            vPullToRefresh.loadMoreComplete(true);
        }
    }
}
