/*
 * Tests the team signing protocol path. DoctorSignBookActivity1.jumpTo1 is called from a plain
 * caller activity, and the intent it starts is used to build the book screen. The 660200 reply
 * fills in the team data. Once the web view has loaded a page, tapping sign must open
 * DoctorSignProtocol. That screen shows the department, date and mobile taken from the same 660200
 * reply.
 */
package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The signed team's protocol, as ExpertIntroduceActivity opens it (jumpTo1 with team and type "2"). */
@RunWith(RobolectricTestRunner.class)
public class DoctorSignBookActivity1Test {

    @Test
    public void signOpensTheProtocolWithTheLoadedTeam() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660200", "{\"eaName\":\"社区中心\",\"proName\":\"家庭签约\",\"signatureOfPartyBDate\":\"2026-12-01\","
                    + "\"familyContractTeamId\":\"t1\",\"eaId\":\"ea1\",\"mobileB\":\"13800000000\",\"proId\":\"p1\","
                    + "\"contractTeamProtocolContentUrl\":\"/p.html\"}");
            // A bare activity is built only to receive the startActivity call, so the book screen
            // gets the intent exactly as jumpTo1 creates it.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            DoctorSignBookActivity1.jumpTo1(caller, "t1", "2");
            DoctorSignBookActivity1 book = Robolectric.buildActivity(DoctorSignBookActivity1.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            WebView web = (WebView) book.findViewById(R.id.webView);
            // Signing is tried only after the web view reports a loaded address, which shows the
            // 660200 reply has been handled.
            Waits.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

            book.findViewById(R.id.tv_sign1).performClick();

            Intent next = shadowOf(book).getNextStartedActivity();
            assertEquals(DoctorSignProtocol.class.getName(), next.getComponent().getClassName());
            DoctorSignProtocol sign = Robolectric.buildActivity(DoctorSignProtocol.class, next).setup().get();
            // On this path the department shows the eaName from the reply.
            assertEquals("社区中心", ((TextView) sign.findViewById(R.id.tv_department)).getText().toString());
            assertEquals("2026-12-01", ((TextView) sign.findViewById(R.id.sign_date)).getText().toString());
            assertEquals("13800000000", ((TextView) sign.findViewById(R.id.tv_mobile)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
