/*
 * Drives the stress questionnaire screen against a scripted backend and checks three cases: a new
 * questionnaire, a refused temporary save, and a stored record opened for viewing. Each case
 * starts the screen from an intent, then waits for the record request (300006) before it acts.
 * Real sleeps are paired with main-looper idling so that background replies get delivered. The
 * first case clicks through the questions, and both save cases confirm the save dialog before they
 * read the save request (300005).
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Views;
import com.talvatia.app.bean.clouddoctor.HealthRiskAssesssment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new PSTRI stress questionnaire from the questionnaire list: next refused while unanswered, one answer per question, saved for later. */
@RunWith(RobolectricTestRunner.class)
public class Whn_Health_Pstri_QuestionActivityTest extends BackendTestBase {

    /**
     * Runs ms/50 rounds, rounding up, so settle(200) makes 4 rounds and settle(60) makes 2. Each
     * round sleeps so background network threads can progress, then runs whatever they posted to
     * the main thread.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Finds a question page by the start of its topic text rather than by child index, so the
     * order of the pager's children does not matter. It throws AssertionError, which fails the
     * test, when no attached page matches.
     */
    private static View page(ViewGroup pager, String topicStart) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (((TextView) v.findViewById(R.id.txt_topic)).getText().toString().startsWith(topicStart)) return v;
        }
        throw new AssertionError("no page " + topicStart);
    }

    /** Opens a new stress questionnaire (type 4) once the server has handed it pressure record p9. */
    private Whn_Health_Pstri_QuestionActivity open() throws Exception {
        // The reply's state field is itself a JSON string that holds an escaped array, so the
        // quotes are escaped twice.
        backend.put("300006", "{\"state\":\"[{\\\"pressureId\\\":\\\"p9\\\"}]\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Whn_Health_Pstri_QuestionActivity.class)
                .putExtra("entity", new HealthRiskAssesssment()).putExtra("type", 4)
                .putExtra("userId", "u1").putExtra("gender", "1").putExtra("flag", "");
        Whn_Health_Pstri_QuestionActivity a = Robolectric.buildActivity(Whn_Health_Pstri_QuestionActivity.class, intent).setup().get();
        // Polls for about 5 seconds at most (100 rounds of 50 ms) until the record request is
        // seen. The extra 200 ms afterwards lets its reply reach the screen.
        for (int i = 0; i < 100 && backend.requests("300006").isEmpty(); i++) settle(50);
        settle(200);
        return a;
    }

    @Test
    public void refusesNextUntilAnsweredKeepsOneAnswerAndSaves() throws Exception {
        backend.put("300005", "{\"state\":\"suc\"}");
        Whn_Health_Pstri_QuestionActivity a = open();
        // With an empty flag the record request must say "add"; the viewing case below expects
        // "view" instead.
        assertTrue(backend.requests("300006").get(0).body.contains("add"));

        // Question 1 is still unanswered, so next must be refused with the toast.
        a.findViewById(R.id.ll_pstri_nextLayout).performClick();
        assertEquals("请先完成当前题 !", ShadowToast.getTextOfLatestToast());

        View first = page((ViewGroup) a.findViewById(R.id.vp_heart_pstri_question), "1.");
        RadioButton always = (RadioButton) first.findViewById(R.id.rdoBtn_always);
        RadioButton never = (RadioButton) first.findViewById(R.id.rdoBtn_never);
        // Clicking both answers in turn checks that the later click clears the earlier one.
        always.performClick();
        never.performClick();
        assertFalse(always.isChecked());
        assertTrue(never.isChecked());
        settle(800);
        // No next click happened, yet the counter reads 2 after the wait, so the screen moves on
        // by itself once a question is answered.
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_total)).getText().toString());
        // back to question 1 and forward again with 上一题 / 下一题, the counter following
        View up = a.findViewById(R.id.ll_pstri_upLayout);
        // The up control must be laid out with a real height and must carry the 上一题 label, not
        // merely exist.
        assertTrue(up.getHeight() > 0 && Views.withText(up, "上一题") != null);
        up.performClick();
        assertEquals("1", ((TextView) a.findViewById(R.id.txt_total)).getText().toString());
        a.findViewById(R.id.ll_pstri_nextLayout).performClick();
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_total)).getText().toString());

        // Question 2 has not been answered, so next is refused again.
        a.findViewById(R.id.ll_pstri_nextLayout).performClick();
        assertEquals("请先完成当前题 !", ShadowToast.getTextOfLatestToast());

        // The save image opens a confirmation dialog, and only its positive button sends 300005.
        saveButton(a).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && backend.requests("300005").isEmpty(); i++) settle(50);
        settle(200);
        String body = backend.requests("300005").get(0).body;
        // The body is passed as the message so that a failure prints what was sent. It must hold
        // the pressure id p9 handed over by 300006 and the "1_5;" fragment.
        assertTrue(body, body.contains("p9") && body.contains("1_5;"));
        // A successful save closes the screen.
        assertTrue(a.isFinishing());
    }

    /** A temporary save the server refuses keeps the screen and its answers open, not closed as saved. */
    @Test
    public void aRefusedSaveKeepsTheScreenOpen() throws Exception {
        // The server answers err_002 instead of suc.
        backend.put("300005", "{\"state\":\"err_002\"}");
        Whn_Health_Pstri_QuestionActivity a = open();
        saveButton(a).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = a.getString(R.string.app_toast_handle_err);
        // Polls up to 100 rounds until the error toast appears, because the reply arrives on a
        // background thread.
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) settle(50);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** A stored record viewed (flag 1) whose answer data came back empty opens without answers. */
    @Test
    public void browsingARecordWithEmptyAnswerDataOpens() throws Exception {
        // The stored record comes back with an empty evaluateData field.
        backend.put("300006", "{\"state\":\"[{\\\"evaluateData\\\":\\\"\\\"}]\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Whn_Health_Pstri_QuestionActivity.class)
                .putExtra("entity", new HealthRiskAssesssment()).putExtra("type", 4)
                .putExtra("userId", "u1").putExtra("id", "p9").putExtra("flag", "1");
        Whn_Health_Pstri_QuestionActivity a = Robolectric.buildActivity(Whn_Health_Pstri_QuestionActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && backend.requests("300006").isEmpty(); i++) settle(50);
        settle(200);
        // With flag 1 and an id, the request must ask to view rather than add.
        assertTrue(backend.requests("300006").get(0).body.contains("view"));
        assertFalse(a.isFinishing());
    }

    /** The title bar's save image (the screen keeps it as imgView_pstri_keep). */
    private static View saveButton(Whn_Health_Pstri_QuestionActivity a) throws Exception {
        // The field is read by name through reflection, so renaming it in the activity makes this
        // throw NoSuchFieldException and fails every save test.
        java.lang.reflect.Field f = Whn_Health_Pstri_QuestionActivity.class.getDeclaredField("imgView_pstri_keep");
        f.setAccessible(true);
        return (View) f.get(a);
    }
}
