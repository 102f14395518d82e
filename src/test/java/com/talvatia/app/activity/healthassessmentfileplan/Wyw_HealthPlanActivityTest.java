/*
 * Exercises the health plan screen's expandable day list against scripted replies for days
 * (540002) and tasks (540003). The first case checks each day's summary lines, opens a day to load
 * its tasks by their ids, then opens one task in a detail dialog. The second case checks that a
 * day with no tasks is requested only once. The third case checks that a failed next page is
 * requested again on the following load-more, with the same page number.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.dialog.ShowAllMessageDialog;
import com.talvatia.app.custom.swipemenurefreshlistview.CommonPullToRefresh;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The health plan: days listed (540002), a day opened loads its tasks (540003), a task opened in full. */
@RunWith(RobolectricTestRunner.class)
public class Wyw_HealthPlanActivityTest extends BackendTestBase {

    @Test
    public void listsDaysAndOpensADaysTasks() throws Exception {
        // Day rows hold comma-joined task ids (ids), the date (rq) and counters. The first day has
        // othernd 2 and messagedone 1; the second day has othernd 0 and otherdone 1.
        backend.put("540002", "{\"rows\":["
                + "{\"ids\":\"t1,t2\",\"rq\":\"2025-05-03\",\"messagedone\":\"1\",\"othernd\":\"2\",\"otherdone\":\"0\",\"ndexpird\":\"1\"},"
                + "{\"ids\":\"t3\",\"rq\":\"2025-04-28\",\"messagedone\":\"0\",\"othernd\":\"0\",\"otherdone\":\"1\",\"ndexpird\":\"1\"}]}");
        // Tasks for the first day, with the second task's content checked later.
        backend.put("540003", "{\"returnState\":\"suc\",\"result\":["
                + "{\"content\":\"晨跑30分钟\",\"taskState\":\"0\",\"type\":\"1\",\"ndexpird\":\"1\"},"
                + "{\"content\":\"低盐饮食\",\"taskState\":\"1\",\"type\":\"2\",\"ndexpird\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wyw_HealthPlanActivity.class).putExtra("userId", "u1");
        Wyw_HealthPlanActivity a = Robolectric.buildActivity(Wyw_HealthPlanActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.lv_list_health_risk_assessme_plan);
        ExpandableListAdapter days = list.getExpandableListAdapter();
        // Days arrive asynchronously, so the test waits until both groups are in the adapter.
        Waits.waitFor(() -> days.getGroupCount() == 2);
        assertTrue(backend.requests("540002").get(0).body.contains("\"userId\":\"u1\""));
        assertEquals(2, days.getGroupCount());
        FrameLayout parent = new FrameLayout(a);
        // The first day's summary text is built from its counters: othernd 2 gives "2件事情待处理" and
        // messagedone 1 gives "有1条消息".
        assertEquals("2件事情待处理", ((TextView) days.getGroupView(0, false, null, parent).findViewById(R.id.txt_content_first)).getText().toString());
        assertEquals("有1条消息", ((TextView) days.getGroupView(0, false, null, parent).findViewById(R.id.txt_content_second)).getText().toString());
        // With othernd 0, the second day's first line reports otherdone instead: 1 gives
        // "已完成1个健康计划任务".
        assertEquals("已完成1个健康计划任务", ((TextView) days.getGroupView(1, false, null, parent).findViewById(R.id.txt_content_first)).getText().toString());

        // Clicking flat position 0 expands the first day, and that triggers the tasks request.
        list.performItemClick(null, 0, 0);
        Waits.waitFor(() -> list.isGroupExpanded(0));
        // The tasks request carries the day's ids exactly as listed, "t1,t2".
        assertTrue(backend.requests("540003").get(0).body.contains("t1,t2"));
        assertEquals(2, days.getChildrenCount(0));
        assertEquals("低盐饮食", ((TextView) days.getChildView(0, 1, true, null, parent).findViewById(R.id.txt_content_second)).getText().toString());

        // With day 0 expanded, flat positions run day 0 = 0, task 0 = 1, task 1 = 2.
        list.performItemClick(null, 2, 0); // the second task of the open day
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowAllMessageDialog.class.getName(), shown.getComponent().getClassName());
        assertEquals("低盐饮食", shown.getStringExtra("content"));
        // The dialog's date is the day's rq value, not a date of the task.
        assertEquals("2025-05-03", shown.getStringExtra("date"));
    }

    /** A day whose tasks come back empty is asked for once, not again and again. */
    @Test
    public void aDayWithoutTasksIsFetchedOnce() throws Exception {
        backend.put("540002", "{\"rows\":[{\"ids\":\"t9\",\"rq\":\"2025-05-03\",\"messagedone\":\"0\",\"othernd\":\"0\",\"otherdone\":\"0\",\"ndexpird\":\"1\"}]}");
        // An empty task list is a successful reply, so only a refetch loop could send a second
        // request.
        backend.put("540003", "{\"returnState\":\"suc\",\"result\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wyw_HealthPlanActivity.class).putExtra("userId", "u1");
        Wyw_HealthPlanActivity a = Robolectric.buildActivity(Wyw_HealthPlanActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.lv_list_health_risk_assessme_plan);
        Waits.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        list.performItemClick(null, 0, 0);
        Waits.waitForRequest(backend, "540003");
        // Gives about 500 ms of idling, 25 rounds of 20 ms, for any repeated request to show up
        // before counting.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, backend.requests("540003").size());
    }

    /** A next page that fails is asked for again on the next load-more, not skipped. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // The test relies on these three replies answering the first, second and third day
        // requests in turn. The second reply is an HTTP error.
        backend.put("540002", "{\"rows\":[{\"ids\":\"t9\",\"rq\":\"2025-05-03\",\"messagedone\":\"0\",\"othernd\":\"0\",\"otherdone\":\"0\",\"ndexpird\":\"1\"}]}",
                FakeBackend.HTTP_ERROR, "{\"rows\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wyw_HealthPlanActivity.class).putExtra("userId", "u1");
        Wyw_HealthPlanActivity a = Robolectric.buildActivity(Wyw_HealthPlanActivity.class, intent).setup().get();
        ExpandableListView list = a.findViewById(R.id.lv_list_health_risk_assessme_plan);
        Waits.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        CommonPullToRefresh refresh = a.findViewById(R.id.pull_refresh_view);

        // Returns true when a load-more was actually started, which here is the request for page 2
        // that fails.
        assertTrue(refresh.triggerLoadMore());
        Waits.waitForRequests(backend, "540002", 2);
        // Polling stops at the first true, so exactly one more load-more starts, once the failed
        // one has ended.
        Waits.waitFor(refresh::triggerLoadMore); // offered again once the failed page has ended
        Waits.waitForRequests(backend, "540002", 3);
        // The failed request and the retry both ask for page 2, so a failure does not advance the
        // page counter.
        assertTrue(backend.requests("540002").get(1).body.contains("\"page\":\"2\""));
        assertTrue(backend.requests("540002").get(2).body.contains("\"page\":\"2\""));
    }
}
