/*
 * Opens the other-monitor screen the way the app's navigation helper does, with a stubbed 111612
 * history answer, and checks its list. The first test taps rows to see which one starts the entry
 * screen for change. The second loads a second page, then pauses and resumes, and checks that the
 * list is reloaded rather than appended to. Both poll the main looper because the list fills from
 * answers delivered asynchronously.
 */
package com.talvatia.app.activity.healthmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** A history record opens in the entry screen for its details and change; a read-only record does not open. */
@RunWith(RobolectricTestRunner.class)
public class MonitorHistoryDetailsTest extends BackendTestBase {

    @Test
    public void anOwnRecordOpensForChangeAndAReadOnlyOneDoesNot() throws Exception {
        // Two rows: i1 with readonly 2 and i2 with readonly 1; both have hasPower 1, so readonly
        // is what sets them apart here.
        backend.put("111612", "{\"total\":2,\"rows\":["
                + "{\"valueNumber\":\"36.8\",\"dicUnit\":\"℃\",\"dicCode\":\"10002\",\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i1\",\"readonly\":2,\"hasPower\":\"1\"},"
                + "{\"valueNumber\":\"37.1\",\"dicUnit\":\"℃\",\"dicCode\":\"10002\",\"measureTime\":\"2018-05-01T08:30:00\",\"infoId\":\"i2\",\"readonly\":1,\"hasPower\":\"1\"}]}");
        // A plain Activity launches the intent; the intent gotoAcitivity starts is read back from
        // its shadow and builds the monitor screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 15, "u1", "小明", "30", 1, "1980-01-01"); // 15: 体温
        Zjf_OtherMonitorActivity a = Robolectric.buildActivity(Zjf_OtherMonitorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView history = (ListView) a.findViewById(R.id.historyListView);
        // Polls until both rows are in the adapter, at most 100 × 30 ms.
        for (int i = 0; i < 100 && (history.getAdapter() == null || history.getAdapter().getCount() < 2); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drops anything started during setup, so the checks below see only what the taps start.
        shadowOf(a).clearNextStartedActivities();

        // Position 1 is i2, the readonly 1 row; tapping it starts nothing.
        history.performItemClick(null, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Position 0 is i1; it opens the entry screen with updateType 2 and the record as
        // monitorHistory.
        history.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Ly_HealthMonitorAddActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("updateType", 0));
        assertEquals("i1", ((Cl_HealthMonitorHistoryEntity) open.getSerializableExtra("monitorHistory")).getInfoId());
    }

    @Test
    public void comingBackAfterLoadingASecondPageShowsNoRecordTwice() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"valueNumber\":\"36.").append(i).append("\",\"dicUnit\":\"℃\",\"dicCode\":\"10002\","
                    + "\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i").append(i).append("\",\"readonly\":2,\"hasPower\":\"1\"}");
        }
        // total 20 with 10 rows per answer leaves a second page to load. The same answer serves
        // that page, so the list reaches 20 with every infoId twice.
        backend.put("111612", "{\"total\":20,\"rows\":[" + rows + "]}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 15, "u1", "小明", "30", 1, "1980-01-01"); // 15: 体温
        ActivityController<Zjf_OtherMonitorActivity> c = Robolectric.buildActivity(Zjf_OtherMonitorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ListView history = (ListView) c.get().findViewById(R.id.historyListView);
        // Counts data rows only, leaving out any header and footer views; returns 0 before an
        // adapter is set.
        Callable<Integer> shown = () -> history.getAdapter() == null ? 0
                : history.getAdapter().getCount() - history.getHeaderViewsCount() - history.getFooterViewsCount();
        Waits.waitFor(() -> shown.call() == 10);

        ((PtrFrameLayout) c.get().findViewById(R.id.pull_refresh_view)).triggerLoadMore();
        Waits.waitFor(() -> shown.call() == 20);

        // Waiting for any count other than 20 lets the reload land; 10 then shows the first page
        // replaced the list.
        c.pause().resume();
        Waits.waitFor(() -> shown.call() != 20);
        assertEquals(10, (int) shown.call());
    }
}
