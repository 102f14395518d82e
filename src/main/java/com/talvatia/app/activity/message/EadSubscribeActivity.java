/*
 * Lists the articles of one shop, identified by the "eaid" extra. A logged-in user can subscribe
 * or unsubscribe from a title bar button, like articles and open them. Pages of rows from
 * EadSubscribePresenter are appended to mListArticlesDataAll, and resetListData shows that list
 * reversed, so each newly loaded page appears above the rows already shown and is reached by
 * pulling down. Subscription state is fetched in every onResume and sets both the button text and
 * whether a pull loads the next page or restarts at page one. Leaving by the title back action or
 * the back key first posts a message_refresh event.
 */
package com.talvatia.app.activity.message;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.adapter.healthmessage.EadSubscribleAdapter;
import com.talvatia.app.bean.message.MessageArticlesBean;
import com.talvatia.app.bean.message.MessageEadDetailBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.message.EadSubscribeConstract;
import com.talvatia.app.presenter.message.EadSubscribePresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.DisUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EadSubscribeActivity extends BaseActivity<EadSubscribePresenter>
        implements EadSubscribeConstract.View, EadSubscribleAdapter.CallBackKnowId,
        View.OnClickListener, EadSubscribleAdapter.CallBackBean, AdapterView.OnItemClickListener {
    private TextView vRightTxt, vEadName;
    private TextView vCancelSubscribe;
    private CommonPullToRefresh vPullToRefresh;
    private RelativeLayout vNoData;
    private ListView vEadListView;
    private String mShopName;// 存放店铺的名称
    private List<MessageArticlesBean.RowsBean> mListArticles;
    /**
     * 用于存放加载之前的数据，在加载时将所有数据组装起来
     */
    private List<MessageArticlesBean.RowsBean> mListArticlesDataAll = new ArrayList<>();
    private EadSubscribleAdapter mAdapter;
    /**
     * Shop id from the "eaid" extra, sent with every presenter call.
     */
    private String mEaId;
    /**
     * Set from the shop detail or from a subscribe or unsubscribe result. When false, a pull
     * reloads page 1 instead of the next page.
     */
    private boolean mSubscribe;
    private boolean mIsDetailFinish;
    /**
     * True only until the first non-empty load; it decides the scroll position set after each
     * load.
     */
    private boolean mIsFirst = true;
    /**
     * One-based page number, sent as text with each article request.
     */
    private int page = 1;
    /**
     * Each request asks for this many rows per page.
     */
    private int rows = 5;

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        mEaId = intent.getStringExtra("eaid");
        mShopName = intent.getStringExtra("shopName");
        vRightTxt = setDefaultTitle(mShopName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FirstEvent("message_refresh"));
                finish();
            }
        }).addRightTextButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text holds the state: "取消订阅" (unsubscribe) sends a cancel
                // request, "订阅" (subscribe) sends a subscribe request, and the initial empty text
                // does nothing.
                if (vRightTxt.getText().toString().trim().equals("取消订阅")) {
                    mPresenter.cancelSubscribe(mEaId);
                } else if (vRightTxt.getText().toString().trim().equals("订阅")) {
                    mPresenter.againSubscrible(mEaId);
                }
            }
        });
        // Hidden for guests, as again in updateSubscible.
        if (!PrefUtilsData.getIsLogin()) {
            vRightTxt.setVisibility(View.GONE);
        } else {
            vRightTxt.setVisibility(View.VISIBLE);
        }
        vNoData = bindView(R.id.no_data_layout);
        vEadListView = bindView(R.id.lv_list);
        vPullToRefresh = bindView(R.id.list_view_frame);
        vPullToRefresh.autoRefresh(false);
        // Load-more is off, so further pages come only from pulling down.
        vPullToRefresh.setLoadMoreEnable(false);
        vPullToRefresh.setPullToRefresh(true);
        mAdapter = new EadSubscribleAdapter(this, mListArticles);
        vEadListView.setAdapter(mAdapter);
        vEadListView.setOnItemClickListener(this);
        mAdapter.setCallBack(this);
        mAdapter.setCallBackBean(this);
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Subscribed users page forward, so a pull after page 1 requests page 2; otherwise
                // each pull requests page 1 again.
                if (mSubscribe) {
                    page++;
                } else {
                    page = 1;
                }
                mPresenter.loadEadArticles("" + page, "" + rows, mEaId);
            }
        });
        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });


    }

    @Override
    protected void onLoadData2Remote() {
        showLoading();
        // The first page request; pulls and like results repeat the same call.
        mPresenter.loadEadArticles("" + page, "" + rows, mEaId);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_ead_subscribe;
    }

    @Override
    protected EadSubscribePresenter onInitLogicImpl() {
        return new EadSubscribePresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the subscription state each time the screen returns to the front, for example
        // after an article detail screen.
        mPresenter.loadEadMeaasge(mEaId);
    }

    @Override
    public void loadArticlesDataSuc(MessageArticlesBean model) {
        hideLoading();
        vNoData.setVisibility(View.GONE);
        vPullToRefresh.refreshComplete();
        mListArticles = model.getRows();
        // An empty or missing first page shows the empty view. Otherwise page 1 replaces the
        // accumulated rows and later pages are appended.
        if ((mListArticles == null || mListArticles.size() == 0) && page == 1) {
            showEmptyPage();
        } else {
            if (page == 1) {
                /**
                 * 如果加载的是第一页
                 */
                mListArticlesDataAll.clear();
            }
            mListArticlesDataAll.addAll(mListArticles);
            // The adapter gets the reversed copy, so the newest page sits at the top.
            mAdapter.setData(resetListData(mListArticlesDataAll));
            // Once the first load is over, a page 1 result scrolls to the top while
            // mIsDetailFinish is false. Every other result keeps the previously top row in view.
            if (page == 1 && !mIsFirst && !mIsDetailFinish) {
                vEadListView.setSelection(0);
            } else {
                // Selecting the count of new rows keeps the old top row in view. After page 2 with
                // 5 rows the reversed list has 10 entries, with the new rows at 0–4, so position 5
                // is the old first row.
                vEadListView.setSelection(mListArticles.size());
            }
            if (!mIsFirst) {
                // Shifts the list by 50 dp after a 200 ms delay on the main thread, once the first
                // load is done.
                vEadListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vEadListView.smoothScrollBy(-DisUtil.dp2px(EadSubscribeActivity.this, 50), 0);
                    }
                }, 200);
            }
            // 滚动到第一个位置下面用于刷新的所需
            if (mIsFirst) {
                vEadListView.setSelection(mListArticles.size());
            }
            mIsFirst = false;
        }
    }

    @Override
    public void thumbsUpOrOutSuc(String message) {
        ToastUtils.popUpToast(message);
        // The current page is loaded again, so its rows from the last load make way for it.
        if (mListArticles != null) {
            mListArticlesDataAll.removeAll(mListArticles);
        }
        mPresenter.loadEadArticles("" + page, "" + rows, mEaId);
    }

    @Override
    public void thumbsUpOrOutFail(String errorMsg) {
        ToastUtils.popUpToast(errorMsg);
    }

    @Override
    public void loadEadMessageSuc(MessageEadDetailBean model) {
        mSubscribe = model.getShopInfoMap().isSubscribe();
        updateSubscible(model.getShopInfoMap().isSubscribe());
    }

    @Override
    public void loadSubscribleSuc(String message) {
        // Unsubscribe succeeded, so later pulls restart at page 1.
        mSubscribe = false;
        updateSubscible(mSubscribe);
        ToastUtils.popUpToast(message);
    }

    @Override
    public void loadSubscribleFail(String message) {
        ToastUtils.popUpToast(message);
    }

    @Override
    public void againSubscribleSuc(String message) {
        // Subscribed again, so later pulls page forward.
        mSubscribe = true;
        updateSubscible(mSubscribe);
        ToastUtils.popUpToast(message);
    }

    @Override
    public void againSubscribleFail(String message) {


    }

    public void showEmptyPage() {
        vNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCallBackListner(MessageArticlesBean.RowsBean bean) {
        // A value of "0" from getThumbsUpOrDown sends "1" to like; any other value sends "-1" to
        // undo it. Both use the knowledge_praise type with the current user id.
        if ("0".equals(bean.getThumbsUpOrDown())) {
            mPresenter.thumbsUpOrOut(bean.getKnowId(), "1", "knowledge_praise", PrefUtilsData.getUserId());
        } else {
            mPresenter.thumbsUpOrOut(bean.getKnowId(), "-1", "knowledge_praise", PrefUtilsData.getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Runs after every change of subscription state: false shows the subscribe label and true
     * shows the unsubscribe label.
     */
    public void updateSubscible(boolean bool) {
        if (!PrefUtilsData.getIsLogin()) {
            vRightTxt.setVisibility(View.GONE);
        } else {
            vRightTxt.setVisibility(View.VISIBLE);
        }
        if (!bool) {
            vRightTxt.setText("订阅");
        } else {
            vRightTxt.setText("取消订阅");
        }
    }

    @Override
    public void setCallBackBeanListner(MessageArticlesBean.RowsBean bean) {
        String knowId = bean.getKnowId();
        Intent intent = new Intent(EadSubscribeActivity.this, EadSubscribleDetailActivity.class);
        intent.putExtra("knowId", knowId);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts message_refresh like the title back action and finishes; super.onKeyDown is
        // skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new FirstEvent("message_refresh"));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index listDataNew, the same reversed list handed to the adapter, so a tap maps
        // to the row shown. Nothing happens before the first load fills it.
        if (listDataNew != null && listDataNew.size() > 0) {
            String knowId = listDataNew.get(position).getKnowId();
            Intent intent = new Intent(EadSubscribeActivity.this, EadSubscribleDetailActivity.class);
            intent.putExtra("knowId", knowId);
            intent.putExtra("shopName", mShopName);
            startActivity(intent);
        }
    }

    /**
     * The latest reversed copy given to the adapter, replaced on every call to resetListData.
     */
    private List<MessageArticlesBean.RowsBean> listDataNew;

    public List<MessageArticlesBean.RowsBean> resetListData(List<MessageArticlesBean.RowsBean> list) {
        listDataNew = new ArrayList<>();
        // Walks from the last index down, so rows [a, b, c] become [c, b, a]; the input list is
        // left unchanged.
        for (int mLastIndex = list.size() - 1; mLastIndex >= 0; mLastIndex--) {
            listDataNew.add(list.get(mLastIndex));
        }
        return listDataNew;
    }

}
