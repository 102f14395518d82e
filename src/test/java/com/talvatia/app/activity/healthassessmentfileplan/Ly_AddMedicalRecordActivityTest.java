/*
 * Tests adding a medical record section against the fake backend. The first request creates the
 * record, and its reply returns a new case id that the second request must carry along with the
 * typed history text. A second test fills the form one field at a time to check the order of the
 * checks and that nothing is sent while a field is missing.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a medical record's present-illness section (type 10): the record (530001), then its text under the new id (530002). */
@RunWith(RobolectricTestRunner.class)
public class Ly_AddMedicalRecordActivityTest {

    @Test
    public void sendsTheRecordThenItsSectionAndCloses() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // caseManageId c9 from this reply must appear in the section request.
            backend.put("530001", "{\"state\":\"suc\",\"casePicType\":\"p\",\"caseManageId\":\"c9\"}");
            backend.put("530002", "{\"state\":\"suc\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_AddMedicalRecordActivity.class)
                    .putExtra("type", 10).putExtra("userId", "u1");
            Ly_AddMedicalRecordActivity a = Robolectric.buildActivity(Ly_AddMedicalRecordActivity.class, intent).setup().get();
            ((TextView) a.findViewById(R.id.edit_outpatient_department)).setText("M100");
            ((TextView) a.findViewById(R.id.tv_select_time)).setText("2026-12-01");
            ((TextView) a.findViewById(R.id.edit_medical_record_name)).setText("感冒");
            ((TextView) a.findViewById(R.id.edit_medical_record_history)).setText("头疼三天");
            // With all four fields set, one click runs both requests one after the other and then
            // closes the screen.
            a.findViewById(R.id.okSelectBtn).performClick();
            // Polls up to about 5 s, idling the main looper each time so the first reply's
            // callback can send the second request and the second reply can finish the screen.
            for (int i = 0; i < 100 && !a.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String record = backend.requests("530001").get(0).body;
            assertTrue(record, record.contains("M100") && record.contains("2026-12-01") && record.contains("感冒"));
            String section = backend.requests("530002").get(0).body;
            // Besides the new id and the typed text, the section body must contain the fixed code
            // string and the "add" operation.
            assertTrue(section, section.contains("c9") && section.contains("1394445686704128100001")
                    && section.contains("头疼三天") && section.contains("add"));
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anEmptyRecordIsNotSent() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_AddMedicalRecordActivity.class)
                    .putExtra("type", 10).putExtra("userId", "u1");
            Ly_AddMedicalRecordActivity a = Robolectric.buildActivity(Ly_AddMedicalRecordActivity.class, intent).setup().get();
            // Nothing has been filled in, so the outpatient number is the first check to fail.
            a.findViewById(R.id.okSelectBtn).performClick();
            assertEquals("请输入门诊/病历号！", ShadowToast.getTextOfLatestToast());
            ((TextView) a.findViewById(R.id.edit_outpatient_department)).setText("M100");
            ((TextView) a.findViewById(R.id.tv_select_time)).setText("2026-12-01");
            ((TextView) a.findViewById(R.id.edit_medical_record_name)).setText("感冒");
            // With three fields set, the missing description is now the one reported.
            a.findViewById(R.id.okSelectBtn).performClick();
            assertEquals("请输入详情描述！", ShadowToast.getTextOfLatestToast());
            // Gives any asynchronous request time to be recorded before asserting that none was
            // sent.
            Thread.sleep(200);
            assertTrue(backend.requests("530001").isEmpty());
        } finally {
            backend.stop();
        }
    }
}
