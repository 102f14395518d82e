/*
 * Drives the friends' dynamics screen under Robolectric against the stubbed backend. A stubbed
 * reply with one day of two events must render as one list row, and an empty reply must reveal the
 * no-data layout.
 */
package com.talvatia.app.activity.lifetree;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Friends' dynamics: each day lists what friends did; no dynamics shows the empty page. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDynamicTest extends BackendTestBase {

    @Test
    public void eachDayListsTheFriendsEvents() throws Exception {
        // One day in ROWS holds two events; the first has no ALIASNAME and the second has one, so
        // both name rules are exercised.
        backend.put("771008", "{\"TOTAL\":\"2\",\"ROWS\":[{\"time\":\"2018-06-01\",\"list\":["
                + "{\"USERNAME\":\"李四\",\"TYPE1\":\"红包\",\"SOURCE1\":\"2\",\"MONEYSCORE\":\"1.5\",\"CTIME\":\"2018-06-01T08:30:00\"},"
                + "{\"USERNAME\":\"王五\",\"ALIASNAME\":\"老王\",\"TYPE1\":\"步行\",\"SOURCE1\":\"步行\",\"MONEYSCORE\":\"20\",\"CTIME\":\"2018-06-01T09:05:00\"}]}]}");
        ZjlFriendsDynamicActivity a = Robolectric.buildActivity(ZjlFriendsDynamicActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_dynamic_list);
        // Read before the data arrives, so that position headers is the first day row and the
        // header and footer counts can be subtracted from the total.
        int headers = list.getHeaderViewsCount();
        // Expects one row although TOTAL is 2, because rows are days and both events sit inside
        // the single day.
        waitFor(() -> list.getCount() - headers - list.getFooterViewsCount() == 1);
        assertEquals("1", new JSONObject(backend.requests("771008").get(0).body).getString("isGroup"));
        View day = list.getAdapter().getView(headers, null, list);
        assertEquals("2018-06-01", ((TextView) day.findViewById(R.id.tv_dynamic_day)).getText().toString());
        ViewGroup events = (ViewGroup) day.findViewById(R.id.ll_dynamic_events);
        assertEquals("李四  收取红包 1.5元 08:30", ((TextView) events.getChildAt(0)).getText().toString());
        // The alias replaces USERNAME when present, and CTIME is cut to HH:mm, giving 09:05.
        assertEquals("老王  步行 20个颗粒物 09:05", ((TextView) events.getChildAt(1)).getText().toString());
    }

    @Test
    public void noDynamicsShowsTheEmptyPage() throws Exception {
        backend.put("771008", "{\"TOTAL\":\"0\",\"ROWS\":[]}");
        ZjlFriendsDynamicActivity a = Robolectric.buildActivity(ZjlFriendsDynamicActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_data_layout).getVisibility());
    }
}
