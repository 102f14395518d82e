/*
 * Starts the fake backend from the test's settings and then runs tour, which sets up the welcome
 * activity and follows the intents it starts. Each started activity is taken from the
 * application's recorded starts, built with that intent and set up, up to six screens in all. show
 * names each screen, prints its full class name and, once the decor view has a size, draws it into
 * a bitmap saved as a PNG named after the activity. The finally block stops the backend whether
 * the tour passes or fails.
 */
package com.talvatia.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talvatia.app.activity.welcomepage.Welcome_Activity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the application, launches the launcher screen and follows each screen that opens,
 * printing its name and saving a picture of it under target/screens. Also the test that the app
 * starts and the splash screen goes on, with the bundled databases unpacked on a first run. The
 * server stand-in answers on this machine, from the records file named by -Dtalvatia.backend.records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startsFromLauncherAndGoesOn() throws Exception {
        FakeBackend backend = FakeBackend.startFromSettings();
        try {
            tour();
        } finally {
            backend.stop();
        }
    }

    private void tour() throws Exception {
        List<String> screens = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
        screens.add(show(activity));
        // Checked right after the first screen's setup, so the database must be unpacked by the
        // end of that setup.
        assertTrue(new File(activity.getFilesDir(), "meal.db").exists());
        Intent next;
        // Stops at six screens, or when no new activity starts within waitForNext's five seconds,
        // so a screen that never moves on ends the tour.
        while (screens.size() < 6 && (next = waitForNext()) != null) {
            // Loads the intent's target class by name so that Robolectric can build it with the
            // same intent and its extras.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(show(Robolectric.buildActivity(cls, next).setup().get()));
        }
        // The message lists every screen reached, for the failure where the splash screen never
        // starts another.
        assertTrue("the splash screen went on: " + screens, screens.size() > 1);
        assertEquals("Welcome_Activity", screens.get(0));
    }

    private static Intent waitForNext() throws InterruptedException {
        // The deadline is wall-clock time, and the loop sleeps 50 milliseconds between checks so
        // that work on other threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-looper tasks that are due, then checks whether any activity start was
            // recorded.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static String show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + activity.getClass().getName());
        View v = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has no size. In that case no picture is saved,
        // but the name still counts.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(b));
            File dir = new File("target/screens");
            // The path is relative to the test run's working directory, and mkdirs is repeated for
            // each screen.
            dir.mkdirs();
            // Two screens of the same activity class write to the same file, so the later one
            // overwrites the earlier.
            try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless and ignores the quality value, so 100 only fills the parameter.
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        }
        return name;
    }
}
