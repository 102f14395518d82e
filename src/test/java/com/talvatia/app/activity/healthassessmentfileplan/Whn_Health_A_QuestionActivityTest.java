/*
 * Checks the A-type questionnaire reopened as a stored, unfinished one (type 3, id p7). open
 * builds the saved answers for the 300006 load reply, and the tests then move through questions
 * with the next and previous bars. One test submits all sixty answers, one checks that an
 * unanswered question blocks next, and one checks that a refused temporary save leaves the screen
 * open.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.talvatia.basic.view.titleView.BaseTitleView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The A-type personality questionnaire, opened from the questionnaire list to go on with a saved one. */
@RunWith(RobolectricTestRunner.class)
public class Whn_Health_A_QuestionActivityTest extends BackendTestBase {

    private Whn_Health_A_QuestionActivity open(int answered) throws Exception {
        StringBuilder data = new StringBuilder();
        // Question numbers start at 51. Odd ones get _1 and even ones _2, each followed by ";".
        // For answered = 2 this gives "51_1;52_2;", and 60 ends with "110_2;".
        for (int i = 1; i <= answered; i++) data.append(i + 50).append(i % 2 == 0 ? "_2;" : "_1;");
        // The list is sent as an escaped string inside state, not as a JSON array.
        backend.put("300006", new JSONObject().put("state",
                "[{\"pressureId\":\"p7\",\"evaluateData\":\"" + data + "\"}]").toString());
        // as Cl_HealthWenjuanListActivity opens it for a stored, unfinished questionnaire (type 3)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Whn_Health_A_QuestionActivity.class);
        intent.putExtra("entity", new HealthRiskAssesssment());
        intent.putExtra("type", 3);
        intent.putExtra("userId", "u1");
        intent.putExtra("gender", "1");
        intent.putExtra("id", "p7");
        intent.putExtra("flag", "0");
        Whn_Health_A_QuestionActivity a = Robolectric.buildActivity(Whn_Health_A_QuestionActivity.class, intent).setup().get();
        // Waits for exactly one load request, then idles the main looper so its reply is applied
        // before the test reads any views.
        waitFor(() -> backend.requests("300006").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private String page(Activity a) {
        // txt_a_total shows the current question's number.
        return ((TextView) a.findViewById(R.id.txt_a_total)).getText().toString();
    }

    @Test
    public void answersFromTheServerAreShownAndAllSixtyAreSubmitted() throws Exception {
        final Whn_Health_A_QuestionActivity a = open(60);
        // The load request for a stored questionnaire contains "update".
        assertTrue(backend.requests("300006").get(0).body.contains("update"));
        // 59 steps from question 1 reach 60. Each step is allowed because every question has a
        // saved answer.
        for (int i = 0; i < 59; i++) a.findViewById(R.id.ll_nextLayout).performClick();
        assertEquals("60", page(a));
        // on the last answered question "next" offers submit or save
        a.findViewById(R.id.ll_nextLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The submit reply is registered only now, before button2 submits.
        backend.put("300007", "{\"state\":\"commit_suc\"}");
        dialog.findViewById(R.id.button2).performClick();
        waitFor(a::isFinishing);

        String sent = backend.requests("300007").get(0).body;
        assertTrue(sent, sent.contains("p7"));
        // Checks the first, second and last answers that open built.
        assertTrue(sent, sent.contains("51_1") && sent.contains("52_2") && sent.contains("110_2"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void anUnansweredQuestionStopsNext() throws Exception {
        Whn_Health_A_QuestionActivity a = open(2);
        a.findViewById(R.id.ll_nextLayout).performClick();
        // Questions 1 and 2 are answered, so two steps reach question 3.
        a.findViewById(R.id.ll_nextLayout).performClick();
        assertEquals("3", page(a));
        a.findViewById(R.id.ll_nextLayout).performClick();
        // Question 3 has no answer, so next is refused and the number stays the same.
        assertEquals("请先完成当前题 !", ShadowToast.getTextOfLatestToast());
        assertEquals("3", page(a));

        // answering it lets the user go on
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.vp_heart_question);
        // The pager holds only some pages as children, so the page whose topic begins with "3." is
        // searched for rather than taken by index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (((TextView) v.findViewById(R.id.txt_topic)).getText().toString().startsWith("3.")) {
                ((RadioButton) v.findViewById(R.id.rdoBtn_yes)).performClick();
            }
        }
        a.findViewById(R.id.ll_nextLayout).performClick();
        assertEquals("4", page(a));

        // 上一题 shows in the bottom bar and goes back one question
        View up = a.findViewById(R.id.ll_upLayout);
        // A positive height means the bar is laid out and visible, not merely present.
        assertTrue(up.getHeight() > 0 && Views.withText(up, "上一题") != null);
        up.performClick();
        assertEquals("3", page(a));
    }

    /** A temporary save the server refuses keeps the screen and its answers open, not closed as saved. */
    @Test
    public void aRefusedSaveKeepsTheScreenOpen() throws Exception {
        Whn_Health_A_QuestionActivity a = open(2);
        // The temporary save gets a non-success state.
        backend.put("300005", "{\"state\":\"err_002\"}");
        BaseTitleView title = a.setDefaultTitle();
        ((ViewGroup) title.getChildAt(title.getChildCount() - 1)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = a.getString(R.string.app_toast_handle_err);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The save request carries the questionnaire id p7.
        assertTrue(backend.requests("300005").get(0).body.contains("p7"));
        assertFalse(a.isFinishing());
    }
}
