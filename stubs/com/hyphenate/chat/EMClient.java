// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    /** Nobody is signed in. */
    public String getCurrentUser() {
        return "";
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void logout(boolean unbindToken) {
    }

    /**
     * Always throws here; the SDK registers the account on the server.
     */
    public void createAccount(String username, String password) throws HyphenateException {
        throw new HyphenateException(EMError.NETWORK_ERROR, "chat server is not available");
    }
}
