// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
