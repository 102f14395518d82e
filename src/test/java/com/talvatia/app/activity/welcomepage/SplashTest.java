/*
 * Builds the welcome activity and reads which activity it starts next, with request 771006
 * choosing between the advertisement and the main screen. The helper next polls the main looper
 * until an activity has been started. One test walks both server answers and then the offline
 * path; the other leaves no room for folders on external storage and checks that startup still
 * reaches the main screen.
 */
package com.talvatia.app.activity.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.talvatia.app.activity.MainActivity;
import com.talvatia.stubs.server.FakeBackend;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The splash screen goes on to the advertisement when the server asks for it, else to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Polls up to 100 times at 50 ms, idling the main looper each round, and returns the class
     * name of the first started activity; if none starts, next stays null and the dereference
     * throws.
     */
    private static String next(Welcome_Activity a) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    @Test
    public void goesToTheAdvertisementOrTheMainScreen() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Two bodies are given for 771006: the first run expects the advertisement (isAD 1)
            // and the second the main screen (isAD 0), so the bodies are served in order.
            backend.put("771006", "{\"state\":\"suc\",\"isAD\":\"1\"}", "{\"state\":\"suc\",\"isAD\":\"0\"}");
            assertEquals(Wjh_AdvertisementActivity.class.getName(),
                    next(Robolectric.buildActivity(Welcome_Activity.class).setup().get()));
            assertEquals(MainActivity.class.getName(),
                    next(Robolectric.buildActivity(Welcome_Activity.class).setup().get()));
            assertEquals(2, backend.requests("771006").size());

            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the welcome screen goes straight to the main screen, and the
            // count stays at two, showing that no request was made.
            shadowOf(cm).setActiveNetworkInfo(null);
            assertEquals(MainActivity.class.getName(),
                    next(Robolectric.buildActivity(Welcome_Activity.class).setup().get()));
            assertEquals(2, backend.requests("771006").size());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void goesOnWhenTheExternalFolderCannotBeMade() throws Exception {
        // The external storage is mounted, but a plain file stands where its folders would go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // createTempFile makes a regular file, so the storage root is a file and no folder can be
        // created under it.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("sdcard", null).toPath());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(),
                next(Robolectric.buildActivity(Welcome_Activity.class).setup().get()));
    }
}
