/*
 * Opens the add-sport screen with no sports chosen yet, and lets it load its five categories from
 * 111615, one request each. It waits until the sport list is cached, then checks the sortId of
 * every request. Finally it opens the search screen from the add screen and searches "pb".
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorSportInputEntity;
import com.talvatia.app.sortlistview.ClearEditText;
import com.talvatia.app.utils.CacheUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The sport types the add screen loads category by category, then searched on the search screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewAddSportMonitorActivityTest extends BackendTestBase {

    @Test
    public void loadsTheFiveCategoriesAndSearchesThemByPinyinInitials() throws Exception {
        // Five replies are registered for 111615, one for each category request, each holding a
        // single sport.
        backend.put("111615", "[{\"sportName\":\"扫地\",\"kcalId\":\"k1\"}]", "[{\"sportName\":\"散步\",\"kcalId\":\"k2\"}]",
                "[{\"sportName\":\"弹钢琴\",\"kcalId\":\"k3\"}]", "[{\"sportName\":\"跑步\",\"kcalId\":\"k4\"}]",
                "[{\"sportName\":\"搬运\",\"kcalId\":\"k5\"}]");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NewAddSportMonitorActivity.class);
        intent.putExtra("sportInputList", new ArrayList<Cl_HealthMonitorSportInputEntity>());
        NewAddSportMonitorActivity add = Robolectric.buildActivity(NewAddSportMonitorActivity.class, intent).setup().get();
        // The cached sport list, not a view, marks the end of loading; the loop polls up to 200
        // times at 30 ms, idling each round.
        for (int i = 0; i < 200 && (CacheUtils.getSportDataList(app) == null || CacheUtils.getSportDataList(app).isEmpty()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<FakeBackend.Request> sent = backend.requests("111615");
        assertEquals(5, sent.size());
        for (int i = 0; i < 5; i++) {
            // Categories are asked for in order with sortId 2 through 6: i=0 expects "2" and i=4
            // expects "6".
            assertEquals(String.valueOf(i + 2), new JSONObject(sent.get(i).body).getString("sortId"));
        }

        add.findViewById(R.id.searchText).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(NewAddSportSeachActivity.class.getName(), next.getComponent().getClassName());
        NewAddSportSeachActivity search = Robolectric.buildActivity(NewAddSportSeachActivity.class, next).setup().get();
        ((ClearEditText) search.findViewById(R.id.searchText)).setText("pb");
        search.findViewById(R.id.tv_search).performClick();
        ListView results = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("跑步", ((Cl_HealthMonitorSportInputEntity) results.getAdapter().getItem(0)).getSportName());
        // While results are listed, the search history list is not visible.
        assertTrue(search.findViewById(R.id.historyListView).getVisibility() != android.view.View.VISIBLE);
    }
}
