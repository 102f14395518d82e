/*
 * Tests the link from the sign protocol to the signing notice. NewDoctorSignProtocol is opened
 * through jumpTo with eight values, and a 111140 reply is registered for it. Tapping the sign
 * state text starts DoctorSignNoticeActivity. That screen is built from the started intent, and
 * its web view must load a page ending in /notice.html.
 */
package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signing notice, opened from the sign protocol's notice link. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSignNoticeActivityTest {

    @Test
    public void theProtocolOpensTheNoticePage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111140", "{\"returnMap\":{\"state\":\"0\"}}");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Building the screen from the intent jumpTo starts means it receives its extras just
            // as it would in the app.
            NewDoctorSignProtocol.jumpTo(caller, "协议", "2026-12-14", "u1", "ea1", "t1", "内科", "13800000000", "p1");
            NewDoctorSignProtocol sign = Robolectric.buildActivity(NewDoctorSignProtocol.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            sign.findViewById(R.id.tv_sign_state).performClick();
            Intent toNotice = shadowOf(sign).getNextStartedActivity();
            DoctorSignNoticeActivity notice = Robolectric.buildActivity(DoctorSignNoticeActivity.class, toNotice).setup().get();
            // The address is read right after setup with no wait, so the notice page must already
            // be loading while the screen is being built.
            String url = shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.endsWith("/notice.html"));
        } finally {
            backend.stop();
        }
    }
}
