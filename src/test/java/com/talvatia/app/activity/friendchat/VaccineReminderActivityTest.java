package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
    private static void waitFor(FakeBackend backend, String infoType) throws InterruptedException {
        for (int i = 0; i < 100 && backend.requests(infoType).isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheServersSwitchAndTurnsTheReminderOff() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u1");
            backend.put("111208", "{\"vaccin\":\"1\"}");
            backend.put("111207", "{\"state\":\"SUC\"}");
            VaccineReminderActivity a = Robolectric.buildActivity(VaccineReminderActivity.class).setup().get();
            waitFor(backend, "111208");
            ToggleButton toggle = a.findViewById(R.id.toggle_button);
            assertTrue(toggle.isChecked());

            toggle.performClick();
            waitFor(backend, "111207");
            String sent = backend.requests("111207").get(0).body;
            assertTrue(sent, sent.contains("\"keyMark\":\"1\"") && sent.contains("\"sourceType\":\"vaccin\"") && sent.contains("u1"));
            assertFalse(toggle.isChecked());
        } finally {
            backend.stop();
        }
    }
}
