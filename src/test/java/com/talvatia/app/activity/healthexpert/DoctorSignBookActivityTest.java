/*
 * Tests the expert team sign book screen, opened through jumpTo with a team, a user and type "1".
 * The screen loads 660200 and shows the guiding unit. Tapping sign opens an area confirmation
 * dialog that names the reply's kilometerManage value. Confirming with the second button starts
 * NewDoctorSignProtocol.
 */
package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sign book of an expert team, as ExpertIntroduceActivity opens it (jumpTo with team, doctor, type "1"). */
@RunWith(RobolectricTestRunner.class)
public class DoctorSignBookActivityTest {

    @Test
    public void showsTheBookAndAfterTheAreaCheckOpensTheProtocol() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660200", "{\"eaName\":\"社区中心\",\"kilometerManage\":\"东区\",\"proName\":\"家庭签约\","
                    + "\"familyContractTeamId\":\"t1\",\"proParty\":\"内科\",\"mobileB\":\"13800000000\",\"proId\":\"p1\"}");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            DoctorSignBookActivity.jumpTo(caller, "t1", "u1", "1");
            DoctorSignBookActivity book = Robolectric.buildActivity(DoctorSignBookActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            TextView dept = (TextView) book.findViewById(R.id.tv_depatment);
            // Polls up to 100 times, 50 ms apart, idling the main looper each time, until the
            // 660200 reply has been rendered into the department label.
            for (int i = 0; i < 100 && !dept.getText().toString().contains("社区中心"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("指导单位：社区中心", dept.getText().toString());
            String body = backend.requests("660200").get(0).body;
            // The request carries the team id t1 and the text "user".
            assertTrue(body, body.contains("t1") && body.contains("user"));

            book.findViewById(R.id.tv_sign1).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The area shows in square brackets in the dialog text.
            assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("[东区]"));
            // The second dialog button is the one that goes on to the protocol screen.
            dialog.findViewById(R.id.button2).performClick();
            Intent next = shadowOf(book).getNextStartedActivity();
            assertEquals(NewDoctorSignProtocol.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }
}
