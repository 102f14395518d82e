/*
 * Shows the signed-in user's own feed of posts, grouped by time, under a header with their name,
 * avatar and the health value passed in the intent. initView wires the views, shows a refresh
 * dialog and sends the first request. Pull-to-refresh sets page to 1 and load-more adds one; both
 * then call onLoadFriendsDynamic2Remote. That method posts the page query and merges the reply
 * into the shared dynamics list, which the adapter reads. When the last group on screen and the
 * first group of a new page have the same time, the two are joined into one group so no time
 * header repeats. Both failure callbacks go through onLoadFailed.
 */
package com.talvatia.app.activity.lifetree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.app.R;
import com.talvatia.app.adapter.CommonAdapter;
import com.talvatia.app.adapter.healthsquare.ZjlDynamicAdapter;
import com.talvatia.app.bean.square.DynamicEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicsAcitviy extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Backing list for the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must never be replaced with another list.
     */
    private List<DynamicEntity.ROWSBean> dynamics = new ArrayList<>();
    private CommonPullToRefresh vPullToRefresh;
    private CommonAdapter adapter;
    private ListView mDynamicListView;
    private RelativeLayout noData;
    /**
     * Page size sent as "rows" with every request.
     */
    private int rows = 20;
    /**
     * One-based page index; page 1 means a fresh load that replaces the list, and anything higher
     * appends.
     */
    private int page = 1;
    private Dialog dialog;
    private RoundedImageView cvHeaderPho;
    private ProgressBar pbHealthProgressbar;
    private TextView tvProgress;
    private TextView tvName;
    private float healthProgress;
    private TextView tv_health_score_tree;
    private ImageView activity_title_iv_back;
    /**
     * Count of single items, not groups, added to on each successful non-empty page and checked
     * only for page 1 to decide whether load-more stays on.
     */
    private int num_total;

    /**
     * 跳转
     */
    public static void jumpTo(Context context, float healthProgress) {
        Intent intent = new Intent(context, MyDynamicsAcitviy.class);
        // Read back in onInitView with a default of 0, so a caller that skips this extra gets an
        // empty score text.
        intent.putExtra("pro", healthProgress);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_my_dynamic;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("我的动态");
        healthProgress = getIntent().getFloatExtra("pro",0.0f);
        initView();
    }

    private void initView() {
        noData = (RelativeLayout) findViewById(R.id.dynamic_no_data_layout);
        mDynamicListView = (ListView) findViewById(R.id.lv_dynamic_list);
        cvHeaderPho = (RoundedImageView) findViewById(R.id.cv_headerPho);
        pbHealthProgressbar = (ProgressBar) findViewById(R.id.pb__health_progressbar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        tv_health_score_tree = (TextView) findViewById(R.id.tv_health_score_tree);
        tvName = (TextView) findViewById(R.id.tv_username);
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.list_view_frame);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);
        tvName.setText(PrefUtilsData.getUserName());
        tvProgress.setTypeface(ksdApplication.getApp().getTypeface());
        tvProgress.setText("" + healthProgress);
        tv_health_score_tree.setTypeface(ksdApplication.getApp().getTypeface());
        // A zero value leaves the score text blank instead of showing "0.0"; the float and the
        // double comparison test the same zero.
        if(healthProgress==0.0f||healthProgress==0.0){
            tv_health_score_tree.setText("" );
        }else{
            tv_health_score_tree.setText("" + healthProgress);
        }
        // The value is scaled by 100 and rounded for the bar, for example 0.756 becomes 76.
        pbHealthProgressbar.setProgress(Math.round(healthProgress * 100));
        adapter = new ZjlDynamicAdapter(this, 2, dynamics, R.layout.item_friends_dynamic_view);
        mDynamicListView.setAdapter(adapter);
        // The dialog is shown before the first request, and every callback dismisses it.
        dialog = DialogUtils.showRefreshDialog(this);
        onLoadFriendsDynamic2Remote();
        String photoMiddle = PrefUtilsData.getPhotoMiddle();
        int gender = PrefUtilsData.getGender();
        // The avatar loads only when a stored photo exists; gender 1 uses the head_pic placeholder
        // and any other value uses head_pic2.
        if (!StringUtils.isEmpty(photoMiddle)) {
            if(1==gender){
                ImageControl.getInstance().showImage(cvHeaderPho,R.mipmap.head_pic, photoMiddle);
            }else{
                ImageControl.getInstance().showImage(cvHeaderPho,R.mipmap.head_pic2, photoMiddle);
            }

        }
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                // Load-more is switched on again because showNoMoreData or the under-10 check may
                // have switched it off.
                vPullToRefresh.setLoadMoreEnable(true);
                onLoadFriendsDynamic2Remote();
            }

        });
        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page moves forward before the request, and onLoadFailed moves it back if the
                // request fails.
                page = page + 1;
                onLoadFriendsDynamic2Remote();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void onLoadFriendsDynamic2Remote() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
            object.put("isGroup", 1);
            object.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771018", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String result) {
                MLog.i("loggggggggggggggg",result);
                // Both indicators are ended whichever one started the request.
                vPullToRefresh.refreshComplete();
                vPullToRefresh.loadMoreComplete(true);
                if (null != dialog) dialog.dismiss();
                try {
                    // A malformed reply throws here and ends in the catch below, which shows the
                    // no-data view.
                    List<DynamicEntity.ROWSBean> rows = new Gson().fromJson(result, DynamicEntity.class).getROWS();
                    // An empty later page means the feed has ended, so the list is kept as it is
                    // and load-more is closed.
                    if ((rows == null || rows.size() == 0) && page > 1) {
                        showNoMoreData();
                        return;
                    }
                    // The list is cleared before the merge check, so a refresh starts without any
                    // old last group.
                    if (page == 1) {
                        dynamics.clear();
                    }
                    if (rows != null && rows.size() != 0) {
                        noData.setVisibility(View.GONE);
                        // Example: the last group has time T with 3 items and the new first group
                        // has time T with 2. Both are removed and one group T with 5 items is
                        // appended, then the rest of the page follows.
                        if (dynamics != null && dynamics.size() != 0) {
                            DynamicEntity.ROWSBean dynamicLast = dynamics.get(dynamics.size() - 1);
                            DynamicEntity.ROWSBean dynamicFirst = rows.get(0);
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
                        }
                        dynamics.addAll(rows);
                        adapter.notifyDataSetChanged();
                        // Adds up the items inside this page's groups, skipping groups whose list
                        // is null or empty.
                        for (int i = 0; i < rows.size(); i++) {
                            DynamicEntity.ROWSBean mm=rows.get(i);
                            List<DynamicEntity.ROWSBean.ListBean> pb=mm.getList();
                            if(pb!=null&&pb.size()>0){
                                int size=pb.size();
                                num_total+=size;
                            }
                        }
                        // Example: a first page with groups of 3 and 4 items gives 7, so load-more
                        // is closed because there can be no second page.
                        if (page == 1&&num_total<10) {
                            vPullToRefresh.loadMoreComplete(false);
                            vPullToRefresh.setLoadMoreEnable(false);
                        }
                    } else {
                        // An empty first page shows the no-data view; only later pages go through
                        // showNoMoreData.
                        if (page == 1) {
                            noData.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                onLoadFailed();
                if (null != dialog) dialog.dismiss();
                noData.setVisibility(View.VISIBLE);
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                onLoadFailed();
                if (null != dialog) dialog.dismiss();
                noData.setVisibility(View.VISIBLE);
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }


        });
    }


    /**
     * Shared by both failure callbacks: ends both indicators, and a failed load-more rolls page
     * back so the next pull asks for it again.
     */
    private void onLoadFailed() {
        vPullToRefresh.refreshComplete();
        vPullToRefresh.loadMoreComplete(true);
        if (page > 1) page--;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        onLoadFriendsDynamic2Remote();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        onLoadFriendsDynamic2Remote();
    }

    public void showNoMoreData() {
        // The no-data view is hidden because earlier pages are still on screen; load-more stays
        // off until a refresh switches it on again.
        if (null != dialog) dialog.dismiss();
        noData.setVisibility(View.GONE);
        vPullToRefresh.loadMoreComplete(false);
        vPullToRefresh.setLoadMoreEnable(false);
    }

}
