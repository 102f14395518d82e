/*
 * Tests the expert's service evaluation list, opened with type "doctor" and the expert id in
 * teamId2. A 660010 reply with one row is turned into a list adapter. The row must show the
 * commenter's name masked and the comment text. The request must filter by the expert id and must
 * not ask for group comments.
 */
package com.talvatia.app.activity.healthexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service evaluations of an expert, as ExpertIntroduceActivity opens the screen (type "doctor", teamId2). */
@RunWith(RobolectricTestRunner.class)
public class ServiceEvaluateActivityTest {

    @Test
    public void listsTheExpertsCommentsWithMaskedNames() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660010", "{\"state\":\"suc\",\"rows\":[{\"userName\":\"张小明\",\"commentContent\":\"很好\",\"star\":5}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceEvaluateActivity.class)
                    .putExtra("type", "doctor").putExtra("teamId2", "d1");
            ServiceEvaluateActivity a = Robolectric.buildActivity(ServiceEvaluateActivity.class, intent).setup().get();
            ListView list = (ListView) a.findViewById(R.id.service_evaluate_lv);
            // The adapter is set only once the reply is handled, so the test polls up to 100 times
            // at 50 ms intervals, idling the main looper each time.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, list.getAdapter().getCount());
            // The row view is built straight from the adapter, so no list layout pass is needed.
            View row = list.getAdapter().getView(0, null, list);
            // For a three-character name, the middle character is replaced by an asterisk.
            assertEquals("张*明", ((TextView) row.findViewById(R.id.serve_evaluate_itme_name)).getText().toString());
            assertEquals("很好", ((TextView) row.findViewById(R.id.serve_evaluate_itme_content)).getText().toString());
            String body = backend.requests("660010").get(0).body;
            // The teamId2 extra is sent as commentEx1. With type doctor, the body must not mention
            // group_comment.
            assertTrue(body, body.contains("\"commentEx1\":\"d1\""));
            assertFalse(body, body.contains("group_comment"));
        } finally {
            backend.stop();
        }
    }
}
