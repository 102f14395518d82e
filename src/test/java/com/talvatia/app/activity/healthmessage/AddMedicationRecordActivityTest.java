/*
 * Tests the add and edit medication record screen. The backend comes from BackendTestBase. Each
 * screen is opened through open(), which sets the target class and a fixed userId on the intent.
 * Editing an existing record sends its fields with 510002, shows a toast and closes the screen. A
 * new record with no medicine name is refused before 510001 is sent.
 */
package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMedicationRecordActivityTest extends BackendTestBase {

    /**
     * Fills in the component and the userId extra on the given intent, so each test supplies only
     * its own extras.
     */
    private AddMedicationRecordActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), AddMedicationRecordActivity.class).putExtra("userId", "u9");
        return Robolectric.buildActivity(AddMedicationRecordActivity.class, intent).setup().get();
    }

    @Test
    public void editingARecordSendsItsFieldsAndCloses() throws Exception {
        backend.put("510002", "{\"state\":\"suc\"}");
        HealthRiskAssesssment r = new HealthRiskAssesssment();
        r.setMarId("m4");
        r.setMedicineName("阿司匹林");
        r.setMedicineTime("2018-06-01T08:30:00");
        r.setUsageType("2");
        r.setUsageTime("");
        r.setTimesType("1");
        r.setTimesDay("3");
        r.setDosage("1");
        r.setUnit("片");
        // Type 2 with an entity opens the screen in edit mode, and hasPower "1" lets the save go
        // through.
        AddMedicationRecordActivity a = open(new Intent().putExtra("entity", r).putExtra("type", 2).putExtra("hasPower", "1"));
        a.findViewById(R.id.add_medication_record_saveBtn).performClick();
        // Polls for the request every 30 ms, up to 100 times. It then waits a further 200 ms and
        // idles the main looper so the reply's toast and finish can run.
        for (int i = 0; i < 100 && backend.requests("510002").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = backend.requests("510002").get(0).body;
        // The body uses the indexed key medicineName_1 for the first medicine, alongside the
        // record's marId and the userId from open().
        assertTrue(sent, sent.contains("\"marId\":\"m4\"") && sent.contains("\"medicineName_1\":\"阿司匹林\"")
                && sent.contains("\"userId\":\"u9\""));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewRecordWithoutAMedicineNameIsRefused() {
        AddMedicationRecordActivity a = open(new Intent());
        a.findViewById(R.id.add_medication_record_saveBtn).performClick();
        // The toast names the first medicine slot, and no create request is sent.
        assertEquals("请输入第1个的药品名称！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("510001").isEmpty());
    }
}
