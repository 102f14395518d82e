/*
 * Shows one ranking list of onlookers, chosen by the type argument, in a pull-to-refresh list with
 * an empty-state layout. onInitView reads the type and calls showData. When online, showData
 * requests a page through MessageCmd with the handler as the reply target; when offline, it fills
 * the list from the cached response for that type. The handler takes each reply, resets the list
 * on page 1, parses it through resolutionJson, switches between list and empty view, and ends any
 * dialog or refresh animation. Header refresh resets page to 1, footer refresh increments it, and
 * tapping the empty view retries the current page.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.slidingmenu.Ly_Onlookers_Activity;
import com.talvatia.app.adapter.homepage.Ly_Onlookers_fragmentAdapter;
import com.talvatia.app.bean.personalcenter.Onlookers;
import com.talvatia.app.net.MessageCmd;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.view.PullToRefreshView;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 围观fragment
 */
public class Ly_Onlookers_Fragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener {
    private ListView listView;
    private RelativeLayout no_data_layout;
    private RelativeLayout pulltorefreshview_relayout;
    private Ly_Onlookers_fragmentAdapter adapter;//适配器
    private ArrayList<Onlookers> onlookerslist = new ArrayList<>();//围观列表
    private PullToRefreshView mPullToRefreshView; //刷新
    private CacheUtils cache;//缓存
    /**
     * 1-based page number; the handler clears the list only when it is 1, so later pages are
     * appended to what is already shown.
     */
    private int page = 1;
    /**
     * Page size sent as text with every request, e.g. page 3 asks for "3" and "20".
     */
    private int rows = 20;
    private Gson gson = new Gson();
    private Dialog dialog;
    /**
     * Message what used for every getRankList call; the handler ignores messages carrying any
     * other value.
     */
    private final int request_what = 1;
    /**
     * Ranking kind passed to the adapter, sent as the request's third argument and used as the
     * cache key; filled from the arguments in onInitView before showData runs.
     */
    private int type = 0;//那种记录

    /**
     * Stores the kind under "type" in the arguments bundle, the same key onInitView reads back.
     */
    public static final Ly_Onlookers_Fragment newInstance(int type) {
        Ly_Onlookers_Fragment Ly_Onlookers_Fragment = new Ly_Onlookers_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        Ly_Onlookers_Fragment.setArguments(bundle);
        return Ly_Onlookers_Fragment;
    }

    // 加载适配器
    private void setAdapter() {
        adapter = new Ly_Onlookers_fragmentAdapter(activity, onlookerslist, type);
        listView.setAdapter(adapter);
    }


    /**
     * Receives the getRankList replies with the response text in msg.obj; a null obj still falls
     * through to the visibility check, adapter update and completion of dialog and indicators, so
     * a failed reply does not leave them running.
     */
    private Handler handler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == request_what){
                if (msg.obj != null){
                    // Page 1 replaces the list; later pages are appended, e.g. 20 rows then 20
                    // more gives 40 rows sorted together.
                    if (page == 1){
                        onlookerslist.clear();
                    }
                    resolutionJson(msg.obj.toString());
                    if (onlookerslist.size() == 0){
                        pulltorefreshview_relayout.setVisibility(View.GONE);
                        no_data_layout.setVisibility(View.VISIBLE);
                    }else {
                        pulltorefreshview_relayout.setVisibility(View.VISIBLE);
                        no_data_layout.setVisibility(View.GONE);
                    }
                }
                // Repeated outside the obj check so a null reply also shows the empty layout when
                // nothing is loaded.
                if (onlookerslist.size() == 0){
                    pulltorefreshview_relayout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }else {
                    pulltorefreshview_relayout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);
                }
                // Relies on the adapter created by setAdapter during showData.
                adapter.setOnLookersList(onlookerslist);
                if (dialog != null){
                    dialog.dismiss();
                }
                // Both indicators are ended because the same handler serves header and footer
                // refresh.
                if (mPullToRefreshView != null){
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                }
            }
        }
    };
    //显示数据
    private void showData() {
        if (NetUtils.isNetworkconnected(activity)) {//判断网络
            // The flag lives on Ly_Onlookers_Activity and is cleared by the first fragment that
            // sees it, so fragments that check it later load without a dialog.
            if (Ly_Onlookers_Activity.isLoadDialog) {//判断加载动画
                Ly_Onlookers_Activity.isLoadDialog = false;
                dialog = DialogUtils.showRefreshDialog(activity);
            }
            MessageCmd.INSTANCE.getRankList(""+page,""+rows,""+type,activity,handler,request_what);//发起网络请求
        } else {//加载本地缓存
            loadLocalData();
        }
        // Binds the list that the handler later fills and pushes to the adapter through
        // setOnLookersList.
        setAdapter();//加载适配器
    }

    //加载缓存
    private void loadLocalData() {
        try {
            // Reads the full response that resolutionJson stored under the type as text, e.g. type
            // 2 reads key "2".
            JSONObject jsonObject2 = cache.getAsJSONObject(type + "");
            if (jsonObject2 != null) {
                JSONArray jsonArray = jsonObject2.getJSONArray("rows");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Onlookers onlookers = gson.fromJson(object.toString(), Onlookers.class);
                    // Entries with ranking 0 are dropped, as on the network path.
                    if (onlookers.getRanking() != 0) {
                        onlookerslist.add(onlookers);
                    }
                }
                //排序
                Collections.sort(onlookerslist, new Comparator<Onlookers>() {

                    @Override
                    public int compare(Onlookers lhs, Onlookers rhs) {
                        int one = lhs.getRanking();
                        int two = rhs.getRanking();
                        if (two < one) {
                            return 1;
                        } else {
                            if (two == one) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    }
                });
            } else {
                // No cache for this type: show the empty layout, whose click retries the request.
                ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
                pulltorefreshview_relayout.setVisibility(View.GONE);
                no_data_layout.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.think_activity_fragment_item1;
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        // No presenter; data flows through MessageCmd and the handler instead.
        return null;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        cache = CacheUtils.get(getActivity());//缓存
        pulltorefreshview_relayout = (RelativeLayout) rootView.findViewById(R.id.pulltorefreshview_relayout);
        listView = (ListView) rootView.findViewById(R.id.think_activity_fragment_item1);//listview
        no_data_layout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        no_data_layout.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view);//刷新控件
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Must run before showData because the request, adapter and cache key all use type.
        type = getArguments().getInt("type");//那种记录
        showData();
    }

    //刷新
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // An offline footer pull leaves page unchanged, so the next try asks for the same page.
        if (NetUtils.isNetworkconnected(activity)){
            page++;
            MessageCmd.INSTANCE.getRankList(""+page,""+rows,""+type,activity,handler,request_what);
        }else{
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            view.onFooterRefreshComplete();
        }
    }

    //刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (NetUtils.isNetworkconnected(activity)){
            // Reset so the handler clears the list before adding the first page again.
            page = 1;
            MessageCmd.INSTANCE.getRankList(""+page,""+rows,""+type,activity,handler,request_what);
        }else{
            ToastUtils.popUpToast("网络连接异常,请检查网络设置!");
            view.onHeaderRefreshComplete();
        }

    }

    @Override
    protected void onLoadData2Remote() {

    }

    /**
     * 解析json
     * @param s
     */
    private void resolutionJson(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The whole response is cached under the type key before its rows are read;
            // loadLocalData reads it back offline.
            cache.put(type + "", jsonObject, 86400);
            JSONArray jsonArray = jsonObject.getJSONArray("rows");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Onlookers onlookers = gson.fromJson(object.toString(), Onlookers.class);
                if (onlookers.getRanking() != 0) {
                    onlookerslist.add(onlookers);
                }
            }
            //排序
            Collections.sort(onlookerslist, new Comparator<Onlookers>() {

                @Override
                public int compare(Onlookers lhs, Onlookers rhs) {
                    int one = lhs.getRanking();
                    int two = rhs.getRanking();
                    if (two < one) {
                        return 1;
                    } else {
                        if (two == one) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.no_data_layout:
                // Hides the empty layout, shows the refresh dialog (reusing an earlier one if
                // present) and re-requests the current page; the handler picks the right layout
                // when the reply arrives.
                no_data_layout.setVisibility(View.GONE);
                if (dialog == null){
                    dialog = DialogUtils.showRefreshDialog(activity);
                }else {
                    dialog.show();
                }
                MessageCmd.INSTANCE.getRankList(""+page,""+rows,""+type,activity,handler,request_what);
                break;
        }
    }
}
