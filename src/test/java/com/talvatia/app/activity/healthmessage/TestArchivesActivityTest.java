/*
 * Runs TestArchivesActivity for user u7 against replies to info type 500010. The first test checks
 * how a one-row reply is drawn. The second starts with no reply registered, waits for the empty
 * page, registers a reply, and taps the empty page to make the screen load again.
 */
package com.talvatia.app.activity.healthmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestArchivesActivityTest extends BackendTestBase {
    @Test
    public void listsTheTestArchivesWithDoctorAndDate() throws Exception {
        backend.put("500010", "{\"rows\":[{\"infoId\":\"i1\",\"docName\":\"李医生\",\"createTime\":\"2019-06-02T08:00:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestArchivesActivity.class).putExtra("userId", "u7");
        TestArchivesActivity a = Robolectric.buildActivity(TestArchivesActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.health_archives_listview);
        // The adapter can still be null before the reply is handled, so the loop checks for that
        // before counting rows.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() - list.getFooterViewsCount() < 1); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("责任医生: 李医生", ((TextView) row.findViewById(R.id.item_health_archives_doctor)).getText().toString());
        // createTime 2019-06-02T08:00:00 is shown as a year, month and day date followed by fixed
        // text.
        assertEquals("2019年06月02日创建体检档案", ((TextView) row.findViewById(R.id.item_health_archives_title)).getText().toString());
        assertTrue(backend.requests("500010").get(0).body.contains("u7"));
    }

    @Test
    public void tappingTheEmptyPageLoadsTheTestArchivesAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestArchivesActivity.class).putExtra("userId", "u7");
        TestArchivesActivity a = Robolectric.buildActivity(TestArchivesActivity.class, intent).setup().get();
        android.view.View empty = a.findViewById(R.id.health_archives_layout);
        // Before any reply for 500010 exists, the first load ends on the empty page; the test
        // waits for that before it sets up the reply.
        Waits.waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
        backend.put("500010", "{\"rows\":[{\"infoId\":\"i1\",\"docName\":\"李医生\",\"createTime\":\"2019-06-02T08:00:00\"}]}");
        // The tap must send a fresh request: two logged requests show the reload went back to the
        // server, and the second one gets the one-row reply.
        empty.performClick();
        ListView list = a.findViewById(R.id.health_archives_listview);
        Waits.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        assertEquals(2, backend.requests("500010").size());
    }
}
