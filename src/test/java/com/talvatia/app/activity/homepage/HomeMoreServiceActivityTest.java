/*
 * Tests HomeMoreServiceActivity, which shows the area saved in PrefUtils and sends the saved
 * location with a page-1 request to 111180. The replies fill a list that has header and footer
 * rows, so data rows are counted as adapter count minus headers minus footers. The prefs are
 * written before the activity is built, so they are in place when its setup runs the first load.
 */
package com.talvatia.app.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthservice.ServiceDetailsActivity;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More services: the saved area and location go with the 111180 request; rows listed, a row opens its service. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreServiceActivityTest extends BackendTestBase {

    @Test
    public void listsServicesNearTheSavedPlace() throws Exception {
        // The two rows differ on purpose. The first has distance "1500" and is expected to show a
        // figure in kilometres. The second has distance "-1", isHaveItems "1" and
        // serviceDictReservation "0".
        backend.put("111180", "{\"total\":2,\"rows\":["
                + "{\"serviceDictId\":\"s1\",\"serviceDictName\":\"上门护理\",\"serviceDictWay\":\"上门\",\"serviceDictReservation\":\"1\","
                + "\"eaName\":\"康复中心\",\"isHaveItems\":\"0\",\"distance\":\"1500\",\"couponInfo\":[]},"
                + "{\"serviceDictId\":\"s2\",\"serviceDictName\":\"在线问诊\",\"serviceDictWay\":\"在线咨询\",\"serviceDictReservation\":\"0\","
                + "\"eaName\":\"医院\",\"isHaveItems\":\"1\",\"distance\":\"-1\",\"couponInfo\":[]}]}");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "Tab_SeverFragment_Area", "朝阳区");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LAT", "39.9");
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LON", "116.4");
        HomeMoreServiceActivity a = Robolectric.buildActivity(HomeMoreServiceActivity.class).setup().get();
        ListView list = a.findViewById(R.id.lv_sever_item);
        // Waits for exactly two data rows, which excludes any partly filled state or stray header
        // and footer rows.
        Waits.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("朝阳区", ((TextView) a.findViewById(R.id.tv_adress)).getText().toString());
        JSONObject sent = new JSONObject(backend.requests("111180").get(0).body);
        assertEquals("39.9", sent.getString("lat"));
        assertEquals(1, sent.getInt("page"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Data rows start after the headers, so each position is offset by getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("在线问诊", ((TextView) row.findViewById(R.id.tv_server_name)).getText().toString());
        // The way line is expected to show a label of its own, not the raw serviceDictWay value
        // from the reply.
        assertEquals("图文咨询", ((TextView) row.findViewById(R.id.tv_server_way)).getText().toString());
        assertTrue(((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.kilometre)).getText().toString().endsWith("公里"));

        // An item click on the second data row is expected to open ServiceDetailsActivity.
        list.performItemClick(row, first, 0);
        assertEquals(ServiceDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRefreshEndsTheSpinner() throws Exception {
        // Every 111180 reply is an HTTP error, so both the first load and the forced refresh fail.
        backend.put("111180", FakeBackend.HTTP_ERROR);
        HomeMoreServiceActivity a = Robolectric.buildActivity(HomeMoreServiceActivity.class).setup().get();
        Waits.waitForRequest(backend, "111180");
        CommonPullToRefresh refresh = a.findViewById(R.id.list_view_frame2);
        // Waiting for the first request before autoRefresh makes the second request countable on
        // its own. The spinner must stop even though this refresh failed.
        refresh.autoRefresh(true);
        Waits.waitForRequests(backend, "111180", 2);
        Waits.waitFor(() -> !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
    }
}
