/*
 * Walks from a finished risk assessment's report page to the questionnaire that shows its answers,
 * and back. The bundled db.zip is unpacked into the files dir first, because the questionnaire
 * screen reads its questions from there. The test then checks, in turn, the report URL, the extras
 * passed on, the answers request and the return tap.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;
import com.talvatia.app.utils.ZIPUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished risk assessment's report page (as the list opens it) and, from it, its answers in view mode. */
@RunWith(RobolectricTestRunner.class)
public class HealthAssessment_And_HealthFile_WebViewActivityTest {

    @Test
    public void showsTheReportAndOpensItsAnswers() throws Exception {
        ZIPUtils.UnZipFolder(RuntimeEnvironment.getApplication().getAssets().open("db.zip"),
                RuntimeEnvironment.getApplication().getFilesDir() + "");
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Gson builds the entity so that only the fields this flow reads are set. The flag is
            // 1 here, while the draft tests elsewhere use 0.
            HealthRiskAssesssment entity = new Gson().fromJson(
                    "{\"userId\":\"u1\",\"userdataId\":\"d9\",\"questType\":\"RISK004\",\"flag\":\"1\"}", HealthRiskAssesssment.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAssessment_And_HealthFile_WebViewActivity.class)
                    .putExtra("entity", entity).putExtra("type", 1).putExtra("isFormQuestion", false)
                    .putExtra("userId", "u1").putExtra("gender", "1");
            HealthAssessment_And_HealthFile_WebViewActivity web =
                    Robolectric.buildActivity(HealthAssessment_And_HealthFile_WebViewActivity.class, intent).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            // The report URL is built from the entity's userId and userdataId.
            assertTrue(url, url.endsWith("/website/mobile/riskResultMobile.action?userId=u1&userdataId=d9"));

            web.findViewById(R.id.iv_jump_detail).performClick();
            // The answers screen receives the entity's userdataId as "id", together with its
            // questType.
            Intent answers = shadowOf(web).getNextStartedActivity();
            assertEquals(Ly_Health_Chronic_QuestionActivity.class.getName(), answers.getComponent().getClassName());
            assertEquals("d9", answers.getStringExtra("id"));
            assertEquals("RISK004", answers.getStringExtra("questType"));

            // Registered just before the questionnaire is built, because that screen requests its
            // stored answers during setup. The reply holds one stored answer.
            backend.put("300015", "{\"state\":\"suc\",\"infoList\":[{\"id\":{\"dicFieldName\":\"marital\",\"valueNumber\":\"2\"}}]}");
            Ly_Health_Chronic_QuestionActivity q = Robolectric.buildActivity(Ly_Health_Chronic_QuestionActivity.class, answers).setup().get();
            Waits.waitForRequest(backend, "300015");
            // The request names the data set by the id passed on from the report.
            assertTrue(backend.requests("300015").get(0).body.contains("\"userDataId\":\"d9\""));
            assertEquals(View.VISIBLE, q.findViewById(R.id.iv_jump_detail).getVisibility());
            // opened from the report, the report icon goes back to it
            q.findViewById(R.id.iv_jump_detail).performClick();
            assertTrue(q.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
