// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.domain;

public class EaseUser {
    /**
     * The name is dropped here; EaseUI's EaseUser keeps it as its username.
     */
    public EaseUser(String username) {
    }
}
