package com.talvatia.app.utils.friendutils;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * The app's entry to the chat service: set up once by the application, then asked whether the
 * user is signed in to chat, to sign out, and for the notifier of new messages.
 */
public class HxEaseuiHelper {

    /**
     * A single instance, created when the class loads.
     */
    private static final HxEaseuiHelper INSTANCE = new HxEaseuiHelper();
    private EaseNotifier notifier;

    public static HxEaseuiHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // getNotifier returns null until init has run.
        notifier = new EaseNotifier(context);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout() {
        EMClient.getInstance().logout(true);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
