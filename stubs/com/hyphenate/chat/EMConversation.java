// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** A conversation kept in memory for this run only. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    final List<EMMessage> messages = new ArrayList<>();
    private final String id;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        // Always 0 here; the SDK counts unread received messages.
        return 0;
    }

    public void markAllMessagesAsRead() {
    }
}
