/*
 * Plays a live stream or a recorded video on top of a base player activity, and adds a doctor
 * header with a follow toggle, a like counter, a paged comment list and a chat-room message list.
 * The static starters pick the pull or MP4 URL, open this screen for a result and report the view
 * to the server. finish() hands the possibly updated bean and the list position back to the
 * caller. The RowsBean read in onInitView is the shared state: LiveHttp requests read ids from it
 * and write counts and attention back, and LiveUtil redraws views from it. LiveChatListener routes
 * chat SDK callbacks through a main-thread Handler that refreshes the chat list.
 */
package com.talvatia.app.activity.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.talvatia.app.R;
import com.talvatia.app.adapter.friendchat.MyChatRoomListAdapter;
import com.talvatia.app.adapter.live.LiveCommentAdapter;
import com.talvatia.app.bean.HealthCloudLiveBean;
import com.talvatia.app.bean.LiveCommentBean;
import com.talvatia.app.bean.encourage.SucBean;
import com.talvatia.app.bean.expert.CancleAttentionBean;
import com.talvatia.app.live.activity.LivePlayActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.CommonRequestResult;
import com.talvatia.app.utils.api.EmptyRequestResult;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.app.view.xlistview.XListView;
import com.talvatia.basic.utils.image.ImageControl;
import com.talvatia.basic.utils.resources.ResUtils;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 云直播界面
 */
public class CloudLiveActivity extends LivePlayActivity {
    /**
     * Request code used when this screen is started for a result; the caller matches it to receive
     * the bean and position set in finish().
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Extra key used both for the incoming list position and for echoing that position back in the
     * result Intent.
     */
    public static final String POSITION = "position";
    /**
     * Inner-class helpers that share this activity's fields: LiveUtil draws views, LiveHttp runs
     * requests and LiveChatListener handles chat events and send results.
     */
    private LiveUtil mLiveUtil = new LiveUtil();//功能体
    private LiveHttp mLiveHttp = new LiveHttp();//请求体
    private LiveChatListener mLiveListener = new LiveChatListener();//聊天监听

    private TextView mFollow;//关注
    private TextView mRbFabulous;//点赞
    private TextView mRbComment;//评价
    /**
     * Bean taken from the launching Intent; requests change its like, comment and attention data,
     * and finish() returns it.
     */
    private HealthCloudLiveBean.RowsBean mBean;//数据
    private LiveCommentBean liveCommentBean;
    private Gson gson = new Gson();
    private XListView commentListView;
    private RelativeLayout vFooter;
    private LiveCommentAdapter adapter;
    /**
     * Page size for comment requests. Each request asks for page 1 with this many rows, so
     * load-more grows it by 10 and refresh resets it to 10 instead of advancing a page number.
     */
    private int rows = 10;
    private TextView comment_head_title;
    private MyChatRoomListAdapter chatAdapter;

    /**
     * Chat room id used to join, send to and leave the room; it starts empty.
     */
    private String toChatUsername = "";

    /**
     * Opens the player from a Fragment. A live session uses the RTMP pull URL, otherwise the HD
     * MP4 URL is used; an empty URL only shows a toast, and nothing is started or reported. After
     * launch the live id is posted to endpoint 660604 with an EmptyRequestResult, and the base
     * class's static mCurrentProgress is reset to -1.
     */
    public static void startAudience(Fragment fragment, int position, boolean isLive, HealthCloudLiveBean.RowsBean bean) {
        String mUrl = isLive ? bean.getRtmpPullUrl() : bean.getHdMp4Url();
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.popUpToast("拉流/播放地址不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CloudLiveActivity.class);
        intent.putExtra("is_live", isLive);
        intent.putExtra(POSITION, position);
        intent.putExtra("live_url", mUrl);
        intent.putExtra("live_bean", bean);
        fragment.startActivityForResult(intent, REQUEST_CODE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveStreamingId", bean.getLiveStreamingId());
        RestApi.getInstance().postElse("660604", jsonObject.toString(), new EmptyRequestResult());
        mCurrentProgress = -1;
    }

    /**
     * Activity variant of the starter above: same extras and request code, but the progress reset
     * happens before the view report instead of after it.
     */
    public static void startAudience(Activity activity, int position, boolean isLive, HealthCloudLiveBean.RowsBean bean) {
        String mUrl = isLive ? bean.getRtmpPullUrl() : bean.getHdMp4Url();
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.popUpToast("拉流/播放地址不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CloudLiveActivity.class);
        intent.putExtra("is_live", isLive);
        intent.putExtra(POSITION, position);
        intent.putExtra("live_url", mUrl);
        intent.putExtra("live_bean", bean);
        activity.startActivityForResult(intent, REQUEST_CODE);
        mCurrentProgress = -1;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveStreamingId", bean.getLiveStreamingId());
        RestApi.getInstance().postElse("660604", jsonObject.toString(), new EmptyRequestResult());
    }

    @Override
    protected void onInitView() {
        // mBean is loaded before super.onInitView() because the overrides below (title, control
        // area, landscape) dereference it without null checks.
        mBean = (HealthCloudLiveBean.RowsBean) getIntent().getSerializableExtra("live_bean");
        try {
            // Duration arrives as a string of seconds and is stored in milliseconds, so "90"
            // becomes 90000. A non-numeric or null duration, or a missing bean, is caught and
            // leaves mDuration at its previous value.
            mDuration = Integer.parseInt(mBean.getDuration()) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onInitView();
    }

    @Override
    protected void initLandscape(View itemView, View layoutController, SeekBar seekBar) {
        super.initLandscape(itemView, layoutController, seekBar);

        // The viewer count is shown only when buyNum is non-empty, with leading spaces: "12" gives
        // "   12人". Both views are null-checked before use.
        if (mOnlineCount != null && !TextUtils.isEmpty(mBean.getBuyNum()))
            mOnlineCount.setText(String.format("   %s人", mBean.getBuyNum()));

        if (mTitle != null)
            mTitle.setText(mBean.getLiveStreamingName());
    }

    @Override
    protected void onAddTitle() {
        // Builds the custom title bar. The back arrow calls finish(), so the result is set. It
        // also shows the doctor photo, a card line "name  department/departmentInfo  title", the
        // hospital name and the follow toggle.
        immersionInit(R.color.colorPrimaryDark);
        View titleFrame = getLayoutInflater().inflate(R.layout.layout_live_title, null);
        setDefaultTitle().useCustomLayout(titleFrame);
        titleFrame.findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView mHeadPhoto = (ImageView) titleFrame.findViewById(R.id.iv_photo);
        ImageControl.getInstance().showImage(mHeadPhoto, mBean.getPhotosmall());
        TextView mDoctorName = (TextView) titleFrame.findViewById(R.id.business_card);
        mDoctorName.setText(String.format("%s  %s/%s  %s", mBean.getName(), mBean.getDepartment(), mBean.getDepartmentInfo(), mBean.getProTitle()));
        TextView mHospitalName = (TextView) titleFrame.findViewById(R.id.hospital);
        mHospitalName.setText(mBean.getEaName());
        mFollow = (TextView) titleFrame.findViewById(R.id.follow);
        // The initial label comes from isAttention(); later requests change only the label and
        // attentionId.
        mFollow.setText(mBean.isAttention() ? "已关注" : "+关注");
        mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag acts as an in-flight flag. It is set before a follow or unfollow request
                // and cleared in each callback of both requests, so taps during a pending request
                // are ignored. Follow or unfollow is chosen from mBean.isAttention() at tap time.
                if (mFollow.getTag() == null) {
                    mFollow.setTag("点击中,拦截点击");
                    if (mBean.isAttention())
                        mLiveHttp.cancelAttention();
                    else
                        mLiveHttp.attention();
                }
            }
        });
    }

    @Override
    protected void onAddControlArea() {
        // Inflates the body into mViewRoot. initHead runs first because it assigns mRbComment,
        // which the comment request started in initListView writes into.
        View mView = getLayoutInflater().inflate(R.layout.activity_live, mViewRoot);
        mLiveUtil.initHead(mView);
        mLiveUtil.initListView(mView);
    }


    /**
     * Overridden with an empty body, so this hook does nothing for this screen.
     */
    @Override
    protected void initChatRoom() {
    }

    @Override
    protected void sendMessage(String message) {
        // Empty text is dropped. Otherwise a chat-room text message to toChatUsername is built
        // with the local user name in a "username" attribute. mLiveListener is its status
        // callback, so a successful send triggers a list refresh.
        if (!TextUtils.isEmpty(message)) {
            EMMessage emm = EMMessage.createTxtSendMessage(message, toChatUsername);
            emm.setMessageStatusCallback(mLiveListener);
            emm.setAttribute("username", PrefUtilsData.getUserName());
            emm.setChatType(EMMessage.ChatType.ChatRoom);
            EMClient.getInstance().chatManager().sendMessage(emm);
        }
    }

    @Override
    protected void leaveChatRoom() {
        // The message listener is removed before the base class leaves the room, so later incoming
        // messages no longer reach the handler.
        EMClient.getInstance().chatManager().removeMessageListener(mLiveListener);
        super.leaveChatRoom();
    }

    @Override
    public void finish() {
        // Each call to finish(), including the back arrow and a failed room join, returns
        // RESULT_OK. The result carries the bean with any updated like, comment and follow data,
        // plus the original position, or -1 if none was passed.
        Intent intent = new Intent();
        intent.putExtra("live_bean", mBean);
        intent.putExtra(POSITION, getIntent().getIntExtra(POSITION, -1));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Leaves the room and unregisters the listener after the base teardown. This repeats
        // leaveChatRoom's removal, so it also covers paths where leaveChatRoom was not called.
        super.onDestroy();
        EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        EMClient.getInstance().chatManager().removeMessageListener(mLiveListener);
    }

    /**
     * Receives chat SDK events and send results and turns them into Handler messages, so list
     * updates run on the handler's thread.
     */
    private class LiveChatListener implements EMMessageListener, EMCallBack {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Debounce: pending refresh (0) and scroll (1) messages are dropped and reposted 100
            // ms later. A burst of messages within that window causes one refresh and one scroll.
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(0, 100);
            handler.sendEmptyMessageDelayed(1, 100);
        }

        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        chatAdapter.refreshList();
                        if (adapter.getCount() > 0) {
                            mChartListView.setSelection(adapter.getCount() - 1);
                        }
                        break;
                    case 1:
                        if (adapter.getCount() > 0) {
                            mChartListView.setSelection(adapter.getCount() - 1);
                        }
                        break;
                    case 2:
                        mChartListView.setSelection(msg.arg1);
                        break;
                }
            }
        };

        @Override
        public void onSuccess() {
            mLiveListener.refresh();
        }

        /**
         * Send errors and progress updates are ignored.
         */
        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        public void refresh() {
            // Skips when a message 0 is already queued, since that one will refresh anyway.
            // Otherwise it refreshes at once rather than after the 100 ms delay.
            if (handler.hasMessages(0)) {
                return;
            }
            Message msg = handler.obtainMessage(0);
            handler.sendMessage(msg);
        }

        /* 创建/加入聊天室*/
        private void onChatRoomViewCreation() {
            // Joins the room. On success it switches to the UI thread and acts only if the
            // activity is not finishing and the returned room id still matches toChatUsername. A
            // join error logs the code and finishes the screen.
            EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {

                @Override
                public void onSuccess(final EMChatRoom value) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing() && toChatUsername.equals(value.getId())) {
                                EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(toChatUsername);
                                if (room != null) {
                                    EMLog.d("wjh", "join room success : " + room.getName());
                                }
                                onMessageListInit();//初始化消息列表
                            }
                        }
                    });
                }

                @Override
                public void onError(final int error, String errorMsg) {
                    EMLog.d("wjh", "join room failure : " + error);
                    finish();
                }

                //初始化消息列表
                private void onMessageListInit() {
                    // 创建adapter
                    chatAdapter = new MyChatRoomListAdapter(CloudLiveActivity.this.getContext(), toChatUsername);
                    // 显示消息
                    mChartListView.setAdapter(chatAdapter);
                    // The adapter is attached and refreshed before the listener is added, so
                    // messages arriving from the SDK never reach case 0 while chatAdapter is null.
                    mLiveListener.refresh();
                    EMClient.getInstance().chatManager().addMessageListener(mLiveListener);
                }
            });
        }

        /**
         * Command, read, delivered, recalled and changed events are not handled.
         */
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {

        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {

        }

    }

    private class LiveHttp {
        /**
         * Reloads comments through endpoint 211303, always from page 1 with `rows` entries. It
         * updates the header total, the bean's comment count and mRbComment.
         */
        private void getCommentData() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("page", "1");
            jsonObject.addProperty("rows", rows);
            jsonObject.addProperty("liveId", mBean.getLiveStreamingId());
            showLoading();
            RestApi.getInstance().postElse("211303", jsonObject.toString(), new CommonRequestResult() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    liveCommentBean = gson.fromJson(response, LiveCommentBean.class);
                    comment_head_title.setText(String.format("新鲜评论(%s)", liveCommentBean.getTotal()));
                    mBean.setCommentCount(liveCommentBean.getTotal());
                    mRbComment.setText(String.valueOf(mBean.getCommentCount()));
                    mBean.setCommentCount(liveCommentBean.getTotal());

                    // The list is first reset to loadable, the no-more footer is hidden and
                    // refresh/load animations stop. Then a short page (14 rows when rows is 20) or
                    // an empty page disables load-more and shows the footer. An empty reply leaves
                    // the adapter's previous data in place.
                    commentListView.setPullLoadEnable(true);
                    vFooter.setVisibility(View.GONE);
                    commentListView.stopRefresh();
                    commentListView.stopLoadMore();
                    commentListView.setRefreshTime(mLiveUtil.getTime());
                    List<LiveCommentBean.RowBean> row = liveCommentBean.getRow();
                    if (row != null && row.size() != 0) {
                        adapter.setData(row, 1);
                        if (rows > row.size()) {
                            commentListView.setPullLoadEnable(false);
                            vFooter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        commentListView.setPullLoadEnable(false);
                        vFooter.setVisibility(View.VISIBLE);
                    }
                }

                // Failure and no-network paths only hide the loading indicator.
                @Override
                public void onFail() {
                    super.onFail();
                    hideLoading();
                }

                @Override
                public void netUnlink() {
                    super.netUnlink();
                    hideLoading();
                }
            });
        }

        /**
         * Toggles the like on this live session through endpoint 771027 with type "live_comment".
         * If the bean's flag is 1 it sends "-1", otherwise it sends "1".
         */
        private void clickFabulous(String beSupId, String userId) {
            showLoading();
            String currentState = mBean.getDzIsSuppoutNow() == 1 ? "-1" : "1";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("beSupId", beSupId);
            jsonObject.addProperty("supState", currentState);
            jsonObject.addProperty("suppoutType", "live_comment");
            jsonObject.addProperty("userId", userId);
            RestApi.getInstance().postElse("771027", jsonObject.toString(), new CommonRequestResult() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    Gson gson = new Gson();
                    SucBean sucBean = gson.fromJson(response, SucBean.class);
                    // Only a "suc" state changes the bean: the flag becomes the sent state and the
                    // count moves by one, so liked with 5 becomes unliked with 4. Any other state
                    // shows a failure toast and leaves the bean unchanged.
                    if (sucBean.getState().equals("suc")) {
                        mBean.setDzIsSuppoutNow("1".equals(currentState) ? 1 : -1);
                        mBean.setSuppoutCount(mBean.getSuppoutCount() + ("1".equals(currentState) ? 1 : -1));
                        mLiveUtil.flushFabulous();
                    } else {
                        ToastUtils.popUpToast("1".equals(currentState) ? "点赞失败" : "取消点赞失败");
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    hideLoading();
                }

                @Override
                public void netUnlink() {
                    super.netUnlink();
                    hideLoading();
                }
            });
        }

        /**
         * Posts the text with the live id to 211301. A reply containing "suc" anywhere reloads the
         * comments at the current rows size; any other reply only hides the loading indicator.
         */
        private void publishComment(String s) {
            showLoading();
            JsonObject object = new JsonObject();
            object.addProperty("comment", s);
            object.addProperty("liveId", mBean.getLiveStreamingId());
            RestApi.getInstance().postElse("211301", object.toString(), new CommonRequestResult() {
                @Override
                public void onSuccess(String response) {
                    hideLoading();
                    if (response.contains("suc")) {
                        getCommentData();
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    hideLoading();
                }

                @Override
                public void netUnlink() {
                    super.netUnlink();
                    hideLoading();
                }
            });
        }

        /**
         * Follows the streamer's user id through endpoint 111125.
         */
        private void attention() {
            JsonObject object = new JsonObject();
            object.addProperty("attentionId", mBean.getUserId());
            RestApi.getInstance().postElse("111125", object.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String response) {
                    Gson gson = new Gson();
                    CancleAttentionBean min = gson.fromJson(response, CancleAttentionBean.class);
                    // The reply's state field holds a JSON string, which is parsed again as a
                    // second CancleAttentionBean. Only an inner state of "add_suc" counts as
                    // success, and its id is stored as attentionId for a later unfollow. Gson
                    // returns null for a null string, which the mState check covers.
                    CancleAttentionBean mState = gson.fromJson(min.getState(), CancleAttentionBean.class);
                    if (mState != null && "add_suc".equals(mState.getState())) {
                        mFollow.setText("已关注");
                        mBean.setAttentionId(mState.getId());
                    } else {
                        ToastUtils.popUpToast("关注失败");
                    }
                    // Clearing the tag re-enables the follow button whether or not the follow
                    // succeeded.
                    mFollow.setTag(null);
                }

                @Override
                public void onFail() {
                    ToastUtils.popUpToast("关注失败");
                    mFollow.setTag(null);
                }

                @Override
                public void netUnlink() {
                    ToastUtils.popUpToast("关注失败,请检查网络");
                    mFollow.setTag(null);
                }
            });
        }

        /**
         * Unfollows by the stored attentionId through endpoint 111126. The tag is cleared first in
         * each callback, and only state "del_suc" resets the label and empties attentionId.
         */
        private void cancelAttention() {
            JsonObject json = new JsonObject();
            json.addProperty("id", mBean.getAttentionId());
            RestApi.getInstance().postElse("111126", json.toString(), new OnRequestResult() {
                @Override
                public void onSuccess(String response) {
                    mFollow.setTag(null);
                    Gson gson = new Gson();
                    CancleAttentionBean min = gson.fromJson(response, CancleAttentionBean.class);
                    if (min != null && "del_suc".equals(min.getState())) {
                        mFollow.setText("+关注");
                        mBean.setAttentionId("");
                    } else {
                        ToastUtils.popUpToast("取消关注失败");
                    }
                }

                @Override
                public void onFail() {
                    mFollow.setTag(null);
                    ToastUtils.popUpToast("取消关注失败");
                }

                @Override
                public void netUnlink() {
                    mFollow.setTag(null);
                    ToastUtils.popUpToast("取消关注失败,请检查网络");
                }
            });
        }
    }

    private class LiveUtil {
        /**
         * Fills the stats bar from the bean: title, like and comment counts, and a price "cost元/人"
         * shown only when isFree is "0"; the share view is hidden. Tapping the like view sends the
         * live id and the stored user id.
         */
        private void initHead(View mView) {
            TextView tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            tvTitle.setText(mBean.getLiveStreamingName());
            mRbFabulous = (TextView) mView.findViewById(R.id.rbFabulous);
            mRbComment = (TextView) mView.findViewById(R.id.rbComment);
            TextView mRbMoney = (TextView) mView.findViewById(R.id.rbMoney);
            TextView mRbShare = (TextView) mView.findViewById(R.id.rbShare);
            mRbShare.setVisibility(View.GONE);

            mRbFabulous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLiveHttp.clickFabulous(mBean.getLiveStreamingId(), PrefUtilsData.getUserId());
                }
            });
            flushFabulous();
            mRbComment.setText(String.valueOf(mBean.getCommentCount()));
            mRbMoney.setText(String.format("%s元/人", mBean.getLiveStreamingCost()));
            mRbMoney.setVisibility("0".equals(mBean.getIsFree()) ? View.VISIBLE : View.GONE);

        }

        /**
         * Both branches set the count text. Flag value 1 uses praise_focus_icon with color_equit,
         * and any other value uses praise_lose_icon with color_999. setBounds is needed because
         * setCompoundDrawables draws with the drawable's existing bounds, unlike
         * setCompoundDrawablesWithIntrinsicBounds.
         */
        private void flushFabulous() {
            if (mBean.getDzIsSuppoutNow() == 1) {
                Drawable drawable = ResUtils.getDrawable(R.drawable.praise_focus_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mRbFabulous.setCompoundDrawables(drawable, null, null, null);
                mRbFabulous.setTextColor(ResUtils.getColor(R.color.color_equit));
                mRbFabulous.setText(String.valueOf(mBean.getSuppoutCount()));
            } else {
                Drawable drawable = ResUtils.getDrawable(R.drawable.praise_lose_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mRbFabulous.setCompoundDrawables(drawable, null, null, null);
                mRbFabulous.setTextColor(ResUtils.getColor(R.color.color_999));
                mRbFabulous.setText(String.valueOf(mBean.getSuppoutCount()));
            }
        }

        private void initListView(View mView) {
            // Starts the first comment request; the list, header, footer and adapter fields its
            // response handler uses are assigned further down in this method.
            mLiveHttp.getCommentData();
            View head = View.inflate(getContext(), R.layout.include_comment_head, null);
            comment_head_title = (TextView) head.findViewById(R.id.comment_head_title);
            comment_head_title.setText(String.format("新鲜评论(%s)", mBean.getCommentCount()));
            commentListView = (XListView) mView.findViewById(R.id.comment_ListView);
            commentListView.setPullRefreshEnable(true);
            commentListView.setPullLoadEnable(true);
            commentListView.setAutoLoadEnable(true);
            commentListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh resets the size to 10 and load-more adds 10, so after two
                    // load-mores the request asks page 1 for 30 rows.
                    rows = 10;
                    mLiveHttp.getCommentData();

                }

                @Override
                public void onLoadMore() {
                    rows = rows + 10;
                    mLiveHttp.getCommentData();
                }
            });
            commentListView.setRefreshTime(getTime());
            commentListView.addHeaderView(head);
            // The no-more footer stays hidden until a short or empty page comes back.
            View inflate = View.inflate(getContext(), R.layout.no_more_data, null);
            vFooter = (RelativeLayout) inflate.findViewById(R.id.re_footer);
            commentListView.addFooterView(inflate);
            vFooter.setVisibility(View.GONE);

            adapter = new LiveCommentAdapter(getContext());
            commentListView.setAdapter(adapter);
            commentListView.setDividerHeight(0);
            // A cacheColorHint of 0 makes the list's scroll cache transparent.
            commentListView.setCacheColorHint(0);

            // Looked up on the activity rather than on mView. Each tap posts the current text and
            // clears the field at once, before the request completes.
            final EditText mMessageView = (EditText) findViewById(R.id.et_message);
            findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLiveHttp.publishComment(StringUtils.getText(mMessageView));
                    mMessageView.setText(null);
                }
            });
        }

        private String getTime() {
            // Builds the timestamp shown as the list's last refresh time, using a Chinese-locale
            // pattern; a new formatter is created on each call.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
            return format.format(new Date());
        }
    }
}
