/*
 * Tests run HealthExpertsActivity under Robolectric against the fake backend from BackendTestBase,
 * whose replies are keyed by request code. Each test seeds the replies, builds the activity, and
 * unwraps the list's HeaderViewListAdapter to reach the data rows. Loading is asynchronous, so
 * each test waits with Waits until the adapter is filled before it reads row views or clicks on
 * them.
 */
package com.talvatia.app.activity.healthservice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's experts: the list loads, and removing an authorised expert reloads it. */
@RunWith(RobolectricTestRunner.class)
public class HealthExpertsActivityTest extends BackendTestBase {

    @Test
    public void listShowsExpertsAndDeleteReloadsIt() throws Exception {
        // Two replies are given for 660034. The test expects the first load to get one row and the
        // reload after the delete to get the empty page, so the list must end at zero. Hospital
        // and title hold comma-separated lists, and the row is expected to show only the item
        // before the first comma.
        backend.put("660034", "{\"total\":1,\"rows\":[{\"userId\":\"u9\",\"name\":\"王医生\",\"hospital\":\"协和医院,友谊医院\","
                + "\"proTitle\":\"主任医师,教授\",\"department\":\"内科\",\"rfqId\":\"r1\",\"applyId\":\"a1\",\"relationId\":\"rel1\"}]}",
                "{\"total\":0,\"rows\":[]}");
        backend.put("660035", "{\"state\":\"del_suc\"}");
        HealthExpertsActivity screen = Robolectric.buildActivity(HealthExpertsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.health_experts_ListView);
        // The ListView wraps its adapter to carry header or footer views. Counting on the wrapped
        // adapter keeps those extra rows out of getCount().
        final ListAdapter experts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Waits.waitFor(() -> experts.getCount() > 0);
        View row = experts.getView(0, null, list);
        assertEquals("王医生", ((TextView) row.findViewById(R.id.item_health_experts_username)).getText().toString());
        assertEquals("协和医院", ((TextView) row.findViewById(R.id.item_health_experts_hospital)).getText().toString());
        assertEquals("主任医师", ((TextView) row.findViewById(R.id.item_health_experts_joptype)).getText().toString());

        View delete = row.findViewById(R.id.item_health_experts_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // A second 660034 request shows that the delete's success started a reload. Only after
        // that is the delete body checked for the row's relationId.
        Waits.waitFor(() -> backend.requests("660034").size() > 1);
        assertEquals("rel1", new JSONObject(backend.requests("660035").get(0).body).getString("relationId"));
        Waits.waitFor(() -> experts.getCount() == 0);
        // After the empty reload, the screen is expected to show its no-data layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void consultOnARecycledRowAsksAboutItsOwnExpert() throws Exception {
        backend.put("660034", "{\"total\":2,\"rows\":[{\"userId\":\"u9\",\"name\":\"王医生\",\"proTitle\":\"主任医师\"},"
                + "{\"userId\":\"u8\",\"name\":\"李医生\",\"proTitle\":\"主治医师\"}]}");
        HealthExpertsActivity screen = Robolectric.buildActivity(HealthExpertsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.health_experts_ListView);
        final ListAdapter experts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Waits.waitFor(() -> experts.getCount() > 1);
        // Passing row 0's view as convertView for row 1 simulates a recycled row. The consult
        // click must then send row 1's userId, u8, not u9, which the view was first bound to.
        View row = experts.getView(1, experts.getView(0, null, list), list);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.item_health_experts_username)).getText().toString());
        row.findViewById(R.id.item_health_experts_consultation).performClick();
        Waits.waitForRequest(backend, "660135");
        assertEquals("u8", new JSONObject(backend.requests("660135").get(0).body).getString("docId"));
    }
}
