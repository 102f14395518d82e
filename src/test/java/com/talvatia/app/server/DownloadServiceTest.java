/*
 * Starts DownloadService with url and fileName extras that point at app.apk on the fake backend,
 * and waits for its callback to report Finished. It then posts the success notification and checks
 * that the install intent uses a content URI with read permission granted.
 */
package com.talvatia.app.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends BackendTestBase {

    @Test
    public void successNotificationInstallsThroughAContentUri() throws Exception {
        Intent bind = new Intent().putExtra("url", Host.BASE_URL + "/app.apk").putExtra("fileName", "app.apk");
        DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
        final List<Object> results = new ArrayList<>();
        ((DownloadService.DownloadBinder) service.onBind(bind)).addCallback(results::add);
        // The binder callback collects every reported value; waiting for Finished ensures the
        // download is done before the notification is built.
        Waits.waitFor(() -> results.contains("Finished"));

        service.setSucNotification();

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent install = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("content", install.getData().getScheme());
        // Masking with the flag checks that it is set whatever other flags the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
