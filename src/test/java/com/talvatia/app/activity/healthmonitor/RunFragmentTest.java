/*
 * Seeds stored step, calorie and distance values plus a user id, then opens the sport page (item
 * 25) against a body-record reply to 111612. The first test checks that the page asks for codes
 * 10004, 10001 and 10003 together, and that the weight from the record is saved. It also checks
 * the formatting of the stored counts, and that a step broadcast refreshes the step text. The
 * second test shows that a record without height and weight leaves the page open and the stored
 * weight unchanged.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.AppUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run tracking on the sport page: today's counted steps show with the body record loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class RunFragmentTest extends BackendTestBase {

    @Test
    public void todaysStepsShowFollowTheCounterAndTheUsersBodyRecordIsSaved() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // These preferences stand for what the step counter stores; the page reads them when it
        // opens.
        PrefUtilsData.setUserId("u1");
        PrefUtils.putInt(c, "steps", 4000);
        PrefUtils.putFloat(c, "calories", 150.7f);
        PrefUtils.putFloat(c, "distance", 2.5f);
        // valueNumber "20.8;170;60" holds three parts, and the weight saved afterwards is 60, the
        // third.
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"20.8;170;60\",\"dicUnit\":\"\",\"dicCode\":\"10004\","
                + "\"goalValue\":\"\",\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i1\",\"readonly\":2,"
                + "\"sourceName\":\"手动\",\"hasPower\":\"1\",\"childList\":[]}]}"); // also the sport history list's answer
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 25, "u1", "小明", "30", 1, "1980-01-01"); // 25: 运动
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Zjf_SportActivity.class.getName(), opened.getComponent().getClassName());
        Zjf_SportActivity a = Robolectric.buildActivity(Zjf_SportActivity.class, opened).setup().get();

        // Polls until the stored weight becomes 60, which shows the reply was handled.
        for (int i = 0; i < 100 && PrefUtilsData.getWeight() != 60f; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        boolean asked = false;
        // Several 111612 requests can be sent, such as the sport history list's, so it is enough
        // that any one of them asks for the three codes together.
        for (FakeBackend.Request r : backend.requests("111612"))
            asked |= "10004,10001,10003".equals(new JSONObject(r.body).optString("dicCode"));
        assertTrue(asked);
        assertEquals(60f, PrefUtilsData.getWeight(), 0.001f);
        assertEquals("4000", ((TextView) a.findViewById(R.id.tv_run_distance)).getText().toString());
        // 150.7 calories are shown as "150", cut off rather than rounded.
        assertEquals("150", ((TextView) a.findViewById(R.id.tv_calorie)).getText().toString());
        // A distance of 2.5 is shown with two decimals, as "2.50".
        assertEquals("2.50", ((TextView) a.findViewById(R.id.tv_distance)).getText().toString());
        // No goal is stored in this test, and the goal field shows 10000.
        assertEquals("10000", ((TextView) a.findViewById(R.id.tv_mubiao_steps)).getText().toString());

        PrefUtils.putInt(c, "steps", 4500); // the step counter's broadcast refreshes the page
        // The page listens for this action; idling the looper delivers the broadcast and the
        // redraw it causes.
        a.sendBroadcast(new Intent("com.talvatia.app.sport.step"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4500", ((TextView) a.findViewById(R.id.tv_run_distance)).getText().toString());
    }

    @Test
    public void aBodyRecordWithoutHeightAndWeightLeavesThePageOpen() throws Exception {
        PrefUtilsData.setUserId("u1");
        PrefUtilsData.setWeight(55f);
        // valueNumber "20.8" has no height or weight parts, so there is no weight to save.
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"20.8\",\"dicUnit\":\"\",\"dicCode\":\"10004\","
                + "\"goalValue\":\"\",\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i1\",\"readonly\":2,"
                + "\"sourceName\":\"手动\",\"hasPower\":\"1\",\"childList\":[]}]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 25, "u1", "小明", "30", 1, "1980-01-01"); // 25: 运动
        Zjf_SportActivity a = Robolectric.buildActivity(Zjf_SportActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        Waits.waitForRequest(backend, "111612");
        // A single idle could run before the reply arrives, so the looper is idled 20 times over
        // about 400 ms.
        for (int i = 0; i < 20; i++) { // the reply is handled on the main looper
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(a.isFinishing());
        // The weight set to 55 before the page opened is still there, so nothing overwrote it.
        assertEquals(55f, PrefUtilsData.getWeight(), 0.001f);
    }
}
