/*
 * Shows the user's friend list with a header of shortcuts (scan, radar, square, search) and a
 * footer that repeats the friend count. Each onResume and each pull-to-refresh asks
 * FriendPresenter for the current user's friends, and the presenter answers through successInfo or
 * errorInfo. refrshState records which kind of request is pending, so the matching XListView
 * indicator can be stopped and the right empty or filled layout shown. FriendAdapter reports the
 * tapped row through getPosition and deletions through deleteBack, and that position is used to
 * scroll back after the list reloads.
 */
package com.talvatia.app.activity.friendchat;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Whn_FriendSearchActivity;
import com.talvatia.app.activity.healthsquare.Zjm_AddFriendsActivity;
import com.talvatia.app.activity.healthsquare.Zjm_RadarAddFriendsActivity;
import com.talvatia.app.activity.slidingmenu.Wjh_ShareFriendAcitvity;
import com.talvatia.app.adapter.FriendAdapter;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.app.presenter.healthsquare.FriendConstract;
import com.talvatia.app.presenter.healthsquare.FriendPresenter;
import com.talvatia.app.sortlistview.PinyinComparator;
import com.talvatia.app.sortlistview.SortModel;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.zxing.Ly_CaptureActivity;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendActivity extends BaseActivity<FriendPresenter> implements View.OnClickListener,
        FriendConstract.View, XListView.IXListViewListener, FriendAdapter.FriendCallBack {
    private XListView xListView;
    private FriendAdapter adapter;
    private PinyinComparator pinyinComparator;
    private TextView textNum;
    private RelativeLayout titleView;
    private int rows = 1000;
    private ImageView mIvRightButton;
    private LinearLayout chat_list_line;
    private RelativeLayout reScan, reRadar, reSquare, reSearch;
    private TextView mTvFoot;
    /**
     * List position last reported by the adapter through getPosition; after a reload, successInfo
     * scrolls back to it when it is above 2, and deleteBack shifts it up by one when it is above
     * 5.
     */
    private int positon = 0;

    private void initView() {
        // Leaving by the title's back button also posts a FirstEvent "refresh" on the default
        // EventBus, so subscribers elsewhere can reload after the contact list closes.
        mIvRightButton = setDefaultTitle("通讯录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                FirstEvent firstEvent = new FirstEvent("refresh");
                EventBus.getDefault().post(firstEvent);
            }
        }).addRightImgButton(R.mipmap.tools_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendActivity.this, Zjm_AddFriendsActivity.class);
                startActivity(intent);
            }
        });
        xListView = (XListView) findViewById(R.id.friend_friendListView);
        // Only pull-to-refresh is enabled here, so the pull gesture drives onRefresh and
        // refrshState normally becomes 1 rather than 2.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // The shortcut header is a list header view, so list positions count it as row 0;
        // setSelection(positon) in listSroll uses those same header-inclusive positions.
        titleView = (RelativeLayout) View.inflate(this, R.layout.include_friend_top, null);
        textNum = (TextView) titleView.findViewById(R.id.include_friend_top_text);
        xListView.addHeaderView(titleView);
        chat_list_line = (LinearLayout) titleView.findViewById(R.id.chat_list_line);

        reScan = (RelativeLayout) titleView.findViewById(R.id.chat_list_scan);
        reRadar = (RelativeLayout) titleView.findViewById(R.id.chat_list_radar_search);
        reSquare = (RelativeLayout) titleView.findViewById(R.id.chat_list_square);
        reSearch = (RelativeLayout) titleView.findViewById(R.id.chat_list_search_friend);

        reScan.setOnClickListener(this);
        reRadar.setOnClickListener(this);
        reSquare.setOnClickListener(this);
        reSearch.setOnClickListener(this);

        // 初始化底部
        mTvFoot = new TextView(this);
        // The footer starts hidden and is shown only when a non-empty friend list arrives in
        // successInfo.
        mTvFoot.setVisibility(View.GONE);
        mTvFoot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x90)));
        mTvFoot.setGravity(Gravity.CENTER);
        mTvFoot.setTextColor(getResources().getColor(R.color.color_666));
        mTvFoot.setBackgroundColor(getResources().getColor(R.color.gray_background));
        xListView.addFooterView(mTvFoot);
    }

    @Override
    protected void onInitView() {
        initView();
    }

    /**
     * 0 means a load from onResume, 1 a pull-to-refresh and 2 a load-more; successInfo and
     * errorInfo read it to choose which indicator to stop and which layout to show.
     */
    private int refrshState = 0;

    @Override
    protected void onLoadData2Remote() {
        // The adapter must exist before the presenter answers, because successInfo calls
        // updateListView or onDate on it.
        pinyinComparator = new PinyinComparator();
        adapter = new FriendAdapter(this);
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_friend;
    }

    @Override
    protected FriendPresenter onInitLogicImpl() {
        return new FriendPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // An id that matches no case leaves intent null, and the null check below then starts
        // nothing.
        switch (v.getId()) {
            case R.id.chat_list_scan:
                intent = new Intent(this, Ly_CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.chat_list_radar_search:
                intent = new Intent(this, Zjm_RadarAddFriendsActivity.class);
                break;
            case R.id.chat_list_square:
                intent = new Intent(this, Wjh_ShareFriendAcitvity.class);
                break;
            case R.id.chat_list_search_friend:
                intent = new Intent(this, Whn_FriendSearchActivity.class);
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    /**
     * 获取好友成功
     */
    @Override
    public void successInfo(List<SortModel> list, int count) {
        // Closes the loading indicator opened by onResume or deleteBack.
        hideLoading();
        if (refrshState == 1) {
            xListView.stopRefresh();
        } else if (refrshState == 2) {
            xListView.stopLoadMore();
        }
        // A non-empty list hides the empty-state line and shows the count in both the header and
        // the footer; for example, a count of 12 shows "共12个好友" in both.
        if (list != null && list.size() > 0) {
            chat_list_line.setVisibility(View.GONE);
            textNum.setVisibility(View.VISIBLE);
            mTvFoot.setVisibility(View.VISIBLE);
            textNum.setText("共" + count + "个好友");
            mTvFoot.setText("共" + count + "个好友");
            adapter.updateListView(list);
        } else {
            textNum.setVisibility(View.GONE);
            chat_list_line.setVisibility(View.VISIBLE);
            mTvFoot.setVisibility(View.GONE);
            adapter.onDate();
        }
        // Restores the scroll only when the remembered row is past the first few; a position of 2
        // or less keeps the list at the top.
        if (positon > 2) {
            listSroll();
        }
    }

    @Override
    public void errorInfo(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
        // A failed load-more (state 2) keeps the filled layout and stops the load-more indicator;
        // a failed first load or refresh (state 0 or 1) switches to the empty-state line and stops
        // the refresh indicator.
        if (refrshState != 1 && refrshState != 0) {
            textNum.setVisibility(View.VISIBLE);
            chat_list_line.setVisibility(View.GONE);
            mTvFoot.setVisibility(View.VISIBLE);
            xListView.stopLoadMore();
        } else {
            textNum.setVisibility(View.GONE);
            chat_list_line.setVisibility(View.VISIBLE);
            mTvFoot.setVisibility(View.GONE);
            xListView.stopRefresh();
        }
        // Only the error path resets the state here; successInfo leaves refrshState unchanged
        // until the next onResume, onRefresh or onLoadMore sets it.
        refrshState = 0;
    }

    @Override
    public void refeshView() {
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The friend list is fetched again every time the screen returns to the foreground, for
        // example after coming back from the add-friend screen, so it picks up any changes made
        // there.
        showLoading();
        refrshState = 0;
        mPresenter.getInfo(PrefUtilsData.getUserId());

    }

    @Override
    public void onRefresh() {
        refrshState = 1;
        // A refresh resets the page size to 10, and each onLoadMore grows it by 10 (10, 20, 30 and
        // so on).
        rows = 10;
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }

    @Override
    public void onLoadMore() {
        refrshState = 2;
        rows = rows + 10;
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }

    private void listSroll() {
        // Posting defers setSelection until the list has laid out the data just passed to the
        // adapter; selecting right away could act on the old rows.
        xListView.post(new Runnable() {
            @Override
            public void run() {
                xListView.setSelection(positon);
            }
        });

    }

    @Override
    public void deleteBack(String userId, String UserInfoId) {
        showLoading();
        // After a delete, positon above 5 moves up by one (for example 8 becomes 7), so the scroll
        // restored in successInfo accounts for the removed row.
        mPresenter.deleteFriend(userId, UserInfoId);
        if (positon != 0 && positon > 5) {
            positon--;
        }
    }

    @Override
    public void getPosition(int positon) {
        this.positon = positon;
    }
}
