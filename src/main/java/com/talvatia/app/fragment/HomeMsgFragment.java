/*
 * Shows the message tab: a header with system and interaction summaries, and below it one list
 * that merges subscribed shops' news with local chat conversations, newest first. Loads go through
 * MsgPresenter, whose callbacks fill the header through updateRedDot and rebuild the list through
 * getList. The header is attached only for logged-in users and opens the message list screens. A
 * tap opens either a chat or a shop's subscription page. A long-press stores its target in
 * username or eaId plus dialogState, and the popup's state callback later acts on that stored
 * target.
 */
package com.talvatia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DateUtilElse;
import com.hyphenate.easeui.utils.DisUtil;
import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.FriendActivity;
import com.talvatia.app.activity.friendchat.FriendChatActivity;
import com.talvatia.app.activity.message.EadSubscribeActivity;
import com.talvatia.app.activity.message.Jq_MsgList2_Activity;
import com.talvatia.app.activity.welcomepage.Whn_LoginActivity;
import com.talvatia.app.adapter.friendchat.HomeMsgAdapter;
import com.talvatia.app.base.MyDialog;
import com.talvatia.app.bean.friendchat.HXMessageInfo;
import com.talvatia.app.bean.message.MessageNewsBean;
import com.talvatia.app.bean.personalcenter.NewMsgEntity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.interfaces.ContentMainListener;
import com.talvatia.app.presenter.message.MsgConstract;
import com.talvatia.app.presenter.message.MsgPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.utils.popwindowUtils.PopLisetInfo;
import com.talvatia.basic.utils.popwindowUtils.PopwindowUtils;
import com.talvatia.basic.view.titleView.BaseTitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeMsgFragment extends BaseFragment<MsgPresenter> implements MsgConstract.View, View.OnClickListener, EMConnectionListener, HomeMsgAdapter.HomeMsgCallBack, PopwindowUtils.PopCallBack, MyDialog.FriendChatCallBack {
    private LinearLayout systemLine;//系统消息
    private TextView systemContent;
    private TextView systemTime;
    private TextView systemRedDot;
    private LinearLayout interactionLine;//互动消息
    private TextView interactionContent;
    private TextView interactionTime;
    private TextView interactionRedDot;

    private ListView vMsg;
    private CommonPullToRefresh vPullToRefresh;

    private View titleView;
    /**
     * page never changes from 1, so each load-more raises rows by 10 and refetches the first page
     * at a larger size: 10, then 20, then 30.
     */
    private int page = 1;
    private int rows = 10 ;

    private static final int REQUEST_MANAGER_CODE = 100;

    private List<NewMsgEntity.NewMsg> mDataList;//系统消息数据
    private List<MessageNewsBean.RowsBean> newsListElse;//健康交流数据
    private List<HXMessageInfo> mNewsList;//消息集合

    /**
     * Cleared by the first onResume, so only later resumes reload the news list.
     */
    private boolean firstState = true;
    private HomeMsgAdapter msgAdapter;

    private ContentMainListener contentMainListener;

    private MyDialog myDialog;
    private String username = "";
    private String eaId = "";
    /**
     * True when the last long-pressed row was a chat, false when it was a shop; state() branches
     * on it to choose between chat SDK calls and presenter calls.
     */
    private boolean dialogState = true;


    @Override
    protected void onInitView(Bundle savedInstanceState) {
        BaseTitleView titleView = setDefaultTitle();
        titleView.addRightImgButton(R.drawable.friend_list, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend list needs a login, so logged-out users are sent to the login screen
                // instead.
                if (PrefUtilsData.getIsLogin() == false) {
                    Intent login_intent = new Intent(getContext(), Whn_LoginActivity.class);
                    startActivity(login_intent);
                } else {
                    Intent intent = new Intent(getContext(), FriendActivity.class);
                    startActivity(intent);
                }
            }
        });
        titleView.setMiddleTitle("消息");
        titleView.addStatusBarHeight();

        vMsg = (ListView) bindView(R.id.lv_list);
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

        // The header is inflated once and kept in a field so that onHiddenChanged and onResume can
        // detach and reattach the same view as the login state changes.
        this.titleView = View.inflate(mContext, R.layout.home_msg_title, null);
        systemLine = (LinearLayout) this.titleView.findViewById(R.id.msg_system_message);
        systemContent = (TextView) this.titleView.findViewById(R.id.msg_system_content);
        systemTime = (TextView) this.titleView.findViewById(R.id.msg_system_time);
        systemRedDot = (TextView) this.titleView.findViewById(R.id.msg_system_reddot);
        interactionLine = (LinearLayout) this.titleView.findViewById(R.id.msg_interaction_message);
        interactionContent = (TextView) this.titleView.findViewById(R.id.msg_interaction_content);
        interactionTime = (TextView) this.titleView.findViewById(R.id.msg_interaction_time);
        interactionRedDot = (TextView) this.titleView.findViewById(R.id.msg_interaction_reddot);

        systemLine.setOnClickListener(this);
        interactionLine.setOnClickListener(this);
        // Logged-out users get no header rows at all.
        if (PrefUtilsData.getIsLogin()) {
            vMsg.addHeaderView(this.titleView);
        }

        vPullToRefresh = (CommonPullToRefresh) bindView(R.id.list_view_frame);
        vPullToRefresh.autoRefresh(false);
        vPullToRefresh.setLoadMoreEnable(true);
        vPullToRefresh.setPullToRefresh(true);

        msgAdapter = new HomeMsgAdapter(getContext());
        vMsg.setAdapter(msgAdapter);
        msgAdapter.setCallBack(this);
    }

    @Override
    protected void onLoadData2Remote() {

        // The long-press popup is built here rather than in onInitView, so onItemLongClick relies
        // on this having run first.
        popwindowUtils = new PopwindowUtils(getActivity(), DisUtil.dip2px(activity,120),DisUtil.dip2px(activity,127.5f));
        popwindowUtils.setCallBack(this);
        popwindowUtils.setXOff(350);
        popwindowUtils.setYOff(100);
        popwindowUtils.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Redraws the list rows once the popup closes.
                msgAdapter.notifyDataSetChanged();
            }
        });
        vPullToRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //系统消息
                mPresenter.loadSystemMsg();
                //健康交流
                mPresenter.loadMessageNews(page + "", rows + "");
            }
        });

        vPullToRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Grows the page size instead of advancing the page; the whole list is then
                // rebuilt by getList.
                rows = rows + 10;
                mPresenter.loadMessageNews(page + "", rows + "");
            }
        });
        // Load-more is switched off again right after its listener is attached, so news is fetched
        // only by pulls and explicit reloads.
        vPullToRefresh.setLoadMoreEnable(false);

        // Must exist before any presenter callback, because getList and showErrMsg both write into
        // it.
        mNewsList = new ArrayList<>();
        showLoading();
        //健康交流
        mPresenter.loadMessageNews(page + "", rows + "");
        //系统消息
        mPresenter.loadSystemMsg();
    }


    @Override
    protected MsgPresenter onInitLogicImpl() {
        return new MsgPresenter(this, mContext);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.new_msg_cen_activity;
    }

    /**
     * 系统消息
     *
     * @param mDataList
     */
    @Override
    public void loadMsgSuccess(List<NewMsgEntity.NewMsg> mDataList) {
        hideLoading();
        this.mDataList = mDataList;
        // Each successful system load replaces the header's counts, texts and times.
        updateRedDot();
    }

    @Override
    public void showErrMsg(String errMsg) {
        hideLoading();
        vPullToRefresh.refreshComplete();
        if (PrefUtilsData.getIsLogin()) {
            // On failure, the local chat conversations are still added when logged in, but the
            // adapter is not told here.
            mNewsList.addAll(mPresenter.loadConversationList());
        }
    }

    /**
     * 健康交流
     *
     * @param newsListElse
     */
    @Override
    public void loadMessageNewsSuc(List<MessageNewsBean.RowsBean> newsListElse) {
        this.newsListElse = newsListElse;
        hideLoading();
        vPullToRefresh.refreshComplete();
        // A null result leaves the current rows as they are.
        if (newsListElse != null) {
            getList(newsListElse);
        }
    }

    @Override
    public void loadSubscribleSuc(String error) {
        // After an unsubscribe, the news page is reloaded so the list matches the server.
        mPresenter.loadMessageNews(page + "", rows + "");
    }

    @Override
    public void readSuccess() {
        // After a mark-as-read, the news page is reloaded so the unread counts refresh.
        mPresenter.loadMessageNews(page + "", rows + "");
    }

    /**
     * Rebuilds mNewsList from scratch: the clear at the start keeps repeated calls from
     * duplicating rows. Each shop becomes one row, chat conversations are appended when logged in,
     * and the result is sorted and handed to the adapter.
     */
    private void getList(List<MessageNewsBean.RowsBean> newsListElse) {
        mNewsList.clear();
        for (int i = 0; i < newsListElse.size(); i++) {
            HXMessageInfo messageInfo = new HXMessageInfo();
            // A false intentState marks a shop row; onItemClick and onItemLongClick use it to take
            // the shop branch.
            messageInfo.setIntentState(false);
            messageInfo.setEaId(newsListElse.get(i).getEaId());
            messageInfo.setShopName(newsListElse.get(i).getShopName());
            messageInfo.setMessageReceive("send");
            messageInfo.setId("123456");
            messageInfo.setFrUsername(newsListElse.get(i).getShopName());
            messageInfo.setFrPhotoUrl(newsListElse.get(i).getLogoImg());
            messageInfo.setContentInfo(newsListElse.get(i).getContent());
            messageInfo.setMsgCount(newsListElse.get(i).getUnReadNum());
            // Converted to a number so that shop rows can be sorted against chat rows by time.
            messageInfo.setTime(DateUtilElse.getTime(newsListElse.get(i).getLastPublishedDate()));
            messageInfo.setItemState(false);
            mNewsList.add(messageInfo);
        }
        if (PrefUtilsData.getIsLogin()) {
            mNewsList.addAll(mPresenter.loadConversationList());
        }
        // Sorting happens before the adapter sees the list, so new rows always appear in time
        // order.
        listSort(mNewsList);
        msgAdapter.setList(mNewsList);
    }

    @Override
    public void onClick(View v) {
        // Both header rows open the same screen and differ only in the "type" extra.
        switch (v.getId()) {
            case R.id.msg_system_message:
                Intent systemIntent = new Intent(mContext, Jq_MsgList2_Activity.class);
                systemIntent.putExtra("type", "system");
                startActivityForResult(systemIntent, REQUEST_MANAGER_CODE);
                break;
            case R.id.msg_interaction_message:
                Intent interactionIntent = new Intent(mContext, Jq_MsgList2_Activity.class);
                interactionIntent.putExtra("type", "all");
                startActivityForResult(interactionIntent, REQUEST_MANAGER_CODE);
                break;
            default:
                break;
        }
    }


    /**
     * Expects mDataList to hold at least eleven entries. Element 10 carries both unread counts,
     * element 0 the system summary and element 1 the interaction summary. A red dot shows only
     * when its count parses to more than zero: "3" shows it, while "0" or an empty value hides it.
     * A non-numeric count makes Integer.valueOf throw NumberFormatException.
     */
    public void updateRedDot() {
        if (!StringUtils.isEmpty(mDataList.get(10).systemCount)) {
            if (Integer.valueOf(mDataList.get(10).systemCount) > 0) {
                systemRedDot.setVisibility(View.VISIBLE);
            } else {
                systemRedDot.setVisibility(View.GONE);
            }
        } else {
            systemRedDot.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mDataList.get(0).systemConent)) {
            systemContent.setText(mDataList.get(0).systemConent);
        } else {
            try {
                // An empty summary falls back to the placeholder text, and an empty time is
                // blanked, so stale text never stays.
                systemContent.setText("暂无消息");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!StringUtils.isEmpty(mDataList.get(0).systemCreateTime)) {
            systemTime.setText(mDataList.get(0).systemCreateTime);
        } else {
            systemTime.setText("");
        }

        if (!StringUtils.isEmpty(mDataList.get(10).allCount)) {
            if (Integer.valueOf(mDataList.get(10).allCount) > 0) {
                interactionRedDot.setVisibility(View.VISIBLE);
            } else {
                interactionRedDot.setVisibility(View.GONE);
            }
        } else {
            interactionRedDot.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(mDataList.get(1).allConent)) {
            interactionContent.setText(mDataList.get(1).allConent);
        } else {
            interactionContent.setText("暂无消息");
        }

        if (!StringUtils.isEmpty(mDataList.get(1).allCreateTime)) {
            interactionTime.setText(mDataList.get(1).allCreateTime);
        } else {
            interactionTime.setText("");
        }
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only the "message_refresh" message triggers a reload; any other FirstEvent is ignored.
        if (event.getMsg().equals("message_refresh")) {
            mPresenter.loadMessageNews(page + "", rows + "");
            mPresenter.loadSystemMsg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void refresh() {
        // Coalesces bursts: several calls made before the handler runs queue a single rebuild.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * Rebuilds the list from the last fetched news plus the current local conversations, with no
     * network request.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_REFRESH: {
                    // newsListElse is still null until the first news load succeeds, so the rebuild
                    // waits until then.
                    if (mNewsList != null && newsListElse != null) {
                        getList(newsListElse);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private final static int MSG_REFRESH = 2;

    protected boolean isConflict;

    /**
     * 连接到服务器
     */
    @Override
    public void onConnected() {
        handler.sendEmptyMessage(1);
    }

    /**
     * 本地网络断开连接监听
     *
     * @param errorCode
     */
    @Override
    public void onDisconnected(final int errorCode) {
        // 207, 206, 305, 216, 217: account removed, logged in elsewhere, service restricted, kicked out
        if (errorCode == 207 || errorCode == 206 || errorCode == 305
                || errorCode == 216 || errorCode == 217) {
            isConflict = true;
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onItemClick(HXMessageInfo hxMessageInfo, int position) {
        // Chat rows open the chat screen, keyed by the row id; shop rows open the shop's
        // subscription page.
        if (hxMessageInfo.isIntentState()) {
            String username = hxMessageInfo.getId();
            // Chatting with the current account is refused with a toast.
            if (username.equals(EMClient.getInstance().getCurrentUser()))
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                Bundle bundle = new Bundle();
                //聊天的对象的账号
                bundle.putInt("chatType", 1);
                bundle.putString("userId", username);

                // The peer's details depend on the last message's direction. For a received
                // message, the sender's name and avatar describe the peer and the receiver's name
                // is our own; for a sent one it is the reverse.
                if (hxMessageInfo.getLastMessage().direct() == EMMessage.Direct.RECEIVE) {
                    bundle.putString("my_username", hxMessageInfo.getLastMessage().getStringAttribute("receiveUsername", ""));
                    bundle.putString("receiveUsername", hxMessageInfo.getLastMessage().getStringAttribute("sendUsername", ""));
                    bundle.putString("receiveHeadImageUrl", hxMessageInfo.getLastMessage().getStringAttribute("sendHeadImageUrl", ""));
                } else {
                    bundle.putString("my_username", hxMessageInfo.getLastMessage().getStringAttribute("sendUsername", ""));
                    bundle.putString("receiveUsername", hxMessageInfo.getLastMessage().getStringAttribute("receiveUsername", ""));
                    bundle.putString("receiveHeadImageUrl", hxMessageInfo.getLastMessage().getStringAttribute("receiveHeadImageUrl", ""));
                }
                intent.putExtra("conversation", bundle);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), EadSubscribeActivity.class);
            intent.putExtra("eaid", hxMessageInfo.getEaId());
            intent.putExtra("shopName", hxMessageInfo.getShopName());
            startActivity(intent);
        }

    }

    /**
     * Cleared and refilled by every setMechanism call, so the popup always shows the menu for the
     * latest long-press.
     */
    private List<PopLisetInfo> listEa = new ArrayList<>();
    private PopwindowUtils popwindowUtils;
    private int position;

    @Override
    public void onItemLongClick(HXMessageInfo hxMessageInfo, int position, View view) {

        // The menu offers mark-as-read only when the row has unread messages; the target is stored
        // for state() before the popup opens.
        if (hxMessageInfo.isIntentState()) {
            if (hxMessageInfo.getMsgCount() == 0) {
                popwindowUtils.setList(setMechanism(false, true));
            } else {
                popwindowUtils.setList(setMechanism(true, true));
            }
            username = hxMessageInfo.getId();
            dialogState = true;
        } else {
            if (hxMessageInfo.getMsgCount() == 0) {
                popwindowUtils.setList(setMechanism(false, false));
            } else {
                popwindowUtils.setList(setMechanism(true, false));
            }
            eaId = hxMessageInfo.getEaId();
            dialogState = false;
        }
        popwindowUtils.showPop(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
            // Tells other subscribers to refresh as well each time this tab becomes visible.
            EventBus.getDefault().post(new FirstEvent("message_sub_refresh"));

            if (PrefUtilsData.getIsLogin() == false) {
                vMsg.removeHeaderView(titleView);
            } else {
                mPresenter.loadSystemMsg();
                // The header is removed before it is added so that repeated showings never attach
                // it twice.
                vMsg.removeHeaderView(titleView);
                vMsg.addHeaderView(titleView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; each later resume reloads the news and drops the header if
        // the user has logged out.
        if (!firstState) {
            mPresenter.loadMessageNews(page + "", rows + "");
            if (PrefUtilsData.getIsLogin() == false) {
                vMsg.removeHeaderView(titleView);
            }
        } else {
            firstState = false;
        }
    }

    /**
     * 点击回调  true 已读 false 删除
     *
     * @param state
     */
    @Override
    public void state(boolean state) {
        // Acts on the row stored by the last onItemLongClick, whether username or eaId depending
        // on dialogState.
        if (state) {
            //false为删除
            if (dialogState) {
                EMClient.getInstance().chatManager().getConversation(username).markAllMessagesAsRead();
                // contentMainListener must have been set through setContentMainListener before a
                // popup choice, or this call fails.
                contentMainListener.clickCallBack();
                refresh();
            } else {
                // For shops, the unread mark is cleared through the presenter, with eaId passed as
                // both arguments.
                mPresenter.cancelMechanismRodDot(eaId, eaId);
            }
        } else {
            if (dialogState) {
                // With true, the conversation's messages are removed as well, and then the list is
                // rebuilt locally.
                EMClient.getInstance().chatManager().deleteConversation(username, true);
                refresh();
                contentMainListener.clickCallBack();
            } else {
                mPresenter.cancelSubscribe(eaId);
            }
        }
    }

    private void listSort(List<HXMessageInfo> list) {
        // Orders rows newest first: rows with times 5 and 9 end up as 9, then 5, while equal times
        // compare as 0.
        Collections.sort(list, new Comparator<HXMessageInfo>() {
            @Override
            public int compare(HXMessageInfo o1, HXMessageInfo o2) {
                if (o1.getTime() == o2.getTime()) {
                    return 0;
                } else if (o2.getTime() > o1.getTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    public void setContentMainListener(ContentMainListener contentMainListener) {
        this.contentMainListener = contentMainListener;
    }

    /**
     * Builds the popup menu. With unread messages (state true) there are two entries: mark-as-read
     * flagged true, then delete chat or unsubscribe flagged false. Otherwise there is just the
     * single entry flagged false. Those flags come back through state().
     */
    private List<PopLisetInfo> setMechanism(boolean state, boolean userState) {
        listEa.clear();
        if (state) {
            PopLisetInfo info = new PopLisetInfo();
            info.setFlag(state);
            info.setInfo("标为已读");

            PopLisetInfo info1 = new PopLisetInfo();
            info1.setFlag(!state);
            if (userState) {
                info1.setInfo("删除该聊天");
            } else {
                info1.setInfo("取消订阅");
            }

            listEa.add(info);
            listEa.add(info1);
        } else {
            PopLisetInfo info = new PopLisetInfo();
            info.setFlag(state);
            if (userState) {
                info.setInfo("删除该聊天");
            } else {
                info.setInfo("取消订阅");
            }
            listEa.add(info);
        }
        return listEa;
    }


}
