/*
 * Opens a stored medical record and checks its read and edit paths. open registers the details
 * reply, resets the cached preferences, stores the current user, builds the screen, and waits for
 * the details request and its handling. The hasPower extra decides what tapping a row's edit hint
 * does: "1" starts the update screen with the case name, and "2" shows a refusal toast and starts
 * nothing.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthmessage.UpdateMedicalRecordActivity;
import com.talvatia.app.bean.health.Ly_HealthMedicationRecordListEntity;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A medical record opened from the record list (listInfo, userId, hasPower): its items from 530000, editable only with the right. */
@RunWith(RobolectricTestRunner.class)
public class Ly_MedicalRecordUpdateActivityTest {

    private Ly_MedicalRecordUpdateActivity open(FakeBackend backend, String hasPower) throws Exception {
        // One case with one dictionary group that holds one detail, so the list has a single row,
        // at position 0.
        backend.put("530000", "{\"state\":\"suc\",\"listInfo\":[{\"caseName\":\"感冒\",\"outpatientNum\":\"M100\","
                + "\"referralTime\":\"2026-12-01T09:30:00\",\"dictInfo\":[{\"dictName\":\"主诉\",\"dictCode\":\"d1\","
                + "\"caseDetail\":[{\"caseInfoType\":\"1\",\"caseInfoValue\":\"头疼\",\"caseManageId\":\"c1\"}]}]}]}");
        ReflectionHelpers.setStaticField(PrefUtils.class, "user_sp", null); // a past test's file
        PrefUtilsData.setUserId("u1"); // as login stores it
        // The record carries only the case id and its creator, and the creator is the same user
        // stored as logged in.
        Ly_HealthMedicationRecordListEntity record = new Ly_HealthMedicationRecordListEntity();
        record.setCaseManageId("c1");
        record.setCreateUser("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_MedicalRecordUpdateActivity.class)
                .putExtra("listInfo", record).putExtra("userId", "u1").putExtra("hasPower", hasPower);
        Ly_MedicalRecordUpdateActivity a = Robolectric.buildActivity(Ly_MedicalRecordUpdateActivity.class, intent).setup().get();
        // Polls up to about 5 s for the request, then sleeps 200 ms and idles again so the reply's
        // callback can fill the fields before the screen is returned.
        for (int i = 0; i < 100 && backend.requests("530000").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Builds the first row fresh from the adapter instead of reading a laid-out child, and returns
     * the TextView with the given id from that row.
     */
    private static TextView row(Ly_MedicalRecordUpdateActivity a, int id) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        return (TextView) list.getAdapter().getView(0, null, list).findViewById(id);
    }

    @Test
    public void showsTheRecordAndOpensItsEditorWithTheRight() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Ly_MedicalRecordUpdateActivity a = open(backend, "1");
            assertEquals("感冒", ((TextView) a.findViewById(R.id.edit_medical_record_name)).getText().toString());
            assertEquals("M100", ((TextView) a.findViewById(R.id.edit_outpatient_department)).getText().toString());
            // The detail's caseInfoValue appears in the row, while the case name and outpatient
            // number fill the header fields.
            assertEquals("头疼", row(a, R.id.edit_medical_record_history).getText().toString());

            row(a, R.id.tv_hint_medical_update).performClick();
            Intent edit = shadowOf(a).getNextStartedActivity();
            assertEquals(UpdateMedicalRecordActivity.class.getName(), edit.getComponent().getClassName());
            // The update screen receives the case name as an extra.
            assertEquals("感冒", edit.getStringExtra("caseName"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void refusesToEditWithoutTheRight() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Ly_MedicalRecordUpdateActivity a = open(backend, "2");
            // Same record and user as above; only hasPower "2" differs.
            row(a, R.id.tv_hint_medical_update).performClick();
            assertEquals("本条数据非您添加,不可操作", ShadowToast.getTextOfLatestToast());
            // The refusal starts no activity.
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            backend.stop();
        }
    }
}
