/*
 * Sets the launcher icon badge to the sum of three stored unread counts and hands that total to a
 * background service. It then shows the count through ShortcutBadger or, on models whose name
 * contains 'mi' in any letter case, through a notification that carries the count.
 */
package com.talvatia.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talvatia.app.server.BadgeIntentService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.leolin.shortcutbadger.ShortcutBadger;

public class YourDesktopUtils {
    private static String phoneModel;

    /**
     * 设置App 桌面 图标角标数；
     *
     * @param context
     */
    public static void setAppLogoIcon(Context context) {
        phoneModel = Build.MODEL;
        int badgeCount;
        // A non-numeric stored count sets the whole badge to 0, not to a partial sum.
        try {
            badgeCount = Integer.parseInt(PrefUtilsData.getAllCount())
                    + Integer.parseInt(PrefUtilsData.getSystemCount())
                    + Integer.parseInt(PrefUtilsData.getEaseMessageCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            badgeCount = 0;
        }
        context.startService(
                new Intent(context, BadgeIntentService.class).putExtra("badgeCount", badgeCount));
        // Matches 'mi' in any letter case, so a model such as 'Redmi Note' also takes this path.
        if (phoneModel.contains("Mi") || phoneModel.contains("MI") || phoneModel.contains("mi") || phoneModel.contains("mI")) {
            XiaoMiBadger(context, badgeCount);
        } else {
            ShortcutBadger.applyCount(context, badgeCount);
        }
    }

    private static void XiaoMiBadger(Context context, int badgeCount) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        Notification.Builder mBuilder = new Notification.Builder(context);
        notification = mBuilder.build();
        // Reflection sets the count on a field that some builds lack; any failure is logged and
        // the notification is still posted.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Id 0 replaces the previous badge notification posted by this method.
        notificationManager.notify(0, notification);
    }

}
