/*
 * Runs the vaccine reminder screen against a FakeBackend that is created for this test and stopped
 * in finally. The server's first reply decides the toggle's starting state, and a click sends the
 * change and is then checked against the sent body.
 */
package com.talvatia.app.activity.friendchat;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaccineReminderActivityTest {

    @Test
    public void showsTheServersSwitchAndTurnsTheReminderOff() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The user id is stored before the screen is built, so the change request can carry
            // it; the final assertion looks for "u1" in the body.
            PrefUtilsData.setUserId("u1");
            // Both replies are registered before setup, because the screen sends its first request
            // while it is being created.
            backend.put("111208", "{\"vaccin\":\"1\"}");
            backend.put("111207", "{\"state\":\"SUC\"}");
            VaccineReminderActivity a = Robolectric.buildActivity(VaccineReminderActivity.class).setup().get();
            waitForRequest(backend, "111208");
            ToggleButton toggle = a.findViewById(R.id.toggle_button);
            assertTrue(toggle.isChecked());

            toggle.performClick();
            waitForRequest(backend, "111207");
            String sent = backend.requests("111207").get(0).body;
            // The body must name the vaccin source, send keyMark 1 and include the user; the first
            // argument makes a failure print the whole body.
            assertTrue(sent, sent.contains("\"keyMark\":\"1\"") && sent.contains("\"sourceType\":\"vaccin\"") && sent.contains("u1"));
            assertFalse(toggle.isChecked());
        } finally {
            // Stopping in finally means a failed assertion cannot leave the server running into
            // later tests.
            backend.stop();
        }
    }
}
