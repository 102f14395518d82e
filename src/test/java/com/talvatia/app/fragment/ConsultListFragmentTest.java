/*
 * Starts a FakeBackend, serves a three-row consultation list and opens Whn_MyConsultationActivity.
 * It checks how the two ConsultListFragment tabs split the rows and what their rows start. The
 * test polls the main looper until the backend has seen two requests, then reads each tab's
 * RecyclerView. It lays out the complete tab so its children exist and clicks them to capture the
 * started intents. The backend is stopped in finally so that a failed assert does not leave it
 * running.
 */
package com.talvatia.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.healthdoctorteam.Cl_HealthdoctorEvaluateActivity;
import com.talvatia.app.activity.healthdoctorteam.Jq_HealthDoctorChatActivity;
import com.talvatia.app.activity.slidingmenu.Whn_MyConsultationActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My consultations: 660011's rows split into ongoing and complete; a row opens the chat, "发表评价" the evaluation. */
@RunWith(RobolectricTestRunner.class)
public class ConsultListFragmentTest {

    /**
     * id feeds QId, orderId ("o" plus id) and the question text. comment becomes commentValue and
     * orderState the order state; all other fields are fixed.
     */
    private static String row(String id, String comment, String orderState) {
        return "{\"QId\":\"" + id + "\",\"QType\":\"privateDocConsult\",\"QContent\":\"问题" + id + "\",\"QReceiverId\":\"d1\","
                + "\"orderId\":\"o" + id + "\",\"orderState\":\"" + orderState + "\",\"commentValue\":\"" + comment + "\","
                + "\"startLevel\":\"\",\"createTime\":\"2026-12-01\",\"docName\":\"王医生\",\"userPhotosmall\":\"\","
                + "\"circleName\":\"\",\"commentContent\":\"\",\"serviceType\":\"1\",\"QState\":1}";
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void showsOngoingAndCompleteConsultationsAndOpensChatAndEvaluation() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Rows 1, 2 and 3 have states 1, 2 and 3, and only row 3 has a comment value. The
            // asserts show row 1 in the ongoing tab and rows 2 and 3 in the complete tab.
            backend.put("660011", "{\"state\":\"suc\",\"total\":3,\"rows\":[" + row("1", "", "1") + ","
                    + row("2", "", "2") + "," + row("3", "5", "3") + "]}");
            FragmentActivity a = Robolectric.buildActivity(Whn_MyConsultationActivity.class).setup().get();
            // The loop waits at most 100 rounds of 50 ms and stops once both tabs have requested.
            // Idling the main looper delivers the replies to the UI thread.
            for (int i = 0; i < 100 && backend.requests("660011").size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more wait and idle gives the second reply time to be bound after its request was
            // seen.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment ongoing = a.getSupportFragmentManager().getFragments().get(0);
            Fragment complete = a.getSupportFragmentManager().getFragments().get(1);
            // Tabs are identified by their type argument, not by their order, and are swapped if
            // the first one holds the complete type.
            if (((ConsultListFragment) ongoing).getArguments().getInt("type") == ConsultListFragment.TYPE_COMPLETE) {
                Fragment t = ongoing; ongoing = complete; complete = t;
            }
            assertEquals(1, list(ongoing).getAdapter().getItemCount());
            RecyclerView done = list(complete);
            assertEquals(2, done.getAdapter().getItemCount());
            // Measure and layout create the row views; getChildAt finds nothing before that.
            done.measure(0, 0);
            done.layout(0, 0, 480, 1600);

            // Row 2 has no comment, so its send_comment button opens the evaluation with QId "2",
            // costId "o2" taken from orderId, and type 2.
            done.getChildAt(0).findViewById(R.id.send_comment).performClick();
            Intent evaluate = shadowOf(a).getNextStartedActivity();
            assertEquals(Cl_HealthdoctorEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
            assertEquals("2", evaluate.getStringExtra("QId"));
            assertEquals("o2", evaluate.getStringExtra("costId"));
            assertEquals(2, evaluate.getIntExtra("type", 0));

            // Row 3 already has comment 5, so tapping the whole row opens the chat with type 4.
            done.getChildAt(1).performClick();
            Intent chat = shadowOf(a).getNextStartedActivity();
            assertEquals(Jq_HealthDoctorChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("3", chat.getStringExtra("QId"));
            assertEquals(4, chat.getIntExtra("type", 0));
            assertEquals("问题3", ((TextView) done.getChildAt(1).findViewById(R.id.tv_question)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
