// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        // Fails at once, on the caller's thread.
        callback.onError(EMError.NETWORK_ERROR, "not connected");
    }

    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }

    public void leaveChatRoom(String roomId) {
    }
}
