// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {
    /** 1 single chat, 2 group, 3 chat room. */
    public static EMConversationType getConversationType(int chatType) {
        return chatType == 1 ? EMConversationType.Chat : chatType == 2 ? EMConversationType.GroupChat : EMConversationType.ChatRoom;
    }

    /** The text a conversation list shows for a message. */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Non-text messages give an empty string here; EaseUI names the type.
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }
}
