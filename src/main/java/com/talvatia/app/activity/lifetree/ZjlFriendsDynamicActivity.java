/*
 * Shows the friends' feed of posts grouped by time, with the same page-and-merge scheme as the
 * user's own feed. Pull-to-refresh reloads page 1, and load-more fetches the next page, but
 * load-more starts off and is switched on only after a first page with at least ten items. A
 * loading overlay opens with the first request and each callback closes it. Each response ends
 * only the indicator for its request type: refresh for page 1, load-more for later pages.
 * Same-time groups on either side of a page border are joined into one group.
 */
package com.talvatia.app.activity.lifetree;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.healthsquare.ZjlDynamicAdapter;
import com.talvatia.app.bean.square.DynamicEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友动态
 */
public class ZjlFriendsDynamicActivity extends BaseActivity {

    private RelativeLayout no_data_layout;
    private List<DynamicEntity.ROWSBean> dynamics = new ArrayList<>();
    private CommonPullToRefresh vPullToRefresh;
    private CommonAdapter adapter;

    private int rows = 20;
    private int page = 1;
    /**
     * Item count across loaded groups; it is reset to 0 on each page-1 load before the new page is
     * added.
     */
    private int num_total;


    public static void jumpTo(Context context) {
        context.startActivity(new Intent(context, ZjlFriendsDynamicActivity.class));
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_friends_dynamic;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("好友动态");
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.list_view_frame);
        vPullToRefresh.autoRefresh(false);
        // Off until the first page shows whether there are enough items to need more pages.
        vPullToRefresh.setLoadMoreEnable(false);
        vPullToRefresh.setPullToRefresh(true);
        ListView mDynamicListView = (ListView)
                findViewById(R.id.lv_dynamic_list);
        View headerView = View.inflate(this, R.layout.include_title_view, null);
        // The header row sits above the adapter's rows, so list positions are shifted by one
        // compared with the dynamics index.
        mDynamicListView.addHeaderView(headerView);
        no_data_layout = (RelativeLayout) findViewById(R.id.no_data_layout);
        adapter = new ZjlDynamicAdapter(this, 1, dynamics, R.layout.item_friends_dynamic_view);
        mDynamicListView.setAdapter(adapter);
        showLoading();
        onLoadFriendsDynamic2Remote();
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Load-more is left as it is here; the page-1 branch further down decides it
                // again.
                page = 1;
                onLoadFriendsDynamic2Remote();
            }

        });
        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                onLoadFriendsDynamic2Remote();
            }
        });
    }

    private void onLoadFriendsDynamic2Remote() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("isGroup",1);
            object.put("userId",PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771008", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                // Only the indicator matching the request type is ended, chosen by the current
                // page.
                if(page==1){
                    vPullToRefresh.refreshComplete();
                }else{
                    vPullToRefresh.loadMoreComplete(true);
                }

                List<DynamicEntity.ROWSBean > rows = new Gson().fromJson(result, DynamicEntity.class).getROWS();
                // An empty later page ends paging. An empty first page shows the no-data view,
                // skips the block below and leaves any earlier items in the list.
                if ((rows == null || rows.size() == 0) ) {
                    if(page>1){
                        showNoMoreData();
                        return;
                    }else{
                      no_data_layout.setVisibility(View.VISIBLE);
                    }
                }
                if ( rows != null && rows.size() != 0) {
                    vPullToRefresh.setVisibility(View.VISIBLE);
                    // Merging applies only to later pages, because a page-1 load clears the list
                    // just after. Example: last group T with 4 items and new first group T with 1
                    // become one T group with 5 items.
                    if (dynamics != null && dynamics.size() != 0&&page>1) {
                        DynamicEntity.ROWSBean dynamicLast = dynamics.get(dynamics.size() - 1);
                        DynamicEntity.ROWSBean dynamicFirst =  rows.get(0);
                        if (dynamicLast.getTime().equals(dynamicFirst.getTime())) {
                            dynamicLast = dynamics.remove(dynamics.size() - 1);
                            dynamicFirst = rows.remove(0);
                            DynamicEntity.ROWSBean t = new DynamicEntity.ROWSBean();
                            List<DynamicEntity.ROWSBean.ListBean> listBeen = new ArrayList<>();
                            listBeen.addAll(dynamicLast.getList());
                            listBeen.addAll(dynamicFirst.getList());
                            t.setTime(dynamicLast.getTime());
                            t.setList(listBeen);
                            dynamics.add(t);
                        }
                    }else{
                        vPullToRefresh.setVisibility(View.VISIBLE);
                    }
                    // Clearing after the merge check means the merge never looks at the old list
                    // on a refresh.
                    if (page == 1) {
                        dynamics.clear();
                        num_total=0;
                    }
                    dynamics.addAll( rows);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < rows.size(); i++) {
                        DynamicEntity.ROWSBean mm=rows.get(i);
                        List<DynamicEntity.ROWSBean.ListBean> pb=mm.getList();
                        if(pb!=null&&pb.size()>0){
                            int size=pb.size();
                            num_total+=size;
                        }
                    }
                    // Example: a first page with 12 items switches load-more on; one with 7
                    // switches both load-more and auto load-more off.
                    if(page==1){
                        if(num_total<10){
                            vPullToRefresh.setAutoLoadMoreEnable(false);
                            vPullToRefresh.setLoadMoreEnable(false);
                        }else{
                            vPullToRefresh.setLoadMoreEnable(true);
                        }
                    }


                }
             hideLoading();
            }

            @Override
            public void onFail() {
                hideLoading();
                onLoadFailed();
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                hideLoading();
                onLoadFailed();
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }


        });
    }


    /**
     * Shared by both failure callbacks: ends the indicator of the request type, and a failed
     * load-more rolls page back so the next pull asks for it again.
     */
    private void onLoadFailed() {
        // A failure on page 1 ends the refresh indicator, while a failed later page steps back one
        // page.
        if(page==1){
            vPullToRefresh.refreshComplete();
        }else{
            page--;
            vPullToRefresh.loadMoreComplete(true);
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    public void showNoMoreData() {
        // Called only for an empty later page, so earlier items stay visible, the no-data view
        // stays hidden and load-more closes.
        hideLoading();
        no_data_layout.setVisibility(View.GONE);
        vPullToRefresh.loadMoreComplete(false);
        vPullToRefresh.setLoadMoreEnable(false);
    }
}
