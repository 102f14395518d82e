package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateMedicalRecordActivityTest {
    private FakeBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewRecordNeedsItsNumberAndThenSendsItsFields() throws Exception {
        backend = FakeBackend.start(0);
        backend.put("530001", "{\"state\":\"suc\",\"casePicType\":\"\",\"caseManageId\":\"c9\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateMedicalRecordActivity.class).putExtra("userId", "u5");
        UpdateMedicalRecordActivity a = Robolectric.buildActivity(UpdateMedicalRecordActivity.class, intent).setup().get();
        a.findViewById(R.id.update_medical_okSelectBtn).performClick();
        assertEquals("请输入门诊/病历号！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.update_medical_number)).setText("MZ001");
        ((EditText) a.findViewById(R.id.update_medical_name)).setText("感冒");
        ((TextView) a.findViewById(R.id.update_medical_time)).setText("2019-06-02 08:30");
        a.findViewById(R.id.update_medical_okSelectBtn).performClick();
        for (int i = 0; i < 100 && backend.requests("530001").isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String sent = backend.requests("530001").get(0).body;
        assertTrue(sent, sent.contains("MZ001") && sent.contains("感冒") && sent.contains("u5") && sent.contains("2019-06-02 08:30"));
    }
}
