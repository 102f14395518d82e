/*
 * Shows another user's activity feed (dynamics) grouped by time, with load-more paging and a
 * bobbing red-packet icon. initView must run before initData and any data load, because the
 * request callbacks use the pull view and the adapter. initData reads the Intent extras and starts
 * the score request ("771009"), whose results are appended to arrayList. onLoadData2Remote loads
 * page 1 of the feed ("771008"), loadMore asks for later pages, and updateMoreDynamicView merges
 * each page into the dynamics list that the adapter shares. Each onResume queries the red-packet
 * state ("771001") and either hides the icon or animates it; tapping the icon opens the grab
 * dialog for statuses 1 and 2.
 */
package com.talvatia.app.activity.lifetree;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.ZjlGrabAlertDialog;
import com.talvatia.app.adapter.healthsquare.ZjlDynamicAdapter;
import com.talvatia.app.bean.health.LCB_Health_TotalScore;
import com.talvatia.app.bean.health.Lcb_HealthTreeInfo;
import com.talvatia.app.bean.square.DynamicEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//TA新版本生命树
public class FellowLifeNewTreeAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnLoadMoreListener {

    private ImageView ivCallback, vRedPacket;
    private ListView mFellowListView;
    private ZjlDynamicAdapter zjlDynamicAdapter;

    private ArrayList<LCB_Health_TotalScore> arrayList;

    //红包信息
    private Lcb_HealthTreeInfo lcb_HealthTreeInfo;
    //动态信息
    private boolean isSystem = false;
    /**
     * Page size sent with each feed request.
     */
    private int rows = 20;
    /**
     * One-based page number. The value 1 marks the first load, and any higher value marks a
     * load-more, whose indicator the callbacks must end.
     */
    private int page = 1;
    /**
     * This same list object is handed to the adapter in initView and is only changed in place and
     * followed by notifyDataSetChanged, so it must never be reassigned.
     */
    private List<DynamicEntity.ROWSBean> dynamics = new ArrayList<>();
    private String cuserId;//用户ID
    private String avatar;//头像
    private String userName;//用户名
    /**
     * jumpTo never puts "healthScorebl", so pages opened through it read the default 0.
     */
    private float healthScorebl;
    //上拉加载
    private CommonPullToRefresh pull_refresh_view;
    /**
     * Read from the Intent, defaulting to false. It sets isSystem to its opposite and is passed as
     * isOwn to the grab dialog.
     */
    private boolean isClickable;

    /**
     * @param context    上下文
     * @param userName   用户名
     * @param cuserId    用户Id
     * @param avatar     头像
     * @param gender     性别
     * @param isClickable 是否可点击
     */
    public static void jumpTo(Context context, String userName, String cuserId, String avatar, int gender, boolean isClickable) {
        // initData reads these extras back under the same keys, and redPacketAppFindrpByUserId
        // reads "cuserId" again on every resume.
        Intent intent = new Intent(context, FellowLifeNewTreeAty.class);
        intent.putExtra("cuserId", cuserId);
        intent.putExtra("isClickable", isClickable);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userName", userName);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }


    @Override
    protected void onInitView() {
        setDefaultTitle("TA的健康行动");
        // initData starts a network request, so the views and adapter created by initView must
        // already exist when its callback runs.
        initView();
        initData();
        setOnClickListener();
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
        // page still holds 1 here, so the first call loads the first page of the feed.
        onLoadMoreDynamicData();
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_lcb_new_life_fellow_tree;
    }

    private void initData() {
        arrayList = new ArrayList<>();
        this.isClickable = getIntent().getBooleanExtra("isClickable", false);
        cuserId = getIntent().getStringExtra("cuserId");
        avatar = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("userName");
        healthScorebl = getIntent().getFloatExtra("healthScorebl", 0);
        isSystem = !isClickable;
        onLoadRdateFor();
    }

    private void onLoadRdateFor() {
        JSONObject json = new JSONObject();
        try {
            // The score request uses the logged-in user's id from PrefUtilsData, not the id of the
            // user being viewed.
            json.put("userId", PrefUtilsData.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("771009", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String msg) {
                // A body that is empty or contains "err" is dropped without a message.
                if (msg.isEmpty() || msg.contains("err")) {
                    return;
                }
                // Results are appended, so each call adds to whatever arrayList already holds;
                // jsonToArrayList expects a top-level JSON array.
                arrayList.addAll(jsonToArrayList(msg, LCB_Health_TotalScore.class));
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    private Dialog dialog1;

    //加载更多动态
    private void onLoadMoreDynamicData() {
        // Kept in a field so the callbacks can dismiss it; every request replaces it with a new
        // dialog.
        dialog1 = DialogUtils.showRefreshDialog(this);
        JSONObject json = new JSONObject();
        try {
            // The request body carries the page number, the page size, isGroup and the id of the
            // user being viewed.
            json.put("page", page);
            json.put("rows", rows);
            json.put("isGroup", 1);
            json.put("userId", cuserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnRequestResult callback = new OnRequestResult() {
            @Override
            public void onSuccess(String msg) {
                dialog1.dismiss();
                MLog.i("onLoadMoreDynamicData", msg);
                // An empty body shows a network-error toast, and a body that parses to null is
                // ignored.
                if (!TextUtils.isEmpty(msg)) {
                    DynamicEntity entity = new Gson().fromJson(msg, DynamicEntity.class);
                    if (entity != null) {
                        updateMoreDynamicView(entity);
                    }
                } else
                    ToastUtils.popUpToast("网络连接错误，请稍后重试");
            }

            @Override
            public void onFail() {
                dialog1.dismiss();
                // A failed first page leaves page at 1 and does not touch the load-more indicator.
                if (page != 1) {
                    page--;
                    pull_refresh_view.loadMoreComplete(true);
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                dialog1.dismiss();
                if (page != 1) {
                    page--;
                    pull_refresh_view.loadMoreComplete(true);
                }
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        };
        RestApi.getInstance().postElse("771008", json.toString(), callback);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //更新动态ListView
    private void updateMoreDynamicView(DynamicEntity entity) {

        // For a later page, load-more is first reopened and then closed if the page came back
        // empty, which ends paging; the first page leaves the indicator as it is.
        if (page != 1) {
            pull_refresh_view.loadMoreComplete(true);
            if (entity.getROWS() == null || entity.getROWS().size() == 0) {
                pull_refresh_view.loadMoreComplete(false);
            }
        }

        // An empty page leaves the list unchanged.
        if (entity.getROWS() == null || entity.getROWS().size() == 0)
            return;

        //如果dynamics为空，直接加载
        if (dynamics == null || dynamics.size() == 0) {
            dynamics.addAll(entity.getROWS());
            zjlDynamicAdapter.notifyDataSetChanged();
            return;
        }
        //否则，先提取出dynamics的最后一个对象和entity的第一个对象，判断他们的时间是否相同
        DynamicEntity.ROWSBean p1 = dynamics.get(dynamics.size() - 1);
        DynamicEntity.ROWSBean p2 = entity.getROWS().get(0);
        // Groups are keyed by time, so a group split across two pages is joined into one. For
        // example, if the list ends with a group "T" of 3 items and the new page starts with "T"
        // holding 2, the result is one "T" group of 5, followed by the page's other groups.
        if (p1.getTime().equals(p2.getTime())) {
            // Both boundary groups are removed, and a new merged bean is appended in their place.
            p1 = dynamics.remove(dynamics.size() - 1);
            p2 = entity.getROWS().remove(0);
            DynamicEntity.ROWSBean tempBean = new DynamicEntity.ROWSBean();
            List<DynamicEntity.ROWSBean.ListBean> tempList = new ArrayList<>();
            tempList.addAll(p1.getList());
            tempList.addAll(p2.getList());
            tempBean.setTime(p1.getTime());
            tempBean.setList(tempList);
            dynamics.add(tempBean);
        }
        // These are the page's remaining groups, after its first group may have been removed for
        // merging.
        dynamics.addAll(entity.getROWS());
        zjlDynamicAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore() {
        // page is incremented before the request; a failed request rolls it back and ends the
        // load-more, so the next load-more asks for the same page.
        ++page;
        onLoadMoreDynamicData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void initView() {
        pull_refresh_view = (CommonPullToRefresh) findViewById(R.id.rank_list_refresh);
        pull_refresh_view.setLoadMoreEnable(true);
        // Pull-down refresh is off, and checkCanDoRefresh always returns false, so the only
        // gesture is load-more paging.
        pull_refresh_view.setPullToRefresh(false);
        pull_refresh_view.setOnLoadMoreListener(this);
        pull_refresh_view.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        pull_refresh_view.autoRefresh(false);

        mFellowListView = (ListView) findViewById(R.id.mFellowListView);
        ivCallback = (ImageView) findViewById(R.id.activity_title_iv_back);
        vRedPacket = (ImageView) findViewById(R.id.redPacket_new_iv);
        // The adapter receives the dynamics list itself, not a copy, which is why
        // updateMoreDynamicView only calls notifyDataSetChanged.
        zjlDynamicAdapter = new ZjlDynamicAdapter(this, 1, dynamics, R.layout.item_friends_dynamic_view);
        mFellowListView.setAdapter(zjlDynamicAdapter);
        // Stores the screen width in pixels in the width field.
        getScreenMessage();
    }

    private void setOnClickListener() {
        ivCallback.setOnClickListener(this);
        vRedPacket.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this page asks for the red packet again; the
        // dynamics are loaded once, in onLoadData2Remote.
        redPacketAppFindrpByUserId();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it is cancelled before the page goes away.
        if (animator != null) animator.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A tap on the red-packet icon opens the grab dialog; any id without a case is ignored.
        switch (v.getId()) {
            case R.id.redPacket_new_iv:
                jumpToZjlGrabAlertDialog();
                break;
            case R.id.tv_more_newest_dynamic1:
                ZjlFriendsDynamicActivity.jumpTo(this);
                break;
            default:
                break;
        }
    }

    //健康值红包
    private void redPacketAppFindrpByUserId() {

        // With no network, a toast is shown and no request is sent, so the icon keeps its last
        // state.
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }

        // The id is read again from the Intent on each resume rather than taken from the field.
        cuserId = getIntent().getStringExtra("cuserId");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", cuserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("771001", json.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String msg) {
                MLog.i("onLoadMoreDynamicData", msg);
                // An empty body or one containing "err" leaves the icon unchanged, and parse
                // errors are caught and only logged.
                if (msg.isEmpty() || msg.contains("err")) return;
                try {
                    lcb_HealthTreeInfo = new Gson().fromJson(msg, Lcb_HealthTreeInfo.class);
                    if (lcb_HealthTreeInfo != null) {
                        lcb_HealthTreeInfo.getIWB();
                        updateRedPaketStatus(lcb_HealthTreeInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                ToastUtils.popUpToast(getResources().getString(R.string.no_data_net));
            }
        });
    }

    //红包状态
    private void updateRedPaketStatus(Lcb_HealthTreeInfo lcb_HealthTreeInfo) {
        // Status 0, 3 or 4 hides the icon, and 1 or 2 shows it and starts the bobbing animation;
        // any other value leaves its visibility as it was.
        switch (lcb_HealthTreeInfo.getPaStatus()) {
            case 0:
            case 3:
            case 4:
                vRedPacket.setVisibility(View.GONE);
                break;
            case 1:
                startAnimation(vRedPacket);
                break;
            case 2:
                startAnimation(vRedPacket);
                break;
            default:
                break;
        }
    }

    //健康值红包抢红包
    private void jumpToZjlGrabAlertDialog() {
        // Nothing happens until a red-packet response has arrived, and only statuses 1 and 2 open
        // the dialog, the same ones that show the icon.
        if (lcb_HealthTreeInfo == null) return;
        switch (lcb_HealthTreeInfo.getPaStatus()) {
            case 1:
            case 2:
                MLog.i("lcb_HealthTreeInfo.getUserRedpackageId()", lcb_HealthTreeInfo.getUserRedpackageId());
                // The dialog gets the user's red-packet id, isClickable as isOwn, and the viewed
                // user's name.
                new ZjlGrabAlertDialog.Builder(this)
                        .redPackageId(lcb_HealthTreeInfo.getUserRedpackageId())
                        .isOwn(isClickable)
                        .userName(userName)
                        .show(null);
                break;
        }
    }

    //数组json串转成ArrayList<T>
    private <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // The JSON is parsed as an array of JsonObject first, and each element is then converted
        // to clazz on its own; for "[{…},{…}]" the result holds two items.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    private int width;

    // 测量屏幕
    public int getScreenMessage() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        return width;
    }

    private ObjectAnimator animator;

    //动画
    public void startAnimation(ImageView imageView) {
        // The icon is made visible again, since an earlier status may have hidden it.
        imageView.setVisibility(View.VISIBLE);
        // Moves up and down between +10 and -10 px around rest, one cycle per 2000 ms, repeating
        // until the next start replaces it or the screen is destroyed.
        if (animator != null) animator.cancel();
        animator = ObjectAnimator.ofFloat(imageView, "translationY", 10, -10, 10);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

}
