/*
 * Drives the settings, about and problem-feedback activities under Robolectric against a
 * FakeBackend that each test starts and stops in finally. Screens are chained by taking the intent
 * a click starts and building the next activity from it. The feedback test checks local validation
 * before anything is posted to 660300, and the update test serves version.xml. The two switch
 * tests share loadedSettingsSwitch, which serves 111208 and waits for the switch to load before
 * any tap.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.homepage.ProblemActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings opens About (its version), About opens problem feedback, which checks then posts the text. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutFeedbackTest {

    @Test
    public void feedbackFromAboutIsCheckedThenPosted() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Jq_AppSettingActivity settings = Robolectric.buildActivity(Jq_AppSettingActivity.class).setup().get();
            settings.findViewById(R.id.rl_guanyu).performClick();
            Intent open = shadowOf(settings).getNextStartedActivity();
            // resolveActivity checks that the intent started by the click matches an activity the
            // package manager knows, before the about screen is built from it.
            assertNotNull(settings.getPackageManager().resolveActivity(open, 0));
            GuanYuActivity about = Robolectric.buildActivity(GuanYuActivity.class, open).setup().get();
            assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号 V"));
            about.findViewById(R.id.rl_problemfeedback).performClick();
            ProblemActivity p = Robolectric.buildActivity(ProblemActivity.class,
                    shadowOf(about).getNextStartedActivity()).setup().get();

            EditText input = p.findViewById(R.id.inputEdit);
            // An empty box must be refused with its own toast before any length check.
            p.findViewById(R.id.submitBtn).performClick();
            assertEquals("请输入描述内容!", ShadowToast.getTextOfLatestToast());
            input.setText("太短了");
            p.findViewById(R.id.submitBtn).performClick();
            // The three characters of 太短了 fall below the fifteen the toast asks for.
            assertEquals("描述内容不能少于15汉字!", ShadowToast.getTextOfLatestToast());
            // Neither refusal may reach the server, so 660300 has no requests yet.
            assertEquals(0, backend.requests("660300").size());

            backend.put("660300", "{\"state\":\"save_suc\"}");
            // This text has eighteen characters, enough to pass the fifteen-character check.
            String text = "计步数据每天晚上都不能同步到服务器上";
            input.setText(text);
            p.findViewById(R.id.submitBtn).performClick();
            // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each
            // round so the reply's callback can run and finish the activity.
            for (int i = 0; i < 100 && !p.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(p.isFinishing());
            assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
            // The posted body carries the typed text as question and a type of 2.
            JSONObject sent = new JSONObject(backend.requests("660300").get(0).body);
            assertEquals(text, sent.getString("question"));
            assertEquals("2", sent.getString("type"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void updateCheckOnTheNewestVersionSaysSo() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // version.xml lists file version 1, and the dialog must then report the installed
            // version as the newest, shown as V1.0.
            backend.put("/app/version.xml", "<Version><UrlAndroid>http://127.0.0.1/app/</UrlAndroid>"
                    + "<File ver=\"1\" name=\"talvatia.apk\" type=\"androidClient\"/></Version>");
            GuanYuActivity about = Robolectric.buildActivity(GuanYuActivity.class).setup().get();
            about.findViewById(R.id.rl_shengji).performClick();
            Waits.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog tips = ShadowDialog.getLatestDialog();
            assertNotNull(tips);
            assertEquals("当前已是最新版本(V1.0)", ((TextView) tips.findViewById(R.id.content)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Serves 111208 with system and all set to 1, opens settings, and waits until tb_3 is checked
     * and the loading dialog has closed, so callers tap a loaded switch.
     */
    private static ToggleButton loadedSettingsSwitch(FakeBackend backend) throws Exception {
        backend.put("111208", "{\"system\":\"1\",\"all\":\"1\"}");
        Jq_AppSettingActivity settings = Robolectric.buildActivity(Jq_AppSettingActivity.class).setup().get();
        ToggleButton tb = settings.findViewById(R.id.tb_3);
        Waits.waitFor(() -> tb.isChecked() && !ShadowDialog.getLatestDialog().isShowing());
        return tb;
    }

    @Test
    public void emergencySwitchSendsTheStateBeforeEachTap() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            ToggleButton tb = loadedSettingsSwitch(backend);
            backend.put("111207", "{\"SUCCESS\":\"SUCCESS\"}");
            // Each tap waits for its own request count, 1 then 2, and for the dialog to close. The
            // first request must carry keyMark 1 and the second 0, the switch state before each
            // tap, and after two taps the switch is checked again.
            for (int n = 1; n <= 2; n++) {
                final int sent = n;
                tb.performClick();
                Waits.waitFor(() -> backend.requests("111207").size() >= sent && !ShadowDialog.getLatestDialog().isShowing());
            }
            assertTrue(tb.isChecked());
            assertEquals("1", new JSONObject(backend.requests("111207").get(0).body).getString("keyMark"));
            assertEquals("0", new JSONObject(backend.requests("111207").get(1).body).getString("keyMark"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void emergencySwitchTurnsBackWhenTheRequestFails() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        ToggleButton tb;
        try {
            tb = loadedSettingsSwitch(backend);
        } finally {
            backend.stop();
        }
        // The backend was stopped before this tap, so the 111207 request fails; the switch must
        // end checked, as it started, with the failure toast shown.
        tb.performClick();
        Waits.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tb.isChecked());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }
}
