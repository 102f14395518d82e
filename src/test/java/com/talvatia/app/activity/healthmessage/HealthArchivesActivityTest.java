/*
 * Runs HealthArchivesActivity under Robolectric against the fake backend and checks what the
 * archive list, or its empty page, shows for a canned reply to info type 500003. The open helper
 * installs the reply, starts the activity for user u9, waits until the request is logged and then
 * drains the main looper. Each test therefore inspects the views only after the reply has been
 * applied.
 */
package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthArchivesActivityTest extends BackendTestBase {

    private HealthArchivesActivity open(String groups) throws Exception {
        // The groups text is put under "rows" as a string value, so the reply carries the groups
        // as a quoted JSON string rather than as a nested array.
        backend.put("500003", new JSONObject().put("rows", groups).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthArchivesActivity.class).putExtra("userId", "u9");
        HealthArchivesActivity a = Robolectric.buildActivity(HealthArchivesActivity.class, intent).setup().get();
        // Polls at most 100 times at 30 ms, about 3 s, until the request is logged; the fixed 200
        // ms sleep after it gives the reply time to come back before the looper is idled.
        for (int i = 0; i < 100 && backend.requests("500003").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        // Idling runs the queued main-thread work, which is where the reply reaches the list.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void listsThePersonalArchiveWithItsDoctorThenTheChildArchives() throws Exception {
        HealthArchivesActivity a = open("[{\"person\":[{\"healthId\":\"h1\",\"docName\":\"张医生\",\"inputTime\":\"2018-03-05T10:00:00\"}]},"
                + "{\"child\":[{\"healthId\":\"h2\",\"healthTypeName\":\"儿童健康档案\",\"inputTime\":\"2018-04-01T10:00:00\"}]},{\"maternal\":[]}]");
        ListView list = a.findViewById(R.id.health_archives_listview);
        // Footers are subtracted so only data rows count: the person group and the child group
        // give 2, and the empty maternal group adds none.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        TextView doctor = list.getAdapter().getView(0, null, list).findViewById(R.id.item_health_archives_doctor);
        assertEquals("责任医生: 张医生", doctor.getText().toString());
        // The child row shows its healthTypeName in the doctor field, with no doctor prefix.
        TextView child = list.getAdapter().getView(1, null, list).findViewById(R.id.item_health_archives_doctor);
        assertEquals("儿童健康档案", child.getText().toString());
        assertTrue(backend.requests("500003").get(0).body.contains("u9"));
    }

    @Test
    public void noArchivesShowsTheEmptyPage() throws Exception {
        HealthArchivesActivity a = open("[{\"person\":[]},{\"child\":[]},{\"maternal\":[]}]");
        // With all three groups empty, the empty-state layout is visible and the refreshable list
        // is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.health_archives_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.health_archives_refresh).getVisibility());
    }
}
