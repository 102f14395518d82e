/*
 * Checks the encouragement history list two ways. In the first, it is reached from the ranking
 * screen's title button, with a fake reply holding one given and one received row. In the second,
 * it is opened directly with no list reply, and the no-data page's retry must send the list
 * request again. Rows are read straight from the adapter, and the request body is checked for type
 * and user id.
 */
package com.talvatia.app.activity.homepageinclude;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.homepage.HealthRankingActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.view.widget.common_customview.DefaultErrorRelativeLayout;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Encouragement history, opened from the ranking's title button: given and received rows. */
@RunWith(RobolectricTestRunner.class)
public class EncourageHistoryListActivityTest {

    @Test
    public void showsGivenAndReceivedEncouragements() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u1");
            // The ranking screen's own list request gets an empty reply, so it loads with no rows.
            backend.put("771031", "{\"total\":0,\"listInfo\":[]}");
            // Row type "1" is expected to read as given and "2" as received. Money shows with two
            // places: 3.5 becomes "3.50" and 0.2 becomes "0.20".
            backend.put("771030", "{\"total\":2,\"rows\":[{\"type\":\"1\",\"money\":3.5,\"createTime\":\"2026-12-01 10:00:00\",\"userName\":\"王五\"},"
                    + "{\"type\":\"2\",\"money\":0.2,\"createTime\":\"2026-12-02 10:00:00\",\"userName\":\"赵六\"}]}");
            HealthRankingActivity ranking = Robolectric.buildActivity(HealthRankingActivity.class).setup().get();
            ArrayList<View> found = new ArrayList<>();
            // The title button is found through the decor view by its text rather than by an id.
            ranking.getWindow().getDecorView().findViewsWithText(found, "鼓励记录", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // The history screen is built from the intent the button started, read from the
            // application shadow.
            EncourageHistoryListActivity a = Robolectric.buildActivity(EncourageHistoryListActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ListView list = a.findViewById(R.id.encourage_history_list_listview);
            // Polls up to 200 times at 20 ms, idling the main looper, until the adapter holds both
            // rows.
            for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // getView with no recycled view inflates a fresh row, so its texts can be read
            // directly.
            View given = list.getAdapter().getView(0, null, list);
            assertEquals("我鼓励", ((TextView) given.findViewById(R.id.item_encourage_history_txt2)).getText().toString());
            // A given row shows the other user in txt3; a received row shows them in txt1 instead.
            assertEquals("王五", ((TextView) given.findViewById(R.id.item_encourage_history_txt3)).getText().toString());
            assertEquals("3.50", ((TextView) given.findViewById(R.id.item_encourage_history_money)).getText().toString());
            View received = list.getAdapter().getView(1, null, list);
            assertEquals("鼓励我", ((TextView) received.findViewById(R.id.item_encourage_history_txt2)).getText().toString());
            assertEquals("赵六", ((TextView) received.findViewById(R.id.item_encourage_history_txt1)).getText().toString());
            assertEquals("0.20", ((TextView) received.findViewById(R.id.item_encourage_history_money)).getText().toString());
            JSONObject sent = new JSONObject(backend.requests("771030").get(0).body);
            // The first list request asks for type "0" for the signed-in user.
            assertEquals("0", sent.getString("type"));
            assertEquals("u1", sent.getString("userId"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void retryOfTheNoDataPageReloads() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setUserId("u1");
            // No reply is queued for the list, so the screen is expected to end on its no-data
            // page.
            EncourageHistoryListActivity a = Robolectric.buildActivity(EncourageHistoryListActivity.class).setup().get();
            DefaultErrorRelativeLayout page = a.findViewById(R.id.default_error_page_encourage_history_list);
            Waits.waitFor(() -> page.getVisibility() == View.VISIBLE);
            page.getButton().performClick();
            // The retry tap must produce a second request to the same key, making two in all.
            Waits.waitForRequests(backend, "771030", 2);
            assertEquals(2, backend.requests("771030").size());
        } finally {
            backend.stop();
        }
    }
}
