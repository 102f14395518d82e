/*
 * Tests rating a doctor, with the screen opened through the same extras as the service info
 * screen: doctor Id, costId and type 1. The 660101 reply fills the doctor's name. Submitting with
 * no star chosen is refused. Choosing a star swaps its picture and leaves higher stars unselected.
 * A valid submit first shows a confirmation dialog. The rating request 660087 goes out only when
 * that dialog is confirmed, so its reply is registered just before the confirm click.
 */
package com.talvatia.app.activity.healthdoctorteam;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rating a doctor after a service, as ServiceInfoActivity opens the screen (Id, costId, type 1). */
@RunWith(RobolectricTestRunner.class)
public class Cl_HealthdoctorEvaluateActivityTest {

    @Test
    public void showsTheDoctorRefusesNoStarsAndSendsTheRating() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660101", "{\"name\":\"王医生\",\"gender\":1,\"photosmall\":\"\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cl_HealthdoctorEvaluateActivity.class)
                    .putExtra("Id", "d1").putExtra("costId", "o9").putExtra("type", 1);
            Cl_HealthdoctorEvaluateActivity a = Robolectric.buildActivity(Cl_HealthdoctorEvaluateActivity.class, intent).setup().get();
            // The doctor's name is read only after the 660101 request has arrived.
            waitForRequest(backend, "660101");
            assertEquals("王医生", ((TextView) a.findViewById(R.id.iv_info_doc_name)).getText().toString());

            a.findViewById(R.id.submitBtn).performClick();
            assertEquals("请您选择评价星级!", ShadowToast.getTextOfLatestToast());

            // the stars show the unselected picture from the start, so they can be seen and tapped
            ImageView three = (ImageView) a.findViewById(R.id.evaluate_stars_three);
            // A nonzero height shows the star is laid out with a picture and can be tapped.
            assertTrue(three.getHeight() > 0);
            assertEquals(R.mipmap.icon_evaluate_star_nomal, shadowOf(three.getDrawable()).getCreatedFromResId());
            three.performClick();
            // After tapping the third star it shows the selected picture, while the fourth keeps
            // the normal one.
            assertEquals(R.mipmap.icon_evaluate_star_select, shadowOf(three.getDrawable()).getCreatedFromResId());
            assertEquals(R.mipmap.icon_evaluate_star_nomal, shadowOf(((ImageView) a.findViewById(R.id.evaluate_stars_four)).getDrawable()).getCreatedFromResId());
            ((EditText) a.findViewById(R.id.contentEdit)).setText("很耐心");
            a.findViewById(R.id.submitBtn).performClick();
            // The submit click only opens the confirmation dialog, so nothing has been sent yet.
            assertTrue(backend.requests("660087").isEmpty());
            // The reply is registered after the submit click and before the dialog is confirmed,
            // so it is already in place when 660087 is sent.
            backend.put("660087", "{\"state\":\"suc\"}");
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            waitForRequest(backend, "660087");

            String body = backend.requests("660087").get(0).body;
            assertTrue(body, body.contains("很耐心") && body.contains("o9") && body.contains("d1"));
            // With the third star chosen, the body is expected to contain 90.
            assertTrue(body, body.contains("90"));
            assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
