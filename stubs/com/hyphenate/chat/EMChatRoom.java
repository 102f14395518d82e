// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id, name;

    public EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
