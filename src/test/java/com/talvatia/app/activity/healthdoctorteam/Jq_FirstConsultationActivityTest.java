/*
 * Tests the first consultation with an expert. The screen is opened with the extras the expert
 * list supplies: an empty qId, doctor and request ids, and qType privateDocConsult. An empty
 * question and one under 15 characters are refused by toast before any 660004 request. A valid
 * question is sent, and once the success reply is handled, a toast points to the consultation
 * records and the screen closes.
 */
package com.talvatia.app.activity.healthdoctorteam;

import static com.talvatia.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A first consultation with an expert, as the expert list opens it (qId "", docId, rfqId, qType privateDocConsult). */
@RunWith(RobolectricTestRunner.class)
public class Jq_FirstConsultationActivityTest {

    @Test
    public void refusesEmptyAndShortQuestionsAndSendsTheConsultation() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660004", "{\"state\":\"suc\",\"QId\":\"q7\",\"QType\":\"privateDocConsult\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_FirstConsultationActivity.class)
                    .putExtra("qId", "").putExtra("docId", "d3").putExtra("rfqId", "d3").putExtra("qType", "privateDocConsult");
            Jq_FirstConsultationActivity a = Robolectric.buildActivity(Jq_FirstConsultationActivity.class, intent).setup().get();
            // The submit control is looked up by its label, 提交.
            View submit = withText(a.getWindow().getDecorView(), "提交");
            EditText input = (EditText) a.findViewById(R.id.inputEdit);

            submit.performClick();
            assertEquals("请输入您要咨询的内容", ShadowToast.getTextOfLatestToast());
            // The four-character text passes the empty check but fails the minimum length, so the
            // second, distinct toast is expected.
            input.setText("血压偏高");
            submit.performClick();
            assertEquals("咨询内容不能少于15个汉字!", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("660004").isEmpty());

            input.setText("最近一周血压一直偏高，早上头晕，需要调整用药吗");
            submit.performClick();
            // Polls up to 100 times with 50 ms pauses, about five seconds in all. Each pass idles
            // the main looper so that work posted to it, such as the reply handling that finishes
            // the screen, gets to run.
            for (int i = 0; i < 100 && !a.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The body must carry the doctor id, the consultation type and the typed question.
            String body = backend.requests("660004").get(0).body;
            assertTrue(body, body.contains("d3") && body.contains("privateDocConsult") && body.contains("需要调整用药吗"));
            assertEquals("咨询成功，请到健康咨询记录查看回复", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
