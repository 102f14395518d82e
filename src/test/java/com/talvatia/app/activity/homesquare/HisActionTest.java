/*
 * Opens one user's activity history with a "userId" extra and checks the first page request. It
 * then checks a listed row, and that tapping it starts the details screen with that activity's
 * ids. The open helper does the request checks, so the test body covers only the list.
 */
package com.talvatia.app.activity.homesquare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's activity history: their activities are listed and open their details. */
@RunWith(RobolectricTestRunner.class)
public class HisActionTest {

    /**
     * Waits for the list request, then checks that it asks for page "1" for the user in the extra.
     */
    private HisActionActivity open(FakeBackend backend) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisActionActivity.class).putExtra("userId", "U5");
        HisActionActivity a = Robolectric.buildActivity(HisActionActivity.class, intent).setup().get();
        Waits.waitForRequest(backend, "211212");
        JSONObject sent = new JSONObject(backend.requests("211212").get(0).body);
        assertEquals("U5", sent.getString("userId"));
        assertEquals("1", sent.getString("page"));
        return a;
    }

    @Test
    public void theUsersActivitiesAreListedAndOpenTheirDetails() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("211212", "{\"total\":1,\"actionListOfMe\":[{\"actionId\":\"A1\",\"actionTitle\":\"周末徒步\",\"actionPlace\":\"西湖\","
                    + "\"actionFlag\":2,\"actionTime\":\"2030-05-02T08:00:00\",\"relationId\":\"T1\",\"circleName\":\"晨跑团\",\"createUser\":\"U5\"}]}");
            HisActionActivity a = open(backend);
            ListView list = (ListView) a.findViewById(R.id.his_action_listView);
            // Waits for the adapter to hold the one row from the reply.
            Waits.waitFor(() -> list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("周末徒步", ((TextView) row.findViewById(R.id.activityName)).getText().toString());
            assertEquals("西湖", ((TextView) row.findViewById(R.id.address)).getText().toString());
            // performItemClick runs the list's item listener as a tap would; the started intent is
            // read from the activity's shadow.
            list.performItemClick(row, 0, 0);
            Intent details = shadowOf(a).getNextStartedActivity();
            assertEquals(ActionDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("A1", details.getStringExtra("actionId"));
            // The details intent carries the row's "actionId" and "relationId" from the reply.
            assertEquals("T1", details.getStringExtra("relationId"));
        } finally {
            backend.stop();
        }
    }
}
