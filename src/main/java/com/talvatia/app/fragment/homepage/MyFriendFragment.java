/*
 * Shows the user's friend list in an XListView, with a header of shortcut entries and a footer
 * carrying the friend count. FriendPresenter does the loading: onResume, pull refresh and load
 * more each call getInfo with the stored user id, and the presenter answers through successInfo or
 * errorInfo. refrshState records which trigger started the load so the matching XListView
 * indicator is stopped. positon, reported by the adapter through getPosition, is used to scroll
 * back after a reload. Deleting a friend from the adapter goes through deleteBack to the
 * presenter, and refeshView lets the presenter ask for a reload.
 */
package com.talvatia.app.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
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
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.zxing.Ly_CaptureActivity;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.List;

/**
 * 类描述：好友列表
 */

public class MyFriendFragment extends BaseFragment<FriendPresenter> implements View.OnClickListener,
        FriendConstract.View,XListView.IXListViewListener,FriendAdapter.FriendCallBack{

    private TextView                mTvFoot;
    private FriendAdapter adapter;
    private XListView                 xListView;
    private LinearLayout chat_list_line;
    private RelativeLayout            titleView;
    private TextView                  textNum;
    private RelativeLayout reScan;
    private RelativeLayout reRadar, reSquare, reSearch;
    private ImageView                 mIvRightButton;
    private PinyinComparator          pinyinComparator;

    private int rows=1000;
    //刷新状态
    private int refrshState = 0;
    //列表滚动位置
    private int positon =0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        BaseTitleView baseTitleView = setDefaultTitle("通讯录");
        // The right title button opens the add-friends screen.
        baseTitleView.addRightImgButton(R.mipmap.tools_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Zjm_AddFriendsActivity.class);
                startActivity(intent);
            }
        });
        baseTitleView.addStatusBarHeight();
        xListView = (XListView) rootView.findViewById(R.id.friend_friendListView);
        chat_list_line= (LinearLayout) rootView.findViewById(R.id.chat_list_line);
        // Only pull-to-refresh is enabled; the footer shows the count instead of a load-more
        // control.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // The header is inflated without a parent and added as the list's first row, so the
        // shortcut rows scroll with the friends.
        titleView=(RelativeLayout) View.inflate(getContext(), R.layout.include_friend_top,null);
        textNum=(TextView) titleView.findViewById(R.id.include_friend_top_text);
        xListView.addHeaderView(titleView);

        // Footer text repeats the count below the list and stays hidden until successInfo receives
        // a non-empty list.
        mTvFoot=new TextView(getContext());
        mTvFoot.setVisibility(View.GONE);
        mTvFoot.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x90)));
        mTvFoot.setGravity(Gravity.CENTER);
        mTvFoot.setTextColor(getResources().getColor(R.color.color_666));
        mTvFoot.setBackgroundColor(getResources().getColor(R.color.gray_background));
        xListView.addFooterView(mTvFoot);

        // Replaces the view found in the root layout, so the empty-state visibility changes in
        // successInfo and errorInfo act on the copy inside the header.
        chat_list_line = (LinearLayout) titleView.findViewById(R.id.chat_list_line);
        reScan = (RelativeLayout) titleView.findViewById(R.id.chat_list_scan);
        reRadar = (RelativeLayout) titleView.findViewById(R.id.chat_list_radar_search);
        reSquare = (RelativeLayout) titleView.findViewById(R.id.chat_list_square);
        reSearch = (RelativeLayout) titleView.findViewById(R.id.chat_list_search_friend);
        reScan.setOnClickListener(this);
        reRadar.setOnClickListener(this);
        reSquare.setOnClickListener(this);
        reSearch.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        // The adapter starts empty; rows arrive only when the presenter calls successInfo.
        pinyinComparator = new PinyinComparator();
        adapter = new FriendAdapter(getContext());
        adapter.setCallBack(this);
        xListView.setAdapter(adapter);
    }

    @Override
    protected FriendPresenter onInitLogicImpl() {
        return new FriendPresenter(this,getContext());
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.chat_list_scan:
                intent = new Intent(getContext(), Ly_CaptureActivity.class);
                // CLEAR_TOP drops activities above an existing scanner instance instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case R.id.chat_list_radar_search:
                intent = new Intent(getContext(), Zjm_RadarAddFriendsActivity.class);
                break;
            case R.id.chat_list_square:
                intent = new Intent(getContext(), Wjh_ShareFriendAcitvity.class);
                break;
            case R.id.chat_list_search_friend:
                intent = new Intent(getContext(), Whn_FriendSearchActivity.class);
                break;
        }
        // Ids other than the four shortcuts leave intent null and start nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
    //成功
    @Override
    public void successInfo(List<SortModel> sortModels, int b) {
        hideLoading();
        // Stops only the indicator matching the trigger; state 0 (resume) has none running.
        if (refrshState == 1) {
            xListView.stopRefresh();
        } else if (refrshState == 2) {
            xListView.stopLoadMore();
        }
        if (sortModels != null && sortModels.size() > 0) {
            chat_list_line.setVisibility(View.GONE);
            textNum.setVisibility(View.VISIBLE);
            mTvFoot.setVisibility(View.VISIBLE);
            // b is the total count from the presenter, e.g. 12 gives "共12个好友" in both header and
            // footer.
            textNum.setText("共" + b + "个好友");
            mTvFoot.setText("共" + b + "个好友");
            adapter.updateListView(sortModels);
        } else {
            textNum.setVisibility(View.GONE);
            mTvFoot.setVisibility(View.GONE);
            chat_list_line.setVisibility(View.VISIBLE);
            adapter.onDate();
        }
        // Only positions above 2 are restored; near the top the list stays where the new data
        // leaves it.
        if (positon > 2){
            //滚动到之前的位置
            listSroll();
        }
    }

    //失败
    @Override
    public void errorInfo(String errorMsg) {
        hideLoading();
        ToastUtils.popUpToast(errorMsg);
        // Initial and pull-refresh failures switch to the empty state, while a failed load more
        // keeps the list and counts visible; the state is then reset so the next call counts as a
        // plain load.
        if (refrshState == 1 || refrshState == 0) {
            textNum.setVisibility(View.GONE);
            chat_list_line.setVisibility(View.VISIBLE);
            mTvFoot.setVisibility(View.GONE);
            xListView.stopRefresh();
        } else {
            textNum.setVisibility(View.VISIBLE);
            chat_list_line.setVisibility(View.GONE);
            mTvFoot.setVisibility(View.VISIBLE);
            xListView.stopLoadMore();
        }
        refrshState = 0;
    }

    @Override
    public void refeshView() {
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads on each return to the screen, so changes made in the opened activities show up.
        showLoading();
        refrshState = 0;
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }
    //下拉刷新
    @Override
    public void onRefresh() {
        refrshState = 1;
        rows =10;
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }
    //加载更多
    @Override
    public void onLoadMore() {
        refrshState = 2;
        rows+=10;
        mPresenter.getInfo(PrefUtilsData.getUserId());
    }

    private void listSroll(){
        // Posted so setSelection runs after the list has laid out the updated adapter data.
        xListView.post(new Runnable() {
            @Override
            public void run() {
                xListView.setSelection(positon);
            }
        });
    }

    //adapter中点击删除
    @Override
    public void deleteBack(String userId, String imId) {
        //发起网络请求
        showLoading();
        mPresenter.deleteFriend(userId, imId);
        // Only positions above 5 move back by one, e.g. 8 becomes 7, so the restored scroll lands
        // one row earlier once the list reloads; smaller positions stay unchanged.
        if (positon != 0){
            if (positon > 5) positon--;
        }
    }
    
    @Override
    public void getPosition(int position) {
        // Called by the adapter; the saved value drives listSroll after the next successInfo and
        // is adjusted by deleteBack.
        this.positon = position;
    }
}
