/*
 * Drives the add-medical-record screen against a stubbed backend. A save with only the record name
 * filled in is refused with a toast. The test then fills the outpatient number and history text,
 * picks a time through the time dialog, and saves again, and the screen closes with RESULT_OK.
 * Replies for 530001 and 530002 are registered before the activity is built, so each request the
 * screen sends finds an answer. The test then checks the recorded request bodies.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.dialog.Whn_TimePickDialog;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a medical record: the number required, then the record (530001) and its seven history sections (530002) sent in turn. */
@RunWith(RobolectricTestRunner.class)
public class Ly_NewAddMedicalRecordActivityTest {

    @Test
    public void sendsTheRecordAndEachSection() throws Exception {
        // The backend is stopped in the finally block, so a failed assertion still shuts it down.
        FakeBackend backend = FakeBackend.start(0);
        try {
            // This reply hands back caseManageId c1, which later 530001 requests are expected to
            // carry.
            backend.put("530001", "{\"state\":\"suc\",\"casePicType\":\"1\",\"caseManageId\":\"c1\"}");
            backend.put("530002", "{\"state\":\"suc\"}");
            final Ly_NewAddMedicalRecordActivity a = Robolectric.buildActivity(Ly_NewAddMedicalRecordActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), Ly_NewAddMedicalRecordActivity.class)).setup().get();
            ((EditText) a.findViewById(R.id.edit_medical_record_name)).setText("高血压复诊");
            // Only the record name is filled at this point, so the click must stop at the
            // outpatient-number check.
            a.findViewById(R.id.okSelectBtn).performClick();
            assertEquals("请输入门诊/病历号！", ShadowToast.getTextOfLatestToast());

            ((EditText) a.findViewById(R.id.edit_outpatient_department)).setText("MZ1001");
            a.findViewById(R.id.tv_select_time).performClick();
            // The time field opens Whn_TimePickDialog for a result rather than editing in place.
            // The started intent is answered with a "value" extra, and that time string must later
            // appear in the record body.
            Intent picker = shadowOf(a).getNextStartedActivity();
            assertEquals(Whn_TimePickDialog.class.getName(), picker.getComponent().getClassName());
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("value", "2025-05-03 09:30"));
            ((EditText) a.findViewById(R.id.edit_medical_record_history_01)).setText("头晕一周");
            a.findViewById(R.id.okSelectBtn).performClick();
            // The recorded bodies are read only once the screen has begun finishing.
            Waits.waitFor(a::isFinishing);

            // Seven requests are expected on 530001, as on 530002. The first 530001 body holds the
            // number, time and name; the second holds the c1 id from the first reply.
            assertEquals(7, backend.requests("530001").size());
            String record = backend.requests("530001").get(0).body;
            assertTrue(record, record.contains("MZ1001") && record.contains("2025-05-03 09:30") && record.contains("高血压复诊"));
            assertTrue(backend.requests("530001").get(1).body.contains("\"caseManageId\":\"c1\""));
            assertEquals(7, backend.requests("530002").size());
            String first = backend.requests("530002").get(0).body;
            // The first section carries the typed history text, the add flag and the fixed
            // identifier shown. The seventh is flagged up instead.
            assertTrue(first, first.contains("头晕一周") && first.contains("\"flagInfo\":\"add\"") && first.contains("1394445686704128100001"));
            assertTrue(backend.requests("530002").get(6).body.contains("\"flagInfo\":\"up\""));
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            backend.stop();
        }
    }
}
