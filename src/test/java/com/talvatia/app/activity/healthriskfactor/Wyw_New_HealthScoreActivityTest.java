/*
 * Runs the health index screen against a local FakeBackend holding prescription rows for 300011
 * and indicator data for 771007, then follows one prescription into its web report page. The title
 * comes from the intentTime extra. The temperature and chronic-disease rows are filled from the
 * 771007 reply, and the two prescription views recipe_one and recipe_two become visible once the
 * 300011 reply is applied. Clicking the second view starts the report activity. That activity is
 * built from the intent so its WebView's last loaded URL can be checked for the prescription id,
 * exec date and user.
 */
package com.talvatia.app.activity.healthriskfactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthassessmentfileplan.HealthAssessment_And_HealthFile_WebViewActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health index screen: indicator rows (771007) and its health prescriptions (300011) listed by date, one opened as its report page. */
@RunWith(RobolectricTestRunner.class)
public class Wyw_New_HealthScoreActivityTest {

    @Test
    public void listsPrescriptionsAndOpensOneAsItsReportPage() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Rows pr1 and pr2; pr2's execTime uses a space instead of T, and the report URL later
            // carries only its date part 2025-04-22.
            backend.put("300011", "{\"total\":2,\"rows\":["
                    + "{\"prescId\":\"pr1\",\"userId\":\"u1\",\"createTime\":\"2025-05-03T10:20:00\",\"execTime\":\"2025-05-04T08:00:00\"},"
                    + "{\"prescId\":\"pr2\",\"userId\":\"u1\",\"createTime\":\"2025-04-21T09:00:00\",\"execTime\":\"2025-04-22 08:00:00\"}]}");
            // the indicator rows (771007): no chronic-disease assessment yet, a measured temperature
            backend.put("771007", "{\"evaluatePaper\":{\"enable\":false,\"dataTime\":\"\"},"
                    + "\"tcmPaper\":{\"enable\":true,\"dataTime\":\"\"},\"pressurePaper\":{\"enable\":true,\"dataTime\":\"\"},"
                    + "\"temperatureInfo\":{\"enable\":true,\"measureTime\":\"2025-05-03T08:00\",\"value\":\"36.6\",\"dicUnit\":\"℃\",\"dicCode\":\"10700\"}}");
            // intentTime 5月3 yields the title 5月3日健康指数评分: the extra, then 日, then the title text.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wyw_New_HealthScoreActivity.class)
                    .putExtra("intentTime", "5月3");
            Wyw_New_HealthScoreActivity a = Robolectric.buildActivity(Wyw_New_HealthScoreActivity.class, intent).setup().get();
            assertEquals("5月3日健康指数评分", ((TextView) a.findViewById(R.id.health_figure_time)).getText().toString());
            View temperature = a.findViewById(R.id.lin_tiwen);
            // Waits for the 771007 request before reading the values its reply fills in.
            Waits.waitForRequest(backend, "771007");
            assertEquals("36.6", ((TextView) temperature.findViewById(R.id.tv_score)).getText().toString());
            assertEquals("℃", ((TextView) temperature.findViewById(R.id.tv_dicUnit)).getText().toString());
            // measureTime 2025-05-03T08:00 is displayed with a space in place of T.
            assertEquals("2025-05-03 08:00", ((TextView) temperature.findViewById(R.id.tv_introduce)).getText().toString());
            View chronic = a.findViewById(R.id.lin_manbing);
            // With evaluatePaper disabled, the chronic row shows tv_name_gone and hides rl_name.
            assertEquals(View.VISIBLE, chronic.findViewById(R.id.tv_name_gone).getVisibility());
            assertEquals(View.GONE, chronic.findViewById(R.id.rl_name).getVisibility());
            View second = a.findViewById(R.id.recipe_two);
            // recipe_two becomes visible only once the prescription reply is applied, so its
            // visibility is what is waited on.
            Waits.waitFor(() -> second.getVisibility() == View.VISIBLE);
            // The prescription request asks with prescState 1.
            assertTrue(backend.requests("300011").get(0).body.contains("\"prescState\":\"1\""));
            assertEquals(View.VISIBLE, a.findViewById(R.id.recipe_one).getVisibility());
            assertEquals(View.VISIBLE, second.getVisibility());
            // pr2's createTime 2025-04-21T09:00:00 is shown as 04月21日, with the month and day
            // zero-padded.
            assertEquals("04月21日", ((TextView) second.findViewById(R.id.tv_name_gone)).getText().toString());

            second.performClick();
            Intent report = shadowOf(a).getNextStartedActivity();
            assertEquals(HealthAssessment_And_HealthFile_WebViewActivity.class.getName(), report.getComponent().getClassName());
            HealthAssessment_And_HealthFile_WebViewActivity web =
                    Robolectric.buildActivity(HealthAssessment_And_HealthFile_WebViewActivity.class, report).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
            // The URL is also the assertion message so a failure prints it; it must hold preId
            // pr2, zxtime from the execTime date, and userId u1.
            assertTrue(url, url.contains("/website/mobile/userPrescriptionShowReport.action?flagInfo=1&preId=pr2&zxtime=2025-04-22&userId=u1"));
        } finally {
            backend.stop();
        }
    }
}
