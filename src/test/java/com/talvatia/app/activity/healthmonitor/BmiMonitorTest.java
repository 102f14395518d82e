/*
 * Starts from a bare host activity and uses AppUtils.gotoAcitivity with item 11 to reach the body
 * mass index screen. It then runs that screen against its own fake backend, which answers 111612
 * with one record. The test checks that the request asks for code 10004 and that the BMI view
 * shows "22.9", the part of valueNumber "22.9;175;70" before the first semicolon.
 */
package com.talvatia.app.activity.healthmonitor;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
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
        // This test starts its own backend instead of extending the base class; the finally block
        // stops it even when an assertion fails.
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"22.9;175;70\",\"dicCode\":\"10004\",\"dicName\":\"体重指数\","
                    + "\"sourceName\":\"手动\",\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i1\",\"readonly\":2,\"hasPower\":\"1\"}]}");
            // A plain Activity serves only as the launcher, so the started intent can be read from
            // its shadow.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            AppUtils.gotoAcitivity(home, 11, "u1", "小明", "30", 1, "1980-01-01"); // 11: 体重指数
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(Wjh_WeightToolsActivity.class.getName(), opened.getComponent().getClassName());
            // Building the screen from the captured intent gives it the extras that gotoAcitivity
            // set.
            Activity bmi = Robolectric.buildActivity(Wjh_WeightToolsActivity.class, opened).setup().get();
            waitForRequest(backend, "111612");
            assertTrue(backend.requests("111612").get(0).body.contains("10004"));
            TextView shown = (TextView) bmi.findViewById(R.id.weight_bmi);
            // The reply is applied asynchronously, so the test waits for the text to change before
            // asserting it.
            Waits.waitFor(() -> "22.9".equals(shown.getText().toString()));
            assertEquals("22.9", shown.getText().toString());
        } finally {
            backend.stop();
        }
    }
}
