/*
 * Drives the reading entry screen under Robolectric with a stubbed backend. open builds the start
 * intent the history page sends. saveAndWait taps save, then pumps the main looper until enough
 * requests have arrived and the screen is closing. Each test then checks what reached the backend
 * or what a field shows. Backend answers are registered per key before the screen opens, so the
 * save flow sees them on its first request.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.app.view.MonitorRulerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new reading entered on the add screen that the monitor history page opens (updateType 1). */
@RunWith(RobolectricTestRunner.class)
public class Ly_HealthMonitorAddActivityTest extends BackendTestBase {

    /**
     * Builds a MonitorEntity for user u1 with the given code and name, and starts the screen with
     * updateType 1 and a birth date. setup() runs create, start and resume, so the views exist
     * before the test touches them.
     */
    private Ly_HealthMonitorAddActivity open(String dicCode, String name) {
        MonitorEntity entity = new MonitorEntity();
        entity.setUserId("u1");
        entity.setName(name);
        entity.setDicCode(dicCode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ly_HealthMonitorAddActivity.class);
        intent.putExtra("monitorEntity", entity);
        intent.putExtra("updateType", 1);
        intent.putExtra("birthDate", "1980-01-01");
        return Robolectric.buildActivity(Ly_HealthMonitorAddActivity.class, intent).setup().get();
    }

    /**
     * Waits at most 100 rounds of 30 ms, about 3 s, for at least requests calls and a finishing
     * screen. The loop also ends on timeout, so a test whose screen never closes still returns and
     * checks what happened.
     */
    private void saveAndWait(Activity a, int requests) throws InterruptedException {
        a.findViewById(R.id.saveRecord).performClick();
        for (int i = 0; i < 100 && !(backend.requests().size() >= requests && a.isFinishing()); i++) {
            Thread.sleep(30);
            // Backend answers are posted to the main thread; without idling its looper their
            // callbacks never run and isFinishing never turns true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle flushes callbacks posted after the loop condition was met.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBloodPressureReadingIsCheckedAgainstTheLimitThenSent() throws Exception {
        // A false state lets the save go on to 111604; the next test answers true and nothing is
        // sent.
        backend.put("111605", "{\"state\":\"false\"}");
        backend.put("111604", "{\"str\":\"suc\"}");
        // Two codes joined by a comma and two value fields; only the first code goes out as
        // dicCode.
        Ly_HealthMonitorAddActivity a = open("10018,10023", "血压");
        ((EditText) a.findViewById(R.id.valueText1)).setText("135");
        ((EditText) a.findViewById(R.id.valueText2)).setText("40");

        // Two requests are expected: the 111605 answer is read first, then the 111604 save is
        // sent.
        saveAndWait(a, 2);

        // value carries the first field unchanged, 135, and dbp the second field.
        JSONObject sent = new JSONObject(backend.requests("111604").get(0).body);
        assertEquals("135", sent.getString("value"));
        assertEquals("50", sent.getString("dbp")); // diastolic below 50 is raised to 50
        assertEquals("10018", sent.getString("dicCode"));
        assertEquals("u1", sent.getString("userId"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aReachedLimitSendsNothing() throws Exception {
        // With state true only one request is made, so saveAndWait ends on its timeout with the
        // screen still open.
        backend.put("111605", "{\"state\":\"true\"}");
        Ly_HealthMonitorAddActivity a = open("10002", "体温");
        ((EditText) a.findViewById(R.id.valueText1)).setText("36.5");
        saveAndWait(a, 1);
        assertEquals(1, backend.requests("111605").size());
        assertEquals(0, backend.requests("111604").size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anEmptyValueIsRefused() throws Exception {
        // The value field is left empty, so the refusal comes before any request, not even the
        // 111605 one.
        Ly_HealthMonitorAddActivity a = open("10002", "体温");
        a.findViewById(R.id.saveRecord).performClick();
        assertEquals("数据录入不完整!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests().size());
    }

    @Test
    public void aPastedNumberTooLongForAnIntBecomesTheMaximum() {
        Ly_HealthMonitorAddActivity a = open("10003", "体重");
        EditText value = a.findViewById(R.id.valueText1);
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so it cannot parse as an int,
        // yet the field shows 150 instead of the pasted text.
        value.setText("12345678901");
        assertEquals("150", value.getText().toString());
    }

    @Test
    public void theRulerReleasedJustBelowItsMinimumShowsTheMinimum() {
        Ly_HealthMonitorAddActivity a = open("10002", "体温");
        MonitorRulerView ruler = a.findViewById(R.id.mrv_one);
        // The ruler starts at its minimum, 35; a drag of 0.6 tick to the right is released there.
        float tick = 10 * a.getResources().getDisplayMetrics().density;
        // Timestamps a second apart make down, move and up one slow drag starting at x = 100.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100 + 0.6f * tick, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100 + 0.6f * tick, 10, 0));
        // After the release the field shows the minimum with one decimal, 35.0.
        assertEquals("35.0", ((EditText) a.findViewById(R.id.valueText1)).getText().toString());
    }
}
