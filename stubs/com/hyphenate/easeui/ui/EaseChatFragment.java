// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

/** The chat screen; without the chat server it shows no messages. */
public class EaseChatFragment extends Fragment {
    protected boolean isNotFriend;
    protected String nickName, head, alias;

    /** The other user's name, picture and alias, once the app has loaded them. */
    public void getNickName(boolean isNotFriend, String nickName, String head, String alias) {
        this.isNotFriend = isNotFriend;
        this.nickName = nickName;
        this.head = head;
        this.alias = alias;
    }
}
