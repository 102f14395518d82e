/*
 * Runs the consultation list against a fake backend, then checks its adapter on its own. The first
 * test registers the 660011 reply before the activity starts, then pumps the main looper until the
 * background reply has filled the list. The second test feeds two parsed rows through one recycled
 * row view.
 */
package com.talvatia.app.activity.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.adapter.NewConsultAdapter;
import com.talvatia.app.bean.consult.ConsultListBean;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consultation list of the "my" tab: the server's rows (660011, first page) in the list inside the pull-to-refresh. */
@RunWith(RobolectricTestRunner.class)
public class NewConsultListActivityTest {

    /**
     * Builds one row with QState 1 and orderState "1". The second test swaps those fields by
     * string replace, so their exact spelling here matters.
     */
    private static String row(String id) {
        return "{\"QId\":\"" + id + "\",\"QType\":\"privateDocConsult\",\"QContent\":\"问题" + id + "\",\"QReceiverId\":\"d1\","
                + "\"orderId\":\"o" + id + "\",\"orderState\":\"1\",\"commentValue\":\"\",\"startLevel\":\"\","
                + "\"createTime\":\"2026-12-01\",\"docName\":\"王医生\",\"userPhotosmall\":\"\",\"circleName\":\"\","
                + "\"commentContent\":\"\",\"serviceType\":\"1\",\"QState\":1}";
    }

    @Test
    public void listsTheConsultations() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660011", "{\"state\":\"suc\",\"total\":2,\"rows\":[" + row("1") + "," + row("2") + "]}");
            NewConsultListActivity a = Robolectric.buildActivity(NewConsultListActivity.class).setup().get();
            // Sleeping and idling for up to 3 s (60 × 50 ms) lets the network reply arrive and its
            // posted update run before the list is read.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListView list = (ListView) a.findViewById(R.id.listView);
            assertEquals(R.id.list_view_frame, ((android.view.View) list.getParent()).getId());
            // Header and footer views are subtracted, so 2 means exactly the two rows served.
            assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // Only the first request is checked, and it must ask for page 1.
            assertTrue(backend.requests("660011").get(0).body.contains("\"page\":\"1\""));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRowOfAnotherStateDoesNotKeepTheRecycledRowsStatus() {
        ConsultListBean list = new Gson().fromJson("{\"rows\":[" + row("1") + "," + row("2").replace("\"QState\":1", "\"QState\":3")
                .replace("\"orderState\":\"1\"", "\"orderState\":\"\"") + "]}", ConsultListBean.class);
        NewConsultAdapter adapter = new NewConsultAdapter(RuntimeEnvironment.getApplication());
        adapter.setRows(list.getRows());
        View view = adapter.getView(0, null, null);
        assertEquals("待抢单", ((TextView) view.findViewById(R.id.tv_reply)).getText().toString());
        // Passing the first row's view back makes the adapter reuse it. The QState 3 row with an
        // empty orderState must replace the earlier status text with an empty one rather than keep
        // it.
        adapter.getView(1, view, null);
        assertEquals("", ((TextView) view.findViewById(R.id.tv_reply)).getText().toString());
    }
}
