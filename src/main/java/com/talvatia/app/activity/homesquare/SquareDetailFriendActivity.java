/*
 * Lists a team's members, sorted by pinyin initial with leaders and admins grouped under "@". The
 * team id and the viewer's role are kept in static fields set by jumpTo, and those decide whether
 * the top-right menu is shown and which members each menu action receives. gsonSuccess clears the
 * derived lists and getdata rebuilds them from each loaded page, then sorts and displays the
 * result. A FirstEvent with message "1" received through EventBus clears the list and reloads the
 * members. Row taps go to the presenter with the current list.
 */
package com.talvatia.app.activity.homesquare;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvatia.app.R;
import com.talvatia.app.adapter.homeSquare.SquareDetailFriendAdapter;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;
import com.talvatia.app.presenter.square.team.SquareTeamFriendsConstract;
import com.talvatia.app.presenter.square.team.SquareTeamFriendsPresenter;
import com.talvatia.app.sortlistview.Cn2Spell;
import com.talvatia.app.sortlistview.PinyinFriendComparator;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.UiHelper;
import com.talvatia.app.view.square.CommenPopWindow;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareDetailFriendActivity extends BaseActivity<SquareTeamFriendsPresenter> implements SquareTeamFriendsConstract.View, AdapterView.OnItemClickListener {

    private CommenPopWindow popWindow;
    private ImageView rightImg;
    private SquareDetailFriendAdapter adapter;
    /**
     * Every loaded member, sorted for display; onItemClick passes it to the presenter so row
     * positions match.
     */
    private List<DetailFriendItemBean> fList = new ArrayList<>();
    /**
     * Plain members (role 3) only; used for handing over the leader role and for deletion by an
     * admin.
     */
    private List<DetailFriendItemBean> intentList = new ArrayList<>();
    /**
     * Admins and plain members (roles 2 and 3), never the leader; given to the delete screen when
     * the viewer is the leader.
     */
    private List<DetailFriendItemBean> intentAllList = new ArrayList<>();
    private PinyinFriendComparator pinyinComparator;
    /**
     * Static fields are shared by every instance and hold whatever the last jumpTo call set.
     */
    private static String relationId;
    /**
     * 1领队  2管理员  3团员
     */
    private static int userRole;

    View.OnClickListener popOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.one_ll:
                    //邀请成员
                    SquareDetailFriendInviteActivity.jumpTo(SquareDetailFriendActivity.this, relationId, 2);
                    break;
                case R.id.two_ll:
                    //移交领队身份
                    Intent intent = new Intent(SquareDetailFriendActivity.this, SquareDetailFriendOperationActivity.class);
                    intent.putExtra("actionMembers", (Serializable) intentList);
                    startActivity(intent);
                    break;
                case R.id.three_ll:
                    //删除成员
                    if ((intentAllList == null || intentList == null)) {
                        ToastUtils.popUpToast("暂无成员可以删除");
                        return;
                    } else {
                        Intent intent1 = new Intent(SquareDetailFriendActivity.this, SquareDetailFriendDelActivity.class);
                        // For role 3 neither branch runs and the delete screen opens with no
                        // "actionMembers" extra, although the menu is hidden for that role.
                        if (userRole == 1) {
                            //领队
                            intent1.putExtra("actionMembers", (Serializable) intentAllList);
                        } else if (userRole == 2) {
                            //管理员
                            intent1.putExtra("actionMembers", (Serializable) intentList);
                        }
                        startActivity(intent1);
                    }
                    break;
            }
            // Every menu choice, including ones that open another screen, dismisses the popup.
            popWindow.dismiss();
        }
    };

    /**
     * The team id and role are put in static fields, not intent extras, and are read later by
     * onLoadData2Remote and the popup handler.
     */
    public static void jumpTo(Context context, String teamId, int role) {
        UiHelper.open(context, SquareDetailFriendActivity.class);
        relationId = teamId;
        userRole = role;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_square_detail_friend;
    }

    @Override
    protected SquareTeamFriendsPresenter onInitLogicImpl() {
        return new SquareTeamFriendsPresenter(this, this);
    }

    @Override
    protected void onInitView() {
        //pinyin Comparator
        pinyinComparator = new PinyinFriendComparator();
        rightImg = setDefaultTitle("团队成员").addRightImgButton(R.mipmap.shudian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v);
            }
        });
        //list View
        ListView listView = (ListView) findViewById(R.id.activity_square_detail_friend_listview);
        adapter = new SquareDetailFriendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //pop window
        popWindow = new CommenPopWindow(SquareDetailFriendActivity.this, 2, popOnClickListener);
    }

    @Override
    protected void onLoadData2Remote() {
        //event bus 注册
        EventBus.getDefault().register(this);
        //判断用户身份
        if (userRole == 1 || userRole == 2) {
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.GONE);
        }
        showLoading();
        // The presenter receives "1", "1000" and the team id as given.
        mPresenter.loadData("1", "1000", relationId);
    }

    /**
     * 数据
     */
    private void getdata(List<DetailFriendItemBean> fList) {
        hideLoading();
        for (DetailFriendItemBean bean : fList) {
            // Takes the first pinyin head letter in upper case; for example, a head string "zs"
            // gives "Z".
            String tempStr = Cn2Spell.getPinYinHeadChar(bean.getUserName()).substring(0, 1).toUpperCase();
            // Leaders and admins share the "@" key so the comparator can group them apart from the
            // letter sections.
            if (bean.getUserRole() == 1 || bean.getUserRole() == 2) {
                bean.setKey("@");
            } else if (bean.getUserRole() == 3) {
                // Role-3 names whose initial is not a letter A to Z are grouped under "#".
                if (tempStr.matches("[A-Z]")) {
                    bean.setKey(tempStr);
                } else {
                    bean.setKey("#");
                }
                intentList.add(bean);
            }
            if (bean.getUserRole() == 2 || bean.getUserRole() == 3) {
                intentAllList.add(bean);
            }
            // Members with any role value are added to the display list, even when they get no
            // key.
            this.fList.add(bean);
        }
        // Sorting the whole accumulated list puts each new page in place among earlier ones.
        Collections.sort(this.fList, pinyinComparator);
        adapter.setData(this.fList);
    }


    @Override
    public void showErrMsg(String msg) {
        hideLoading();
        ToastUtils.popUpToast(msg);
    }


    @Override
    public void gsonSuccess(List<DetailFriendItemBean> fList) {
        // Both lists are cleared before rebuilding so a reload does not repeat members; fList is
        // not cleared here and is emptied only by the refresh event.
        if (intentAllList != null) {
            intentAllList.clear();
        }
        if (intentList != null) {
            intentList.clear();
        }
        getdata(fList);
    }

    @Override
    public void showFirstNoData() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemClick(position, fList);
    }

    private void showPop(View parent) {
        //显示窗口
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        popWindow.backgroundAlpha(0.8f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //eventBus反注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件时重新加载成员
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        // Only the message "1" reloads; other messages are ignored.
        if (msg.equals("1")) {//判断标志位
            showLoading();
            // fList is cleared before the reload because getdata appends to it.
            if (fList != null) fList.clear();
            mPresenter.loadData("1", "1000", relationId);
        }
    }

}
