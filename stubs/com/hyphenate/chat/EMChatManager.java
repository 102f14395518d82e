// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.Map;

/** Messages are kept in memory; sending fails with a network error, since no server is reached. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) conversations.put(id, c = new EMConversation(id));
        return c;
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        return conversations.remove(username) != null;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values())
            for (EMMessage m : c.messages)
                if (m.msgId.equals(msgId)) return m;
        return null;
    }

    public void sendMessage(EMMessage message) {
        // Unlike the SDK, nothing is sent: the message is stored in memory, marked FAIL, and its
        // callback gets NETWORK_ERROR at once.
        getConversation(message.to, EMConversation.EMConversationType.Chat, true).messages.add(message);
        message.status = EMMessage.Status.FAIL;
        if (message.callback != null) message.callback.onError(EMError.NETWORK_ERROR, "not connected");
    }

    public void downloadAttachment(EMMessage message) {
        if (message.callback != null) message.callback.onError(EMError.NETWORK_ERROR, "not connected");
    }

    /**
     * Listeners are not kept, so none is ever called.
     */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }
}
