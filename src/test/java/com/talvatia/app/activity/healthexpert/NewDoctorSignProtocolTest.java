/*
 * Opens the sign protocol screen the way a caller would, then checks that a failed real-name
 * lookup (111140) is reported by a toast.
 */
package com.talvatia.app.activity.healthexpert;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talvatia.app.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sign protocol, as the sign book opens it: it first asks for the user's real-name record. */
@RunWith(RobolectricTestRunner.class)
public class NewDoctorSignProtocolTest extends BackendTestBase {

    @Test
    public void aMissingRealNameRecordIsReported() throws Exception {
        // The state sits inside returnMap in this reply.
        backend.put("111140", "{\"returnMap\":{\"state\":\"err_cerAuth_003\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpTo only records the started intent on the caller, and the next line builds the
        // screen from that same intent so its extras arrive as packed.
        NewDoctorSignProtocol.jumpTo(caller, "协议", "2026-12-14", "u1", "ea1", "t1", "内科", "13800000000", "p1");
        Robolectric.buildActivity(NewDoctorSignProtocol.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitForRequest(backend, "111140");
        assertEquals("未查询到信息", ShadowToast.getTextOfLatestToast());
    }
}
