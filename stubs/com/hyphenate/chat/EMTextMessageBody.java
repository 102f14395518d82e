// Stand-in for the Hyphenate (Easemob) chat SDK, which is not served: no server is reached; nobody is signed in.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
