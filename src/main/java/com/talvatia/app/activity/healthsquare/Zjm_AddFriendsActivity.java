/*
 * Shows the current user's friend list in a pull-to-refresh list with load-more, under a header
 * that links to the radar, sharing, QR scanner, search and own-QR screens. Requests go through
 * SquareCmd with request_what and the current page, rows, year and month. The handler stops the
 * refresh or load-more indicator, dismisses the loading dialog and passes the JSON to getJsonInfo.
 * refreshState, set by the refresh or load-more trigger before the call, decides whether
 * getJsonInfo replaces the adapter's list or appends to it. onResume shows the dialog and sends a
 * request every time the screen returns to the foreground.
 */
package com.talvatia.app.activity.healthsquare;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.slidingmenu.Wjh_ShareFriendAcitvity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.healthsquare.Zjm_FriendsListAdapter;
import com.talvatia.app.bean.square.Zjm_FriendsList;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.SquareCmd;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.zxing.Ly_CaptureActivity;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加 好友
 */

public class Zjm_AddFriendsActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    private CommonPullToRefresh vPullToRefresh;
    private ListView lvFriendsList;
    private Zjm_FriendsListAdapter adapter;
    private RelativeLayout rl_phonenote, rl_Sweep_Add_Friends, rl_radar_Add_Friends, rl_search, zxingRe;
    private EditText searchText;

    /**
     * Alias for the activity itself, used as the Context when building intents in onClick.
     */
    private Context context = this;
    private final int request_what = 0x0a;
    /**
     * Filled in onInitView before the first request; rows whose frUserId matches it are dropped
     * from the list.
     */
    private String userId = "";           //当前用户id

    private Dialog myDialog;

    /**
     * Reset to 1 by a pull refresh and increased by one on each load-more; onResume sends whatever
     * value it holds.
     */
    private int page = 1;            //当前页数，首页为1
    /**
     * Page size sent with every request; a page shorter than 10 rows is treated as the end of the
     * data.
     */
    private int rows = 1000;         //分页显示时使用的每页显示的记录

    private int refreshState = 0;     //刷新状态， 0表示首次加载  1表示刷新  2表示加载更多


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The indicator matching refreshState is stopped first, so the spinner ends even
                // when the reply is null and the list is left unchanged.
                case request_what:
                    if (refreshState == 1)
                        vPullToRefresh.refreshComplete();
                    else if (refreshState == 2)
                        vPullToRefresh.loadMoreComplete(true);

                    if (myDialog != null)
                        myDialog.dismiss();

                    if (msg.obj != null) {
                        String results = (String) msg.obj;
                        getJsonInfo(results);
                    }
                    break;
            }
        }
    };

    /**
     * Parses "rowList" into Zjm_FriendsList items and merges them into the adapter according to
     * refreshState. It then decides whether load-more stays available.
     */
    private void getJsonInfo(String results) {
        List<Zjm_FriendsList> zjm_FriendsListList = new ArrayList<Zjm_FriendsList>();
        try {
            JSONObject jsonObject = new JSONObject(results);
            JSONArray array = jsonObject.getJSONArray("rowList");
            // A load-more page of fewer than 10 rows, e.g. 7, tells the list that nothing more
            // follows.
            if (refreshState == 2 && array.length() < 10)
                vPullToRefresh.loadMoreComplete(false);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Entries whose frUserId equals the current user id are skipped, so a page can add
                // fewer rows than the server returned.
                if (!object.getString("frUserId").equals(userId)) {
                    Zjm_FriendsList data = new Zjm_FriendsList();
                    data.setAliasName(object.getString("aliasName"));
                    data.setDictName(object.getString("dictName"));
                    data.setFrUserId(object.getString("frUserId"));
                    data.setGender(object.getString("gender"));
                    data.setHealthScore(object.getString("healthScore"));
                    data.setName(object.getString("name"));
                    data.setNickName(object.getString("nickName"));
                    data.setPhotosmall(object.getString("photosmall"));
                    data.setUserId(object.getString("userId"));
                    data.setUserCode(object.getString("userCode"));
                    data.setUserName(object.getString("userName"));
                    data.setHealthScorebl(object.getString("healthScorebl"));
                    zjm_FriendsListList.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // States 0 and 1 both replace the adapter's contents; only state 2 appends. An empty parse
        // result therefore clears the list on a first load or refresh.
        if (refreshState == 0)
            adapter.reList(zjm_FriendsListList);
        else if (refreshState == 1) {
            adapter.reList(zjm_FriendsListList);
        } else
            adapter.addList(zjm_FriendsListList);

        // This runs after the check above and can turn load-more back on, e.g. a final 7-row page
        // added to 20 existing rows gives 27, which is at least 10, so load-more is enabled again.
        if (adapter.getCount() < 10)
            vPullToRefresh.setLoadMoreEnable(false);
        else
            vPullToRefresh.setLoadMoreEnable(true);
    }

    private int month = 0;
    private int year = 0;

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    protected void onInitView() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added, e.g. March gives 2 and is sent as "3".
        month = cal.get(cal.MONTH) + 1; //获取月份
        year = cal.get(cal.YEAR); //获取年份

        setDefaultTitle("添加好友");
        userId = PrefUtilsData.getUserId();
        initView();
        // getFriendList only checks connectivity and shows a toast when offline; the first list
        // request is sent from onResume.
        getFriendList();
    }

    private void initView() {

        View vHead = View.inflate(getContext(), R.layout.add_friend_head, null);
        vPullToRefresh = (CommonPullToRefresh) findViewById(R.id.FriendsList_refresh);

        lvFriendsList = (ListView) findViewById(R.id.listView_FriendsList);
        // The header is added before setAdapter, which older Android versions require for ListView
        // header views.
        lvFriendsList.addHeaderView(vHead);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        searchText = (EditText) findViewById(R.id.searchText);
        rl_Sweep_Add_Friends = (RelativeLayout) findViewById(R.id.leftmenu_onlookers);
        rl_radar_Add_Friends = (RelativeLayout) findViewById(R.id.leftmenu_health);
        rl_phonenote = (RelativeLayout) findViewById(R.id.leftmenu_health_square);
        zxingRe = (RelativeLayout) findViewById(R.id.add_friend_zxing);

        Drawable drawable = getResources().getDrawable(R.mipmap.friend_seach);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        searchText.setCompoundDrawables(drawable, null, null, null);
        rl_phonenote.setOnClickListener(this);
        rl_Sweep_Add_Friends.setOnClickListener(this);
        rl_radar_Add_Friends.setOnClickListener(this);
        searchText.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        zxingRe.setOnClickListener(this);

        adapter = new Zjm_FriendsListAdapter(this);
        lvFriendsList.setAdapter(adapter);

        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setPullToRefresh(true);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setOnLoadMoreListener(this);
        // A pull resets paging to the first page and marks state 1 so the reply replaces the list.
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshState = 1;
                page = 1;
                SquareCmd.INSTANCE.getFriendList(rows, page, year + "", month + "", Zjm_AddFriendsActivity.this, handler, request_what);
            }
        });
    }

    private void getFriendList() {
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case is tied to the view ids registered in initView; the ids named after menu
            // entries belong to the add-friend header rows.
            case R.id.leftmenu_health:
                startActivity(new Intent(context, Zjm_RadarAddFriendsActivity.class));
                break;
            case R.id.leftmenu_health_square:
                startActivity(new Intent(context, Wjh_ShareFriendAcitvity.class));
                break;
            case R.id.leftmenu_onlookers:
                // The QR scanner opens only for a logged-in user; otherwise the login screen is
                // opened instead.
                if (PrefUtilsData.getIsLogin()) {
                    Intent intent = new Intent(context, Ly_CaptureActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing scanner instance in the task to
                    // the top instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, Whn_LoginActivity.class));
                }
                break;
            // Tapping the search field opens the separate search screen instead of taking input
            // here.
            case R.id.searchText:
                startActivity(new Intent(context, Whn_FriendSearchActivity.class));
                break;
            case R.id.add_friend_zxing:
                startActivity(new Intent(context, Zjm_MyQrCodeActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One dialog instance is reused across resumes and shown again only if it is not already
        // showing.
        if (myDialog == null) {
            myDialog = DialogUtils.showRefreshDialog(this);
        } else {
            if (!myDialog.isShowing()) {
                myDialog.show();
            }
        }
        // refreshState is not reset here, so the handler merges this reply according to the last
        // pull or load-more; on the first resume it is 0 and the list is replaced.
        SquareCmd.INSTANCE.getFriendList(rows, page, year + "", month + "", Zjm_AddFriendsActivity.this, handler, request_what);

    }

    @Override
    public void loadMore() {
        // Marks state 2 and moves to the next page so the reply is appended rather than replacing
        // the list.
        refreshState = 2;
        page++;
        SquareCmd.INSTANCE.getFriendList(rows, page, year + "", month + "", this, handler, request_what);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.zjm_activity_add_friends;
    }
}
