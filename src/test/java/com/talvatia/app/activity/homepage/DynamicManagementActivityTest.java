/*
 * Opens the dynamics switches from the settings screen against a FakeBackend. The 111208 reply
 * sets the initial switch states. Two taps on the coupon switch then each send a 111207 request,
 * whose body is read back as JSON.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.activity.slidingmenu.Jq_AppSettingActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home dynamics management, opened from settings: switches show the stored states; a tap sends the state, then flips it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicManagementActivityTest {

    /**
     * Waits until at least n requests of the type have arrived and the latest dialog has closed,
     * so the next tap starts only after the previous request is done.
     */
    private static void waitFor(FakeBackend backend, String type, int n) throws Exception {
        com.talvatia.app.Waits.waitFor(() -> backend.requests(type).size() >= n && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchesShowAndSendTheirStates() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // coupon and healthBeans are 0 here; every other flag is 1.
            backend.put("111208", "{\"healthPlan\":\"1\",\"presc\":\"1\",\"incentiveFund\":\"1\",\"redPack\":\"1\","
                    + "\"coupon\":\"0\",\"serviceOrder\":\"1\",\"consult\":\"1\",\"healthBeans\":\"0\"}");
            backend.put("111207", "{\"state\":\"SUC\"}");
            Jq_AppSettingActivity settings = Robolectric.buildActivity(Jq_AppSettingActivity.class).setup().get();
            settings.findViewById(R.id.rl_dongtai).performClick();
            DynamicManagementActivity a = Robolectric.buildActivity(DynamicManagementActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            ToggleButton coupon = a.findViewById(R.id.dynamic_management_discount);
            // The coupon switch is polled while still on, up to 200 rounds of 20 ms, until the
            // 111208 reply turns it off.
            for (int i = 0; i < 200 && coupon.isChecked(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(coupon.isChecked());
            assertTrue(((ToggleButton) a.findViewById(R.id.dynamic_management_plan)).isChecked());
            assertFalse(((ToggleButton) a.findViewById(R.id.dynamic_management_health)).isChecked());

            coupon.performClick();
            waitFor(backend, "111207", 1);
            coupon.performClick();
            waitFor(backend, "111207", 2);
            // Trace: coupon starts off, so the first tap sends keyMark 0, and the second tap,
            // after the flip, sends 1.
            JSONObject first = new JSONObject(backend.requests("111207").get(0).body);
            assertEquals("coupon", first.getString("sourceType"));
            assertEquals("0", first.getString("keyMark"));
            assertEquals("1", new JSONObject(backend.requests("111207").get(1).body).getString("keyMark"));
        } finally {
            backend.stop();
        }
    }
}
