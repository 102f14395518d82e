package com.talvatia.app.activity.healthdoctorteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The free quick consultation of the "my" menu: too short a question is refused, the daily limit shown, a good one sent (660096). */
@RunWith(RobolectricTestRunner.class)
public class Cl_HealthFreeConsultationActivityTest {

    private static void waitFor(FakeBackend b, int n) throws InterruptedException {
        for (int i = 0; i < 100 && b.requests("660096").size() < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesAShortQuestionShowsTheDailyLimitAndSendsTheQuestion() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660096", "{\"state\":\"more_than_three_times\"}",
                    "{\"state\":\"suc\",\"QId\":\"q1\",\"QType\":\"serviceOrderConsult\",\"orderCode\":\"c1\",\"payment\":\"0\"}");
            Cl_HealthFreeConsultationActivity a = Robolectric.buildActivity(Cl_HealthFreeConsultationActivity.class).setup().get();
            EditText input = (EditText) a.findViewById(R.id.inputEdit);

            input.setText("头疼三天了");
            a.findViewById(R.id.submitBtn).performClick();
            assertEquals("咨询内容不能少于15汉字!", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("660096").isEmpty());

            String question = "最近三天一直头疼，晚上睡不好，白天没有精神，需要做什么检查";
            input.setText(question);
            a.findViewById(R.id.submitBtn).performClick();
            waitFor(backend, 1);
            assertEquals("今天免费咨询超过三次!", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());

            a.findViewById(R.id.submitBtn).performClick();
            waitFor(backend, 2);
            assertTrue(backend.requests("660096").get(1).body.contains(question));
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
