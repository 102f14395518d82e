/*
 * Shows a paged list of health experts with pull-to-refresh and load-more, ten rows per request
 * through the presenter's getInfo. onResume and a pull-down reset page to 1 before requesting,
 * while scrolling to the end increments it. The presenter then answers through successInfo,
 * errorInfo, showNoMoreData or showEmptyPage. The shared page field decides whether successInfo
 * replaces the adapter's rows (page 1) or appends them. The "no more data" footer is shown, and
 * load-more switched off, when a first page holds fewer than 10 rows or when showNoMoreData is
 * called.
 */
package com.talvatia.app.activity.healthservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvatia.app.R;
import com.talvatia.app.adapter.healthservice.HealthExpertsAdapter;
import com.talvatia.app.bean.service.HealthExpertsBean;
import com.talvatia.app.presenter.healthservice.HealthExpertsConstract;
import com.talvatia.app.presenter.healthservice.HealthExpertsPresenter;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 健康专家列表
 */
public class HealthExpertsActivity extends BaseActivity<HealthExpertsPresenter> implements HealthExpertsConstract.View,
        HealthExpertsAdapter.HealthCallBack, XListView.IXListViewListener {

    /**
     * 1-based page index sent with every request; successInfo reads it to choose replace or
     * append, so it must be set before getInfo is called.
     */
    private int page = 1;
    /**
     * Page size, sent to the presenter as a string; the short-page check in successInfo uses the
     * literal 10, not this field.
     */
    private int num = 10;

    private XListView mListView;
    private HealthExpertsAdapter adapter;
    private RelativeLayout no_data_layout;
    private RelativeLayout vFooter;

    @Override
    protected void onInitView() {
        // 初始化界面
        setDefaultTitle("健康专家");
        no_data_layout = bindView(R.id.no_data_layout);
        mListView = (XListView) findViewById(R.id.health_experts_ListView);
        mListView.setPullRefreshEnable(true);//下拉刷新
        mListView.setPullLoadEnable(true);//上拉加载
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        // The footer is added once and kept hidden; only showNoMoreData and a short first page
        // make it visible.
        View inflate = View.inflate(HealthExpertsActivity.this, R.layout.no_more_data, null);
        vFooter = (RelativeLayout) inflate.findViewById(R.id.re_footer);
        mListView.addFooterView(inflate);
        vFooter.setVisibility(View.GONE);
    }

    @Override
    protected void onLoadData2Remote() {
        // Every presenter callback uses adapter, so it has to exist before the first response
        // arrives.
        adapter = new HealthExpertsAdapter(HealthExpertsActivity.this);
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        adapter.setCallBack(this);
    }

    @Override
    protected HealthExpertsPresenter onInitLogicImpl() {
        return new HealthExpertsPresenter(this, this);
    }

    @Override
    public void successInfo(HealthExpertsBean bean) {
        // Load-more is switched back on first so a refresh undoes an earlier end-of-data state; a
        // short first page switches it off again below.
        mListView.setPullLoadEnable(true);
        vFooter.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        no_data_layout.setVisibility(View.GONE);
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
        hideLoading();
        if (page == 1) {
            adapter.setList(bean.getRows());
            // Example: a first page of 7 rows gives 7 < 10, so load-more is disabled and the
            // footer shown; later pages are appended without this check.
            if (bean.getRows().size() < 10) {
                mListView.setPullLoadEnable(false);
                vFooter.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addList(bean.getRows());
        }
    }

    @Override
    public void errorInfo(String s) {
        hideLoading();
        // On error the whole list is hidden, not just emptied, so it stays gone until a later
        // load succeeds.
        mListView.setVisibility(View.GONE);
        no_data_layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.popUpToast(s);
        }
    }

    @Override
    public void showNoMoreData() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        mListView.setPullLoadEnable(false);
        vFooter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyPage() {
        hideLoading();
        // Drops any rows left from earlier loads; the list view's own visibility is not changed
        // here.
        adapter.setList(new ArrayList<>());
        no_data_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshBack() {
        // Unlike onRefresh, this path also shows the loading indicator.
        showLoading();
        page = 1;
        mPresenter.getInfo("", page, num + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the initial load happens here; it always
        // reloads from page 1 so the list is replaced rather than appended to.
        refreshBack();
    }


    @Override
    public int setLayoutResource() {
        return R.layout.activity_health_experts;
    }

    /**
     * 获取当前日期时间
     *
     * @return 返回当前日期时间
     */
    private String getTime() {
        // Builds the timestamp shown as the last refresh time in the pull-down header.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
        return simpleDateFormat.format(new Date());
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getInfo("", page, num + "");
    }

    @Override
    public void onLoadMore() {
        // errorInfo does not undo this increment, so the next load-more asks for the page after
        // the failed one.
        page++;
        mPresenter.getInfo("", page, num + "");
    }
}
