/*
 * Drives a monitoring item from the home launcher through its history page to the add screen,
 * against the stub backend inherited from BackendTestBase. Replies for the two request codes the
 * flow uses are stored first. A bare activity is then launched so AppUtils.gotoAcitivity has a
 * caller, and the monitor screen is built from the intent it started. The test waits for the
 * history request before reading the list, and waits for the 111605 request after the add click
 * before reading the next started intent.
 */
package com.talvatia.app.activity.healthmonitor;

import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.Cl_HealthMonitorHistoryEntity;
import com.talvatia.app.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A monitoring item opened from the home apps (AppUtils.gotoAcitivity): its history page lists the server's records. */
@RunWith(RobolectricTestRunner.class)
public class Zjf_OtherMonitorActivityTest extends BackendTestBase {


    @Test
    public void temperatureHistoryListsTheRecordsAndAddOpensTheEntryScreen() throws Exception {
        // The single history row carries dicCode 10002, the same code the outgoing request is
        // checked for, and valueNumber 36.8, which both the adapter item and the rendered row must
        // show.
        backend.put("111612", "{\"total\":1,\"rows\":[{\"valueNumber\":\"36.8\",\"dicUnit\":\"℃\",\"dicCode\":\"10002\","
                + "\"measureTime\":\"2018-06-01T08:30:00\",\"infoId\":\"i1\",\"readonly\":2,\"hasPower\":\"1\"}]}");
        // Reply to the request sent when add is clicked; with state false the flow still ends at
        // the entry screen with updateType 1.
        backend.put("111605", "{\"state\":\"false\"}");
        // A bare Activity is enough as caller, since only the intent it was asked to start is
        // read.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.gotoAcitivity(home, 15, "u1", "小明", "30", 1, "1980-01-01"); // 15: 体温
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Zjf_OtherMonitorActivity.class.getName(), opened.getComponent().getClassName());

        Zjf_OtherMonitorActivity a = Robolectric.buildActivity(Zjf_OtherMonitorActivity.class, opened).setup().get();
        // Holds the assertions until one 111612 request has been recorded by the backend.
        waitForRequests(backend, "111612", 1);
        // The history request's JSON body must ask for dicCode 10002, the code item 15 leads to in
        // this flow.
        assertEquals("10002", new JSONObject(backend.requests("111612").get(0).body).getString("dicCode"));
        ListView history = (ListView) a.findViewById(R.id.historyListView);
        assertEquals(1, history.getCount() - history.getFooterViewsCount()); // the list sits in its pull-to-refresh, which adds the load-more row
        // getItem returns the parsed entity, so this checks parsing; the next assertion checks
        // what the inflated row displays.
        assertEquals("36.8", ((Cl_HealthMonitorHistoryEntity) history.getAdapter().getItem(0)).getValueNumber());
        assertEquals("36.8", ((TextView) history.getAdapter().getView(0, null, history)
                .findViewById(R.id.tv_value_look_record)).getText().toString());

        a.findViewById(R.id.btn_add).performClick();
        // The add click sends 111605 first, so the started intent is only read after that request
        // is recorded.
        waitForRequests(backend, "111605", 1);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(Ly_HealthMonitorAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("updateType", 0));
        assertTrue(add.getSerializableExtra("monitorEntity") != null);
        assertEquals("1980-01-01", add.getStringExtra("birthDate")); // the entry screen's earliest measuring date
    }
}
