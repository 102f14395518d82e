/*
 * Shows a user's paged list of checkup archive records, with pull-to-refresh and load-more. The
 * user id comes from the launching intent. Each load, whether from resume, pull-down, load-more or
 * tapping the empty view, asks the presenter for one page. The presenter answers through
 * successInfoElse or errorInfo. The shared fields page and refrshState tell those callbacks
 * whether to replace or append rows and which refresh indicator to finish.
 */
package com.talvatia.app.activity.healthmessage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthmessage.TestArchivesAdapter;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.bean.clouddoctor.TestArchivesBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.healthmessage.HealthArchivesConstract;
import com.talvatia.app.presenter.healthmessage.HealthArchivesPresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

public class TestArchivesActivity extends BaseActivity<HealthArchivesPresenter> implements
        HealthArchivesConstract.View, OnLoadMoreListener {

    private RelativeLayout noDate;
    private ListView listView;
    private CommonPullToRefresh vPullToRefresh;
    private TestArchivesAdapter adapter;
    private String mUserId;
    /**
     * One-based page number, sent to the presenter as a string such as "1".
     */
    private int page = 1;
    /**
     * Request mode read by the callbacks: 0 idle or first load, 1 pull-down refresh, 2 load-more.
     */
    private int refrshState = 0;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_archives;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("体检档案");
        mUserId = getIntent().getStringExtra("userId");
        noDate = (RelativeLayout) findViewById(R.id.health_archives_layout);
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.health_archives_refresh);
        listView = (ListView) findViewById(R.id.health_archives_listview);
        TextView text = (TextView) findViewById(R.id.health_archives_text);
        text.setText("抱歉，您还没有添加体检档案!");
        noDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page.
                mPresenter.getInfoElse("" + page, mUserId);
            }
        });

        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts at page 1 so the reply replaces the list instead of
                // appending to it.
                refrshState = 1;
                page = 1;
                mPresenter.getInfoElse("" + page, mUserId);
            }
        });
    }

    @Override
    protected void onLoadData2Remote() {
        adapter = new TestArchivesAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected HealthArchivesPresenter onInitLogicImpl() {
        return new HealthArchivesPresenter(this, this);
    }

    @Override
    public void successInfo(List<HealthRiskAssesssment> list) {

    }

    @Override
    public void successInfoElse(TestArchivesBean bean) {
        hideLoading();
        // Finish whichever indicator started this request; mode 0 has none to stop.
        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            vPullToRefresh.loadMoreComplete(true);
        }

        if (bean.getRows() != null && bean.getRows().size() > 0) {
            vPullToRefresh.setVisibility(View.VISIBLE);
            noDate.setVisibility(View.GONE);
            // Refresh and first load replace the rows; only load-more (mode 2) appends.
            if (refrshState == 0 || refrshState == 1) {
                adapter.setList(bean.getRows());
            } else {
                adapter.addList(bean.getRows());
            }
        } else {
            // An empty page with fewer than 10 rows listed shows the empty layout only for a
            // refresh or first load; with 10 or more listed it marks that no more data exists.
            if (adapter.getCount() < 10) {
                if (refrshState == 1 || refrshState == 0) {
                    vPullToRefresh.setVisibility(View.GONE);
                    noDate.setVisibility(View.VISIBLE);
                }
            } else {
                vPullToRefresh.loadMoreComplete(false);
            }
        }

        // With 1 to 9 rows listed, for example a first page of 7, auto load-more is turned off and
        // marked finished; 0 or at least 10 rows re-enables load-more.
        if (adapter.getCount() < 10 && adapter.getCount() > 0) {
            vPullToRefresh.setAutoLoadMoreEnable(false);
            vPullToRefresh.loadMoreComplete(false);
        } else {
            vPullToRefresh.setLoadMoreEnable(true);
        }
        // Back to idle so the next reply is not treated as load-more.
        refrshState = 0;
    }

    @Override
    public void errorInfo(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
        // A failure on the first page hides the list and shows the empty layout, which retries on
        // tap.
        if (page == 1) {
            vPullToRefresh.setVisibility(View.GONE);
            noDate.setVisibility(View.VISIBLE);
        }
        if (refrshState == 1) {
            vPullToRefresh.refreshComplete();
        } else if (refrshState == 2) {
            // Roll back the increment from loadMore so the next attempt asks for the same page
            // again.
            page--;
            vPullToRefresh.loadMoreComplete(true);
        }
    }

    @Override
    public void loadMore() {
        // Advance first so the request and any rollback in errorInfo act on the new page number.
        page++;
        refrshState = 2;
        mPresenter.getInfoElse("" + page, mUserId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Every return to the screen reloads from page 1 as a refresh, replacing rows loaded
        // earlier.
        page = 1;
        refrshState = 1;
        mPresenter.getInfoElse("" + page, mUserId);
    }
}
