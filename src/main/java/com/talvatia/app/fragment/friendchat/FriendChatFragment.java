package com.talvatia.app.fragment.friendchat;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The app's one-to-one chat page, hosted by FriendChatActivity with the "conversation" bundle as
 * its arguments; the chat itself is EaseUI's.
 */
public class FriendChatFragment extends EaseChatFragment {
}
