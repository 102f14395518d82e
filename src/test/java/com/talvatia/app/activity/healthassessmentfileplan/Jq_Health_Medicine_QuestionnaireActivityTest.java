/*
 * Opens a new medicine questionnaire against a fake backend whose load reply carries question t5
 * with no saved answers. It then checks two refusals: moving on without an answer, and a save the
 * server rejects. Each test starts and stops its own backend.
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
import android.view.ViewGroup;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.basic.view.titleView.BaseTitleView;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new constitution (medicine) questionnaire as the list opens it (type 2, flag ""): the first question unanswered stops "next". */
@RunWith(RobolectricTestRunner.class)
public class Jq_Health_Medicine_QuestionnaireActivityTest {

    /** Opens a new questionnaire (type 2, flag "") once the server has handed it question t5. */
    private static Jq_Health_Medicine_QuestionnaireActivity open(FakeBackend backend) throws Exception {
        // The state field holds the question list as a JSON string rather than an array, so
        // JSONObject.put escapes it. The empty tcmData means no answers are restored.
        backend.put("300010", new JSONObject().put("state", "[{\"tcmId\":\"t5\",\"tcmData\":\"\"}]").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_Health_Medicine_QuestionnaireActivity.class)
                .putExtra("type", 2).putExtra("userId", "u1").putExtra("gender", "1").putExtra("flag", "");
        Jq_Health_Medicine_QuestionnaireActivity a =
                Robolectric.buildActivity(Jq_Health_Medicine_QuestionnaireActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "300010");
        return a;
    }

    @Test
    public void aNewQuestionnaireRefusesNextUntilAnswered() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            Jq_Health_Medicine_QuestionnaireActivity a = open(backend);
            // Gives the load reply time to arrive before the main looper is idled to apply it.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // The load request for a new questionnaire contains "add".
            assertTrue(backend.requests("300010").get(0).body.contains("add"));

            // With the first question unanswered, the right arrow only shows the toast.
            a.findViewById(R.id.iv_right).performClick();
            assertEquals("请先完成当前题 !", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.stop();
        }
    }

    /** A save the server refuses keeps the unfinished questionnaire open instead of closing it as saved. */
    @Test
    public void aRefusedSaveKeepsTheScreenOpen() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The save request is answered with a non-success state.
            backend.put("300008", "{\"state\":\"up_err\"}");
            Jq_Health_Medicine_QuestionnaireActivity a = open(backend);
            // The title's last child group holds the button clicked here. The positive button of
            // its confirmation dialog sends the save.
            BaseTitleView title = a.setDefaultTitle();
            ((ViewGroup) title.getChildAt(title.getChildCount() - 1)).getChildAt(0).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String failed = a.getString(R.string.questionnaire_ts_failure);
            // The test polls until the failure toast appears, because the reply is handled
            // asynchronously.
            Waits.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
