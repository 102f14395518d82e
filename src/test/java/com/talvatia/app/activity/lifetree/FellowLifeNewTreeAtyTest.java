package com.talvatia.app.activity.lifetree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FellowLifeNewTreeAtyTest {
    @Test
    public void aFriendsLifeTreeAsksForThatFriendsTree() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("771001", "{}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FellowLifeNewTreeAty.class)
                    .putExtra("cuserId", "f8").putExtra("isClickable", true).putExtra("userName", "老李").putExtra("gender", 1);
            Robolectric.buildActivity(FellowLifeNewTreeAty.class, intent).setup().get();
            for (int i = 0; i < 100 && backend.requests("771001").isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.requests("771001").get(0).body.contains("f8"));
        } finally {
            backend.stop();
        }
    }
}
