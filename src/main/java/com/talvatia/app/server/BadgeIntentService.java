/*
 * Handles each badge intent on the IntentService worker thread, one at a time. A positive count
 * posts or replaces a single low-importance notification carrying that number. Zero, a negative
 * value or a missing extra cancels it instead.
 */
package com.talvatia.app.server;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import com.talvatia.app.R;

/**
 * Shows the unread count ("badgeCount") as the number of a quiet notification, which launchers
 * that badge from notifications display on the icon; a count of 0 removes it.
 */
public class BadgeIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 0x0BAD;
    private static final String CHANNEL = "badge";

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0 and so clears the badge.
        int count = intent.getIntExtra("badgeCount", 0);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (count <= 0) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        // Reusing NOTIFICATION_ID makes each new count update the same notification instead of
        // adding another.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(count + "")
                .setNumber(count);
        // From Android O a notification must name a channel. Creating a channel whose id already
        // exists is allowed and keeps the existing one, so repeating it on every call is fine.
        // IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL);
        }
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
