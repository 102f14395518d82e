/*
 * Shows one user's circle posts in a pull-to-refresh list, paging as a growing window: `row`
 * starts at 10, each load-more adds 10, and each request asks for the first `row` items again, so
 * the adapter is handed the whole list each time. Sending a comment or reply, liking, deleting or
 * finishing a picture upload all reload with the current `row`. The input dialog reads `index`,
 * `beUserId` and `state`, which showSendMessage sets beforehand. Picture uploads report back
 * through `handler` under UPLOADPIC, which then reloads.
 */
package com.talvatia.app.activity.friendsCircle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.talvatia.app.R;
import com.talvatia.app.activity.dialog.InputTextDialog;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.adapter.FriendCircleAdapter;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.net.DoctorCmd;
import com.talvatia.app.presenter.friendcircle.FriendCircleConstract;
import com.talvatia.app.presenter.friendcircle.FriendCirclePresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 功能描述：我的朋友圈
 */
public class MyCircleOfFriendsActivity extends BaseActivity<FriendCirclePresenter> implements View.OnClickListener, View.OnTouchListener, FriendCircleConstract.View, FriendCircleAdapter.CallBack, OnLoadMoreListener {
    private CommonPullToRefresh mAbPullToRefreshView; //刷新
    private ListView listView;
    private FriendCircleAdapter myAdapter;
    private String type, userId; //type=0好友动态, 否则我的动态
    private FriendCricleBean interchangeBean; //数据源
    private ActionDetailsBean acationBean;
    private boolean isShowSendMessage = false;
    private Dialog myDialog;
    private View no_data_layout;
    private ImageView no_data_img;
    private TextView no_data_text;
    /**
     * Values for `state`: a plain comment on a post or a reply to a user.
     */
    private final int SENDMESSAGE = 1;
    private final int SENDHUIFU = 2;
    private int state;
    /**
     * 请求的条数，加载更多时每次增加10
     */
    private int row = 10;
    /**
     * Message code shared by the upload calls and `handler`, so only upload results trigger the
     * reload there.
     */
    private static final int UPLOADPIC = 104;

    @Override
    public int setLayoutResource() {
        return R.layout.activity_circle_of_friends;
    }

    @Override
    protected void onInitView() {
        type = getIntent().getStringExtra("type");
        setDefaultTitle(type.equals("0") ? "好友动态" : "我的动态");
        mAbPullToRefreshView = bindView(R.id.mPullRefreshView);
        no_data_layout = bindView(R.id.no_data_layout);
        listView = bindView(R.id.friend_listview);
        no_data_img = bindView(R.id.no_data_img);
        no_data_text = bindView(R.id.no_data_text);
    }

    @Override
    protected void onLoadData2Remote() {
        mAbPullToRefreshView.setLoadMoreEnable(true);
        mAbPullToRefreshView.setPullToRefresh(true);
        mAbPullToRefreshView.setOnLoadMoreListener(this);
        mAbPullToRefreshView.setPtrHandler(mPtrDefaultHandler);
        mAbPullToRefreshView.autoRefresh(false);
        // userId must be set before the first request; the refresh handler and every reload reuse
        // it.
        userId = getIntent().getStringExtra("userId");
        // Dismissed in the success callback or in onFild.
        myDialog = DialogUtils.showRefreshDialog(this);
        mPresenter.getActiveActionExchange(row, userId);
    }

    @Override
    protected FriendCirclePresenter onInitLogicImpl() {
        return new FriendCirclePresenter(this, this);
    }

    @Override
    protected void setListener() {
        listView.setOnTouchListener(this);
    }

    /**
     * 下拉刷新下来
     */
    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull-down resets the window to the first 10 items, dropping whatever load-more had
            // added.
            row = 10;
            mPresenter.getActiveActionExchange(row, userId);
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch on the list after a send dialog discards any picture paths the presenter
                // is holding. Returning false lets the list still scroll.
                if (isShowSendMessage) {
                    mPresenter.clearPicPath();
                    isShowSendMessage = false;
                }
                break;
            }
        }
        return false;
    }

    /**
     * 上划加载更多数据
     */
    @Override
    public void loadMore() {
        // Example with total 25: row grows 10 → 20 → 30; at 30 the test fails and load-more is
        // closed with false.
        if (row < interchangeBean.getTotal()) {
            row += 10;
            mPresenter.getActiveActionExchange(row, userId);
        } else {
            mAbPullToRefreshView.loadMoreComplete(false);
        }
    }

    @Override
    public void onSuccessForGetActiveActionExchange(FriendCricleBean bean) {
        this.interchangeBean = bean;
        // 处理尾页显示
        if (bean.getRow().size() < 10) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
        } else {
            if (row > bean.getTotal()) {
                mAbPullToRefreshView.loadMoreComplete(false);
            } else {
                mAbPullToRefreshView.setLoadMoreEnable(true);
                mAbPullToRefreshView.loadMoreComplete(true);
            }
        }
        mAbPullToRefreshView.refreshComplete();
        // The adapter is built once; later responses only replace its data.
        if (myAdapter == null) {
            myAdapter = new FriendCircleAdapter(this);
            myAdapter.setCallBackLister(this);
            listView.setAdapter(myAdapter);
        }
        myAdapter.setData(bean.getRow());
        myDialog.dismiss();
    }

    @Override
    public void onSuccessForRemoveInterChargeItem() {
        mPresenter.getActiveActionExchange(row, userId);
    }

    @Override
    public void notNetwork() {
        // Only the empty-state image and text change here; whether that layout shows is decided by
        // setVisibility.
        no_data_img.setImageResource(R.mipmap.no_net);
        no_data_text.setVisibility(View.GONE);
    }

    @Override
    public void toRefreshView() {
        mAbPullToRefreshView.refreshComplete();
        mAbPullToRefreshView.loadMoreComplete(false);
    }

    @Override
    public void setVisibility(boolean istrue) {
        // True shows the empty-state layout and hides both the refresh view and the list; false
        // does the reverse.
        if (istrue) {
            no_data_layout.setVisibility(View.VISIBLE);
            mAbPullToRefreshView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            mAbPullToRefreshView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccessForSendActiveInterchange(String fdId, String content, ArrayList<String> picPahts) {
        // With pictures, the reload waits until `handler` gets the UPLOADPIC result; without them
        // the list reloads at once.
        if (picPahts != null && picPahts.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(MyCircleOfFriendsActivity.this, fdId, content, picPahts, handler, UPLOADPIC);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, userId);
        }
    }

    @Override
    public void onSuccessForSendActiveInterchangeHuiFu(String fdId, String content, ArrayList<String> picPahts) {
        // Same flow as a plain comment: pictures go through the upload, which then triggers the
        // reload.
        if (picPahts != null && picPahts.size() > 0) {
            DoctorCmd.INSTANCE.uploadPictureConsulation(MyCircleOfFriendsActivity.this, fdId, content, picPahts, handler, UPLOADPIC);
            isShowSendMessage = false;
            mPresenter.clearPicPath();
        } else {
            mPresenter.getActiveActionExchange(row, userId);
        }
    }

    @Override
    public void onSuccessForSaveFabulous(int status) {
        mPresenter.getActiveActionExchange(row, userId);
    }

    @Override
    public void ononSuccessAcation(ActionDetailsBean bean) {
        this.acationBean = bean;
        Intent intent = new Intent(this, ActionDetailsActivity.class);
        intent.putExtra("actionId", acationBean.getActionId());
        intent.putExtra("circleName", acationBean.getFileName());
        intent.putExtra("relationId", acationBean.getRelationId());
        startActivity(intent);
    }

    @Override
    public void onFild() {
        myDialog.dismiss();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOADPIC) {
                // A null result, or text without "suc", counts as a failed upload; the list is
                // reloaded either way.
                if (msg.obj != null) {
                    if (!msg.obj.toString().contains("suc")) {
                        ToastUtils.popUpToast("图片上传失败");
                    }
                } else {
                    ToastUtils.popUpToast("图片上传失败");
                }
                mPresenter.getActiveActionExchange(row, userId);
            }
        }
    };

    @Override
    public void showSendMessage(String label, String beUserId, int index, int viewY) {
        // Stored in fields because the dialog's Release callback reads them later; opening another
        // dialog overwrites them.
        this.index = index;
        this.beUserId = beUserId;
        showSendMessage(label, "", viewY);
    }

    private void showSendMessage(String label, String hint, final int viewY) {
        // A label containing "回复" picks reply mode; the mode is fixed when the dialog opens, not
        // when text is sent.
        if (label.contains("回复")) {
            state = SENDHUIFU;
        } else {
            state = SENDMESSAGE;
        }
        final InputTextDialog dialog = new InputTextDialog(getContext());
        dialog.setOnKeyboardDisplayListener(new InputTextDialog.OnKeyboardDisplayListener() {
            @Override
            public void onKeyboardDisplayListener(int keyboardHeight) {
                // Moves the list by the gap between the tapped view and the keyboard, e.g. viewY
                // 800 and keyboard 600 scroll by 200.
                listView.scrollListBy(viewY - keyboardHeight);
            }
        });
        dialog.setPublishingDynamicsLister(new InputTextDialog.PublishingDynamics() {
            @Override
            public void Release(String content) {
                if (state == SENDMESSAGE) {
                    // The post is looked up by `index` in the latest response, so it depends on
                    // that list still holding the same order.
                    mPresenter.sendActiveInterchange(interchangeBean.getRow().get(index).getFdId(), content);
                } else if (state == SENDHUIFU) {
                    mPresenter.sendActiveInterchangeHuiFu(beUserId, interchangeBean.getRow().get(index).getFdId(), content);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void removeItem(String itemId) {
        // The removal request is issued before the connectivity check, which only adds a failure
        // toast.
        mPresenter.removeInterChargeItem(itemId);
        if (!NetUtils.isNetworkconnected(this)) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
    }

    @Override
    public void removeCommentItem(String fdId) {
        mPresenter.removeCommentItem(fdId);
    }

    @Override
    public void fabulous(String type, String userId, String userName, String fdId) {
        mPresenter.saveFabulous(type, userId, userName, fdId);
    }

    @Override
    public void getActionDetails(String actionId) {
        mPresenter.getActionDetailsById(actionId);
    }

    /**
     * User being replied to; set by showSendMessage and read when a reply is released.
     */
    String beUserId = "";

    /**
     * Position of the target post in interchangeBean's rows; set by showSendMessage.
     */
    int index = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
