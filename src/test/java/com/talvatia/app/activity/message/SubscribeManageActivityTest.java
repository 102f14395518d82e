/*
 * Loads the subscription management list from a stubbed endpoint, subscribes from a row, and
 * expects the list to be requested again. A failing load must show the no-data layout in place of
 * the list.
 */
package com.talvatia.app.activity.message;

import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeManageActivityTest extends BackendTestBase {
    private static final String LIST = "{\"rowList\":[{\"eaId\":\"e1\",\"eaName\":\"阳光体检中心\",\"shopInfo\":\"体检\"},"
            + "{\"eaId\":\"e2\",\"eaName\":\"康复诊所\",\"shopInfo\":\"理疗\"}]}";


    private View row(ListView list, int position) {
        // Builds a new row view on each call, so the button clicked is bound to the row at that
        // position.
        View v = list.getAdapter().getView(position, null, list);
        return v;
    }

    @Test
    public void listsTheSubscriptionsAndSubscribesAgainFromARow() throws Exception {
        // One reply serves the first load and one the reload after subscribing.
        backend.put("560005", LIST, LIST);
        backend.put("560004", "{\"state\":\"suc\"}");
        SubscribeManageActivity a = Robolectric.buildActivity(SubscribeManageActivity.class).setup().get();
        waitForRequests(backend, "560005", 1);

        ListView list = (ListView) a.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("康复诊所", ((TextView) row(list, 1).findViewById(R.id.tv_ead_name)).getText().toString());

        // The second row's button sends its eaId e2, and a second list request follows.
        row(list, 1).findViewById(R.id.bt_subscribe).performClick();
        waitForRequests(backend, "560004", 1);
        waitForRequests(backend, "560005", 2);
        assertTrue(backend.requests("560004").get(0).body.contains("e2"));
        assertEquals(2, backend.requests("560005").size());
    }

    @Test
    public void aFailedLoadShowsTheEmptyPage() throws Exception {
        // The list endpoint answers with an HTTP error instead of a body.
        backend.put("560005", FakeBackend.HTTP_ERROR);
        SubscribeManageActivity a = Robolectric.buildActivity(SubscribeManageActivity.class).setup().get();
        waitForRequests(backend, "560005", 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_data).getVisibility());
        // The list frame is hidden, not only emptied.
        assertEquals(View.GONE, a.findViewById(R.id.list_view_frame).getVisibility());
    }
}
