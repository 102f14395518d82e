/*
 * Hosts a one-to-one chat by placing FriendChatFragment into the layout, giving it the
 * "conversation" bundle from the launching intent as its arguments. The left title starts as a
 * provisional name; on each resume FriendChatPresenter fetches the peer's profile, and successInfo
 * then replaces the title and passes the nickname, avatar, alias and friend status on to the
 * fragment. A static reference to the live instance is kept while the activity exists.
 */
package com.talvatia.app.activity.friendchat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.talvatia.app.R;
import com.talvatia.app.fragment.friendchat.FriendChatFragment;
import com.talvatia.app.presenter.friendchat.FriendChatConstract;
import com.talvatia.app.presenter.friendchat.FriendChatPresenter;
import com.talvatia.app.utils.FirstEvent;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.friendutils.HxEaseuiHelper;
import com.talvatia.basic.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class FriendChatActivity extends BaseActivity<FriendChatPresenter> implements FriendChatConstract.View {

    private String toChatUsername, username = "";
    /**
     * Set in onInitView and cleared in onDestroy, so it is non-null only while a chat screen is
     * alive.
     */
    public static FriendChatActivity activityInstance;
    private TextView titleText;
    private EaseChatFragment chatFragment;

    @Override
    protected void onInitView() {
        activityInstance = this;
        // The intent must carry a "conversation" bundle, since its "userId" is read directly and
        // the same bundle becomes the fragment's arguments.
        Bundle conversation = getIntent().getBundleExtra("conversation");
        toChatUsername = conversation.getString("userId");
        chatFragment = new FriendChatFragment();
        chatFragment.setArguments(conversation);
        getSupportFragmentManager().beginTransaction().add(R.id.friend_chat_container, chatFragment).commit();

        // The provisional title is "receiveUsername" when present, otherwise the raw userId when
        // EaseUserUtils knows that user, otherwise an empty string until successInfo arrives.
        if (!TextUtils.isEmpty(conversation.getString("receiveUsername"))) {
            username = conversation.getString("receiveUsername");
        } else if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
            if (EaseUserUtils.getUserInfo(toChatUsername) != null) {
                username = toChatUsername;
            }
        }
        titleText = setDefaultTitle().setLeftTitle(username, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                FirstEvent firstEvent = new FirstEvent("refresh");
                EventBus.getDefault().post(firstEvent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected FriendChatPresenter onInitLogicImpl() {
        return new FriendChatPresenter(this, this);
    }

    @Override
    public void successInfo(boolean isNotFriend, String nickName, String head, String textAlias) {
        titleText.setText(nickName);
        chatFragment.getNickName(isNotFriend, nickName, head, textAlias);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, and the chat notifier is reset so
        // notifications for this conversation are cleared while it is open.
        mPresenter.getInfo(toChatUsername, PrefUtilsData.getUserId());
        // 重置消息通知
        HxEaseuiHelper.getInstance().getNotifier().reset();
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_friend_chat;
    }
}
