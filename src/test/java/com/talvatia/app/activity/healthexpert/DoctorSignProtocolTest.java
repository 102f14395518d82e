/*
 * Tests that DoctorSignProtocol, opened through jumpTo, shows the department and mobile passed as
 * arguments, not values from a backend. Tapping sign before anything has been signed gives a "not
 * signed yet" toast and sends no 660201 request. No replies are registered, because nothing is
 * expected to reach the backend.
 */
package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoctorSignProtocolTest {

    @Test
    public void showsTheSignDataAndRefusesToSignWithoutASignature() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // The sixth argument shows as the department and the seventh as the mobile.
            DoctorSignProtocol.jumpTo(caller, "协议", "2026-12-14", "u1", "ea1", "t1", "内科", "13800000000", "p1");
            Intent intent = shadowOf(caller).getNextStartedActivity();
            DoctorSignProtocol sign = Robolectric.buildActivity(DoctorSignProtocol.class, intent).setup().get();
            assertEquals("内科", ((TextView) sign.findViewById(R.id.tv_department)).getText().toString());
            assertEquals("13800000000", ((TextView) sign.findViewById(R.id.tv_mobile)).getText().toString());

            // No signature has been drawn, so the click must stop at the signature check.
            sign.findViewById(R.id.tv_sign).performClick();

            assertEquals("还没有签字", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("660201").isEmpty());
        } finally {
            backend.stop();
        }
    }
}
