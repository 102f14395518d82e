// Stand-in for EaseUI's EaseNotifier (not served): new-message notifications; reset clears them.
package com.hyphenate.easeui.model;

import android.app.NotificationManager;
import android.content.Context;

public class EaseNotifier {
    private final Context context;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    /**
     * Cancels all of the app's notifications, not only EaseUI's own.
     */
    public void reset() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
