package com.talvatia.app.activity.healthmonitor;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talvatia.app.activity.healthtools.Wjh_WeightToolsActivity;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 体重指数 from the home apps opens the body mass index screen, which asks for code 10004, not the child growth curves. */
@RunWith(RobolectricTestRunner.class)
public class BmiMonitorTest {

    @Test
    public void bodyMassIndexOpensItsOwnScreen() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            AppUtils.gotoAcitivity(home, 11, "u1", "小明", "30", 1, "1980-01-01"); // 11: 体重指数
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(Wjh_WeightToolsActivity.class.getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(Wjh_WeightToolsActivity.class, opened).setup();
            waitForRequest(backend, "111612");
            assertTrue(backend.requests("111612").get(0).body.contains("10004"));
        } finally {
            backend.stop();
        }
    }
}
