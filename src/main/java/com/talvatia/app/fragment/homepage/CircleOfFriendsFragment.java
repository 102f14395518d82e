/*
 * Shows a feed of friend posts in a pull-to-refresh list. Network work goes to
 * FriendCirclePresenter, which reports back through the view callbacks here. Paging does not fetch
 * a next page: it raises the requested item count `row` by 10 and fetches the whole list again, so
 * each response replaces the adapter data. Replies, likes, removals and resume all end by fetching
 * again with the current `row`, so the loaded length stays the same. `interchangeBean`, `index`,
 * `beUserId` and `state` carry context from the list callbacks to the input dialog's release
 * callback.
 */
package com.talvatia.app.fragment.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvatia.app.activity.friendsCircle.MyCircleOfFriendsActivity;
import com.talvatia.app.activity.homesquare.ActionDetailsActivity;
import com.talvatia.app.adapter.FriendCircleAdapter;
import com.talvatia.app.bean.FriendCricleBean;
import com.talvatia.app.bean.square.ActionDetailsBean;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.presenter.friendcircle.FriendCircleConstract;
import com.talvatia.app.presenter.friendcircle.FriendCirclePresenter;
import com.talvatia.app.utils.DialogUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.net.NetUtils;
import com.talvatia.basic.utils.toast.ToastUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.ArrayList;

public class CircleOfFriendsFragment extends BaseFragment<FriendCirclePresenter> implements View.OnClickListener, View.OnTouchListener, FriendCircleConstract.View, FriendCircleAdapter.CallBack, OnLoadMoreListener {

    private ListView listView;
    private Dialog myDialog;
    private boolean isShowSendMessage = false;
    /**
     * Number of posts asked for on each fetch: starts at 10, grows by 10 per load-more, and goes
     * back to 10 on pull-to-refresh.
     */
    private int row = 10;

    private CommonPullToRefresh mAbPullToRefreshView;

    private FriendCircleAdapter myAdapter;
    private View no_data_layout;

    /**
     * Latest response; loadMore reads its total, and the reply dialog looks up rows in it by
     * `index`.
     */
    private FriendCricleBean interchangeBean;

    private ImageView no_data_img;
    private TextView no_data_text;

    /**
     * 正式发布
     */
    private final int SENDMESSAGE = 1;
    /**
     * 回复
     */
    private final int SENDHUIFU = 2;
    /**
     * Set by showSendMessage before the dialog opens and read when the dialog releases its text.
     */
    private int state;   //记录发布动态、回复状态
    private ActionDetailsBean acationBean;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        BaseTitleView header_Layout = setDefaultTitle("好友动态");
        // The right title button opens the current user's own feed, passing that user's id and
        // type "1".
        header_Layout.addRightImgButton(R.mipmap.my_dynamic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyCircleOfFriendsActivity.class);
                intent.putExtra("userId", PrefUtilsData.getUserId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        header_Layout.addStatusBarHeight();
        mAbPullToRefreshView = (CommonPullToRefresh) bindView(R.id.mPullRefreshView);
        no_data_layout = bindView(R.id.no_data_layout);
        listView = (ListView) bindView(R.id.friend_listview);
        no_data_img = (ImageView) bindView(R.id.no_data_img);
        no_data_text = (TextView) bindView(R.id.no_data_text);
    }

    @Override
    protected void onLoadData2Remote() {
        mAbPullToRefreshView.setLoadMoreEnable(true);
        mAbPullToRefreshView.setPullToRefresh(true);
        mAbPullToRefreshView.setOnLoadMoreListener(this);
        mAbPullToRefreshView.setPtrHandler(mPtrDefaultHandler);
        mAbPullToRefreshView.autoRefresh(false);
        // Loading dialog shown before the first fetch; it is dismissed in
        // onSuccessForGetActiveActionExchange or onFild.
        myDialog = DialogUtils.showRefreshDialog(getContext());
        mPresenter.getActiveActionExchange(row, "");
        // Returns false so the list still receives the touch and can scroll or click; a press only
        // clears pending picture state.
        listView.setOnTouchListener(this);
    }


    @Override
    protected FriendCirclePresenter onInitLogicImpl() {
        return new FriendCirclePresenter(this, getActivity());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        //点击listview输入法回复消失
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShowSendMessage) {
                mPresenter.clearPicPath();
                isShowSendMessage = false;
            }
        }
        return false;
    }

    @Override
    public void loadMore() {

        // interchangeBean is null until the first page arrives, so a load-more fired before that
        // only ends the load-more and waits for the first page.
        if (interchangeBean == null) {
            mAbPullToRefreshView.loadMoreComplete(true);
            return;
        }
        // Example: total 25 and row 10 fetch 20 posts, then 30; at row 30, 30 < 25 fails and
        // load-more is ended with no more data.
        if (row < interchangeBean.getTotal()) {
            row += 10;
            mPresenter.getActiveActionExchange(row, "");
        } else {
            mAbPullToRefreshView.loadMoreComplete(false);
        }
    }

    @Override
    public void onSuccessForGetActiveActionExchange(final FriendCricleBean interchangeBean) {
        this.interchangeBean = interchangeBean;
        mAbPullToRefreshView.refreshComplete();
        mAbPullToRefreshView.loadMoreComplete(true);
        // A page under 10 rows keeps load-more on; otherwise, if row has passed the total (row 30,
        // total 25), load-more is marked finished.
        if (interchangeBean.getRow().size() < 10) {
            mAbPullToRefreshView.setLoadMoreEnable(true);
        } else if (row > interchangeBean.getTotal()) {
            mAbPullToRefreshView.loadMoreComplete(false);
        } else {
            mAbPullToRefreshView.setLoadMoreEnable(true);
            mAbPullToRefreshView.loadMoreComplete(true);
        }
        mAbPullToRefreshView.refreshComplete();
        // The adapter is built once, on the first response; later responses only replace its data.
        if (myAdapter == null) {
            myAdapter = new FriendCircleAdapter(getActivity());
            myAdapter.setCallBackLister(this);
            listView.setAdapter(myAdapter);
        }
        myAdapter.setData(interchangeBean.getRow());
        myDialog.dismiss();
    }

    @Override
    public void onSuccessForRemoveInterChargeItem() {
        mPresenter.getActiveActionExchange(row, "");
    }

    /**
     * Only swaps the empty-state image and hides its text; setVisibility decides whether that
     * layout is shown.
     */
    @Override
    public void notNetwork() {
        no_data_img.setImageResource(R.mipmap.no_net);
        no_data_text.setVisibility(View.GONE);
    }

    @Override
    public void toRefreshView() {
        mAbPullToRefreshView.refreshComplete();
        mAbPullToRefreshView.loadMoreComplete(false);
    }

    @Override
    public void setVisibility(boolean issetNoData) {
        // True shows the empty-state layout and hides both the refresh container and the list;
        // false does the reverse.
        if (issetNoData) {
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
    public void onSuccessForSendActiveInterchange(String sendId, String con, ArrayList<String> picPaths) {

        // A post with pictures only resets the picture state; a text-only post triggers a fetch
        // again to show it.
        if (picPaths != null && picPaths.size() > 0) {

            isShowSendMessage = false;
            mPresenter.clearPicPath();

        } else {
            mPresenter.getActiveActionExchange(row, "");
        }

    }

    @Override
    public void onSuccessForSendActiveInterchangeHuiFu(String sendId, String con, ArrayList<String> picPaths) {
        mPresenter.getActiveActionExchange(row, "");
    }

    @Override
    public void onSuccessForSaveFabulous(int type) {
        mPresenter.getActiveActionExchange(row, "");
    }

    @Override
    public void ononSuccessAcation(ActionDetailsBean acationBean) {
        // Opens the action details screen with the action id, the file name as "circleName" and
        // the relation id.
        this.acationBean = acationBean;
        Intent intent = new Intent(getContext(), ActionDetailsActivity.class);
        intent.putExtra("actionId", this.acationBean.getActionId());
        intent.putExtra("circleName", this.acationBean.getFileName());
        intent.putExtra("relationId", this.acationBean.getRelationId());
        startActivity(intent);
    }

    @Override
    public void onFild() {
        myDialog.dismiss();
    }

    /**
     * Set by the public showSendMessage; index picks the post in interchangeBean's rows that a
     * post or reply is attached to.
     */
    int index = 0;
    String beUserId = "";

    @Override
    public void showSendMessage(final String hint, String beUserId, int index, final int viewY) {
        this.index = index;
        this.beUserId = beUserId;
        showSendMessage(hint, "", viewY);
    }

    private void showSendMessage(final String hint, String Floor, final int viewY) {

        //回复评论的状态为2，正规发表动态状态为1
        if (hint.contains("回复")) {
            state = SENDHUIFU;
        } else {
            state = SENDMESSAGE;
        }
        InputTextDialog dialog = new InputTextDialog(getContext());
        dialog.setOnKeyboardDisplayListener(new InputTextDialog.OnKeyboardDisplayListener() {
            @Override
            public void onKeyboardDisplayListener(int scrollHeight) {
                // Scrolls the list by viewY minus the keyboard's scroll height; for example viewY
                // 900 and scrollHeight 600 scroll by 300, so the tapped item stays in view.
                listView.scrollListBy(viewY - scrollHeight);

            }


        });
        dialog.setPublishingDynamicsLister(new InputTextDialog.PublishingDynamics() {
            @Override
            public void Release(String message) {
                // state, index and beUserId are read when text is released, not when the dialog
                // opens, so they hold the values from the latest showSendMessage call.
                if (state == SENDMESSAGE) {
                    mPresenter.sendActiveInterchange(interchangeBean.getRow().get(index).getFdId(), message);

                } else if (state == SENDHUIFU) {

                    mPresenter.sendActiveInterchangeHuiFu(beUserId, interchangeBean.getRow().get(index).getFdId(), message);
                }
            }
        });
        dialog.show();

    }

    @Override
    public void removeItem(String fdId) {
        // The removal request goes to the presenter first; the toast afterwards only reports that
        // the device is offline.
        mPresenter.removeInterChargeItem(fdId);
        if (!NetUtils.isNetworkconnected(getContext())) {
            ToastUtils.popUpToast(R.string.app_connection_failed);
            return;
        }
    }

    @Override
    public void removeCommentItem(String fdcId) {
        // Comment removal is passed straight to the presenter; the list refreshes only if the
        // presenter triggers a fetch.
        mPresenter.removeCommentItem(fdcId);

    }

    @Override
    public void fabulous(String fdId, String others, String sourceId, String fmpUserName) {
        // The like is forwarded to the presenter; onSuccessForSaveFabulous then fetches the list
        // again.
        mPresenter.saveFabulous(fdId, others, sourceId, fmpUserName);

    }

    @Override
    public void getActionDetails(String actionId) {
        // The presenter loads the action, and ononSuccessAcation opens its detail screen.
        mPresenter.getActionDetailsById(actionId);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume with the current row, so changes made in the detail or
        // own-feed screens appear without losing the loaded length.
        mPresenter.getActiveActionExchange(row, "");
    }

    private PtrDefaultHandler mPtrDefaultHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh shrinks the request back to the first 10 posts before fetching.
            row = 10;
            mPresenter.getActiveActionExchange(row, "");
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_of_friends;
    }
}
