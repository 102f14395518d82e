/*
 * Shows the user's red-packet records in a paged list with pull-to-refresh and load-more.
 * onInitView wires the views, then initData posts userId, page and rows to the API. onSuccess
 * parses the reply into RedPacketBean and either replaces or appends rows, depending on mPage.
 * mPage is shared state: refresh resets it to 1, load-more increments it before the request, and a
 * failed request steps it back.
 */
package com.talvatia.app.activity.redpacket;

import android.view.View;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.ReceiveRedbAdapter;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class RedPacketDetailActivity extends BaseActivity {

    private View mNoDataView;
    private CommonPullToRefresh mPtrClassic;
    private CommonAdapter<RedPacketBean.ROWSBean> mAdapter;
    /**
     * One-based page index sent with every request. A value of 1 means replace the adapter
     * contents; anything higher means append.
     */
    private int mPage = 1;
    /**
     * Page size sent as the rows parameter.
     */
    private int mRows = 10;
    @Override
    protected void onInitView() {
        setDefaultTitle("红包明细");
        mNoDataView = findViewById(R.id.redpacket_no_data);
        mPtrClassic = (CommonPullToRefresh) findViewById(R.id.list_view_frame);
        ListView listView = (ListView) findViewById(R.id.lv_red_pakcet);
        // The adapter's item layout and binding live in ReceiveRedbAdapter. This activity only
        // hands it rows through refreshDatas and addMoreDatas.
        mAdapter = new ReceiveRedbAdapter(RedPacketDetailActivity.this, R.layout.item_receive_redb_view);
        listView.setAdapter(mAdapter);

        // The listeners must be installed before initData, so the first response can call
        // refreshComplete and loadMoreComplete on a configured view.
        initCommonPullToRefresh();
        initData();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_red_packet_detail;
    }

    private void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", PrefUtilsData.getUserId());
            // Both paging values go out as strings, not JSON numbers.
            jsonObject.put("page", mPage + "");
            jsonObject.put("rows", mRows + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771016", jsonObject.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                try {
                    RedPacketBean bean = new Gson().fromJson(result, RedPacketBean.class);
                    // A TOTAL of 0 shows the no-data view and leaves the adapter as it was.
                    if (bean.getTOTAL() == 0){
                        setDataOrNoData(false);
                    }else{
                        ArrayList<RedPacketBean.ROWSBean> data = bean.getROWS();
                        if (data != null) {
                            // When the response arrives, mPage already holds the page just
                            // requested, so page 1 replaces the list and later pages add to it.
                            if (mPage == 1) {
                                mAdapter.refreshDatas(bean.getROWS());
                            } else {
                                mAdapter.addMoreDatas(bean.getROWS());
                            }
                            // Passes the adapter's total row count after the merge, not the size
                            // of this page, so the end check covers every page loaded so far.
                            refreshOrLoadMoreComplete(mAdapter.getCount(), bean.getTOTAL());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setDataOrNoData(false);
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
                onRequestFailed();
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
                onRequestFailed();
            }
        });
    }

    /**
     * Ends the refresh and load-more indicators after a failed request and restores the page
     * index so the same page is requested again.
     */
    private void onRequestFailed() {
        // loadMore incremented mPage before sending the request, so the page is stepped back here
        // and the next load-more asks for the same page again. Page 1 is never decremented below
        // 1.
        if (mPage > 1) {
            mPage--;
        }
        mPtrClassic.refreshComplete();
        // Load-more stays available after a failure only if some rows are already shown.
        mPtrClassic.loadMoreComplete(mAdapter.getCount() > 0);
    }

    /**
     * 初始化下拉刷新和加载更多
     */
    private void initCommonPullToRefresh() {
        mPtrClassic.autoRefresh(false);
        mPtrClassic.setLoadMoreEnable(true);
        mPtrClassic.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from the first page, so the response replaces the whole
                // list.
                mPage = 1;
                initData();
            }
        });
        mPtrClassic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number rises before the request. onRequestFailed undoes this if the
                // request fails.
                mPage++;
                initData();
            }
        });
    }



    /**
     * Decides whether more pages remain once a response is applied. For example, with total 25 and
     * 10 rows per page: after page 1 the count is 10, which is less than 25, so load-more stays
     * on; after page 3 the count is 25, so it turns off. A count under 10, such as 7 of 7, turns
     * it off directly.
     */
    private void refreshOrLoadMoreComplete(int listSize, int total) {
        mPtrClassic.refreshComplete();
        if (listSize < 10) {
            mPtrClassic.loadMoreComplete(false);

        } else {
            if(listSize >= total){
                mPtrClassic.loadMoreComplete(false);

            }else if(listSize < total){
                mPtrClassic.loadMoreComplete(true);
            }
        }
    }

    /**
     * 设置有数据或无数据状态
     */
    private void setDataOrNoData(boolean hasData) {
        // The empty view and the list frame swap visibility, so exactly one of them is shown.
        mNoDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        mPtrClassic.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }
}
