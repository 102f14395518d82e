/*
 * Robolectric test of the onlookers ranking screen against a private backend. The same three-row
 * answer is served to all four 111143 requests. The test waits for four requests and two adapter
 * rows, then checks that every rankType from 1 to 4 was sent. It also checks the order and text of
 * the remaining rows.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Onlookers: each of the four ranking pages asks 111143 with its type; rows sorted by ranking, ranking 0 left out. */
@RunWith(RobolectricTestRunner.class)
public class Ly_Onlookers_ActivityTest {

    @Test
    public void listsRankedOnlookers() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Three rows, one of them with ranking 0. Dropping that row and sorting the rest by
            // ranking leaves two rows, ranking 1 first and then ranking 5.
            backend.put("111143", "{\"rows\":[{\"userName\":\"李四\",\"ranking\":5,\"rankvalue\":\"7\",\"gender\":2,\"age\":\"30\"},"
                    + "{\"userName\":\"王五\",\"ranking\":0,\"gender\":1},"
                    + "{\"userName\":\"张三\",\"ranking\":1,\"rankvalue\":\"12\",\"gender\":1,\"age\":\"\"}]}");
            Ly_Onlookers_Activity a = Robolectric.buildActivity(Ly_Onlookers_Activity.class).setup().get();
            ListView list = a.findViewById(R.id.think_activity_fragment_item1);
            // The two conditions must both hold, because the list can fill before all four pages
            // have sent their requests.
            Waits.waitFor(() -> backend.requests("111143").size() == 4 && list.getAdapter().getCount() == 2);
            assertEquals(2, list.getAdapter().getCount());
            String types = "";
            // The bodies are joined so each rankType is found whatever order the requests arrived
            // in.
            for (FakeBackend.Request r : backend.requests("111143")) types += r.body;
            for (int t = 1; t <= 4; t++) assertTrue(types.contains("\"rankType\":\"" + t + "\""));

            View first = list.getAdapter().getView(0, null, list);
            assertEquals("张三", text(first, R.id.item_onlookers_tv_username));
            // An empty age is shown as "0岁". The rankvalue "12" is shown with the "活跃点:" prefix.
            assertEquals("0岁", text(first, R.id.item_onlookers_tv_older));
            assertEquals("活跃点:12", text(first, R.id.item_onlookers_tv_Activepoint));
            // The ranking image is visible on the ranking 1 row.
            assertEquals(View.VISIBLE, first.findViewById(R.id.item_onlookers_ranking_im).getVisibility());
            View second = list.getAdapter().getView(1, null, list);
            // The ranking 5 row shows its ranking as text.
            assertEquals("5", text(second, R.id.item_onlookers_ranking));
            // The no-data layout stays hidden because rows remain after filtering.
            assertEquals(View.GONE, a.findViewById(R.id.no_data_layout).getVisibility());
        } finally {
            backend.stop();
        }
    }

    /**
     * Reads a row's child by id as a TextView. It throws if the id is missing or the view is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
