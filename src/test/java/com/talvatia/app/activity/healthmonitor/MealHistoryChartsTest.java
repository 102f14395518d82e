/*
 * Launches the diet history (item 22) against a one-record reply to 111612 and taps that record to
 * open its meal chart screen. It then checks the chart requests under 111606. All of them share
 * that info type and get one combined reply.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.github.mikephil.charting.charts.PieChart;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;
import com.talvatia.app.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** A diet history record opens its meal charts, which ask the server for energy, structure and nutrients. */
@RunWith(RobolectricTestRunner.class)
public class MealHistoryChartsTest extends BackendTestBase {

    @Test
    public void aMealRecordOpensItsChartsWithTheServersValues() throws Exception {
        // nurinfoId n1, not infoId i1, is the id that the chart requests later send as infoId.
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"650\",\"dicUnit\":\"千卡\",\"dicCode\":\"10769\","
                + "\"measureTime\":\"2018-06-01T12:30:00\",\"infoId\":\"i1\",\"nurinfoId\":\"n1\",\"readonly\":2,\"hasPower\":\"1\"}]}");
        // One row carrying every chart's keys: the three requests share one infoType and may be answered in any order.
        StringBuilder row = new StringBuilder("[{\"fat\":20,\"cho\":90,\"protein\":25");
        // Adds "n_1":1 through "n_11":11, so the single row holds every nutrient key any chart
        // might read.
        for (int i = 1; i <= 11; i++) row.append(",\"n_").append(i).append("\":").append(i);
        backend.put("111606", row.append(",\"ca\":300}]").toString());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 22, "u1", "小明", "30", 1, "1980-01-01"); // 22: 膳食
        Zjf_OtherMonitorActivity history = Robolectric.buildActivity(Zjf_OtherMonitorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) history.findViewById(R.id.historyListView);
        Waits.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        // Clears the starts recorded while the screen was set up, so the next read returns the
        // intent from the row tap.
        shadowOf(history).clearNextStartedActivities();

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_content_item).performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(Cl_HealthMonitorMealActivity.class.getName(), open.getComponent().getClassName());
        Cl_HealthMonitorMealActivity meal = Robolectric.buildActivity(Cl_HealthMonitorMealActivity.class, open).setup().get();
        // The wait is for at least three requests, one per chart.
        Waits.waitFor(() -> backend.requests("111606").size() >= 3);
        Set<String> types = new HashSet<>();
        for (FakeBackend.Request r : backend.requests("111606")) {
            JSONObject body = new JSONObject(r.body);
            assertEquals("n1", body.getString("infoId"));
            // Collecting charType in a set accepts any arrival order, and a size of 3 shows the
            // three requests asked for different charts.
            types.add(body.getString("charType"));
        }
        assertEquals(3, types.size());
        PieChart energy = (PieChart) meal.findViewById(R.id.energyChart);
        // 90 is cho, the largest of fat 20, cho 90 and protein 25, and it is not the ca value of
        // 300.
        assertEquals(90f, energy.getData().getYMax(), 0.01f);
    }
}
