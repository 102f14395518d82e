/*
 * Tests granting an expert access to one's records. The screen is opened with the userId and
 * protitle extras used by the expert introduction screen. On start it requests the doctor's
 * details with 660036 and shows the name. Ticking the select-all box and confirming sends 660037.
 * An add_suc reply gives a toast and closes the screen.
 */
package com.talvatia.app.activity.healthexpert;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Granting an expert access to one's records, as ExpertIntroduceActivity opens the screen (userId, protitle). */
@RunWith(RobolectricTestRunner.class)
public class AccreditActivityTest {

    @Test
    public void showsTheDoctorAndSendsTheCheckedGrants() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660036", "{\"proTitle\":\"主任医师\",\"docName\":\"李医生\",\"remark\":\"\"}");
            backend.put("660037", "{\"state\":\"add_suc\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccreditActivity.class)
                    .putExtra("userId", "d1").putExtra("protitle", "主任医师");
            AccreditActivity a = Robolectric.buildActivity(AccreditActivity.class, intent).setup().get();
            waitForRequest(backend, "660036");
            assertEquals("李医生", ((TextView) a.findViewById(R.id.tv_doctorName)).getText().toString());
            // The userId extra is sent as docId.
            assertTrue(backend.requests("660036").get(0).body.contains("\"docId\":\"d1\""));

            // Select-all must tick every grant, so the body carries five codes joined by
            // underscores.
            a.findViewById(R.id.checkbox_all).performClick();
            a.findViewById(R.id.accredit_btn).performClick();
            waitForRequest(backend, "660037");
            String body = backend.requests("660037").get(0).body;
            assertTrue(body, body.contains("UA005_UA006_UA007_UA008_UA009") && body.contains("\"docId\":\"d1\""));
            // The toast and the finish both follow the add_suc reply.
            assertEquals("授权成功，请等待确认!", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
