/*
 * Edits an existing medication record that is passed as the entity extra. The test drives the
 * screen's widgets and its unit dialog directly, then reads the JSON that the save posts to the
 * fake backend. The stored record holds display texts, and the save is expected to send them as
 * option codes.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing a medication record: its values shown, an empty name refused, the changed record sent (510002) as codes. */
@RunWith(RobolectricTestRunner.class)
public class Jq_AlterMedicationRecordActivityTest {

    @Test
    public void changesTheRecordAndSendsIt() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            HealthRiskAssesssment record = new Gson().fromJson("{\"marId\":\"m1\",\"medicineName\":\"阿司匹林\",\"dosage\":\"100\","
                    + "\"unit\":\"毫克\",\"medicineTime\":\"2025-05-03 08:00\",\"usageType\":\"口服\",\"usageTime\":\"饭后\","
                    + "\"timesType\":\"每日\",\"timesDay\":\"2\"}", HealthRiskAssesssment.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_AlterMedicationRecordActivity.class)
                    .putExtra("entity", record).putExtra("type", 1);
            final Jq_AlterMedicationRecordActivity a =
                    Robolectric.buildActivity(Jq_AlterMedicationRecordActivity.class, intent).setup().get();
            EditText name = a.findViewById(R.id.inputEdit);
            assertEquals("阿司匹林", name.getText().toString());
            assertEquals("饭后", ((TextView) a.findViewById(R.id.tv_yongfa2)).getText().toString());
            // timesDay 2 is shown with the count suffix, as "2次".
            assertEquals("2次", ((TextView) a.findViewById(R.id.tv_pinlv2)).getText().toString());

            name.setText("");
            // The name has been cleared, so the save stops at the name check with a toast.
            a.findViewById(R.id.addBtn).performClick();
            assertEquals("请输入药品名称！", ShadowToast.getTextOfLatestToast());

            name.setText("布洛芬");
            a.findViewById(R.id.rl_jiliang2).performClick();
            // The unit dialog's radio buttons are found by plain id 3 rather than an R.id, so the
            // dialog sets these ids in code. Checking one and pressing OK copies its label into
            // the unit field.
            Dialog units = ShadowDialog.getLatestDialog();
            ((RadioButton) units.findViewById(3)).setChecked(true); // 克
            units.findViewById(R.id.okBtn).performClick();
            assertEquals("克", ((TextView) a.findViewById(R.id.tv_jiliang2)).getText().toString());

            backend.put("510002", "{\"state\":\"suc\"}");
            a.findViewById(R.id.addBtn).performClick();
            // Waits for the screen to finish after the save reply, which guarantees the request
            // has already been recorded.
            Waits.waitFor(a::isFinishing);
            String sent = backend.requests("510002").get(0).body;
            assertTrue(sent, sent.contains("\"marId\":\"m1\"") && sent.contains("\"medicineName_1\":\"布洛芬\""));
            // Unit 3 matches the radio id chosen above. 口服 and 饭后 go out as 1 and 2, while
            // timesDay keeps its number.
            assertTrue(sent, sent.contains("\"unit_1\":\"3\"") && sent.contains("\"usageType_1\":\"1\"")
                    && sent.contains("\"usageTime_1\":\"2\"") && sent.contains("\"timesDay_1\":\"2\""));
            // RESULT_OK is set on the screen before it finishes.
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            backend.stop();
        }
    }
}
