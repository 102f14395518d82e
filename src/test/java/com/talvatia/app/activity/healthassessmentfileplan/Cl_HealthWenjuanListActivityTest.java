/*
 * Tests the questionnaire list screen against the fake backend. Each test registers its canned
 * 300028 reply with backend.put before the activity is built, because setup() starts the load.
 * Each test then pumps the main looper until the wrapped adapter holds the expected number of
 * rows. It renders those rows into a scratch FrameLayout to read their texts. The first test also
 * clicks the rows and reads the intent each click starts from the activity's shadow.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The constitution questionnaire list (type 2, 300028): a draft reopens the medicine questionnaire, a finished one its report. */
@RunWith(RobolectricTestRunner.class)
public class Cl_HealthWenjuanListActivityTest extends BackendTestBase {

    @Test
    public void listsTheQuestionnairesAndOpensTheDraftOrTheReport() throws Exception {
        // The first row has flag "0" and only a createTime, and the second has flag "1" and only
        // an upTime. The assertions below expect these to become the "暂存" and "完成" rows.
        backend.put("300028", "{\"state\":\"suc\",\"total\":2,\"rows\":["
                + "{\"tcmId\":\"t1\",\"flag\":\"0\",\"createTime\":\"2025-05-03T10:20:00\"},"
                + "{\"tcmId\":\"t2\",\"flag\":\"1\",\"upTime\":\"2025-04-01T09:00:00\"}]}");
        // The request body is later checked for userId u1, so a change here must also change that
        // assertion.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cl_HealthWenjuanListActivity.class)
                .putExtra("type", 2).putExtra("userId", "u1").putExtra("gender", "1");
        Cl_HealthWenjuanListActivity a = Robolectric.buildActivity(Cl_HealthWenjuanListActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.listView);
        // the load-more footer wraps the adapter
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The reply is applied through the main looper, so each pass sleeps and then idles it. The
        // loop gives up after 100 passes, about five seconds, so a broken load fails on the count
        // assertion instead of hanging.
        for (int i = 0; i < 100 && rows.getCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.requests("300028").get(0).body.contains("u1"));
        assertEquals(2, rows.getCount());
        assertEquals(View.GONE, a.findViewById(R.id.no_data_layout).getVisibility());

        // A null convertView makes the adapter inflate a fresh row on each call. draft and done
        // are therefore separate views, each carrying the adapter's own click listeners.
        View draft = rows.getView(0, null, new FrameLayout(a));
        View done = rows.getView(1, null, new FrameLayout(a));
        assertEquals("暂存", ((TextView) draft.findViewById(R.id.tv_flag)).getText().toString());
        assertEquals("完成", ((TextView) done.findViewById(R.id.tv_flag)).getText().toString());
        assertEquals("一次中医体质辨识", ((TextView) done.findViewById(R.id.tv_time_lookrecord_head)).getText().toString());

        // A flag "0" row must reopen the questionnaire screen with the row's tcmId as id and its
        // flag passed on.
        draft.findViewById(R.id.rl_type_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Jq_Health_Medicine_QuestionnaireActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("id"));
        assertEquals("0", next.getStringExtra("flag"));

        // getNextStartedActivity removes the intent it returns, so this call sees only the intent
        // started by the second click.
        done.findViewById(R.id.rl_type_layout).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthAssessment_And_HealthFile_WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The type extra given to the list is passed on to the report screen unchanged.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    /** A finished questionnaire without an update time shows its creation time instead of crashing the list. */
    @Test
    public void aFinishedQuestionnaireWithoutUpdateTimeShowsItsCreationTime() throws Exception {
        // A finished row with a createTime but no upTime is the case this test covers.
        backend.put("300028", "{\"state\":\"suc\",\"total\":1,\"rows\":["
                + "{\"tcmId\":\"t3\",\"flag\":\"1\",\"createTime\":\"2025-05-03T10:20:00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cl_HealthWenjuanListActivity.class)
                .putExtra("type", 2).putExtra("userId", "u1").putExtra("gender", "1");
        Cl_HealthWenjuanListActivity a = Robolectric.buildActivity(Cl_HealthWenjuanListActivity.class, intent).setup().get();
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
        // This is the same bounded wait as above, stopping once one row is present.
        for (int i = 0; i < 100 && rows.getCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View done = rows.getView(0, null, new FrameLayout(a));
        // "10:20" is the hour and minute of the createTime in the reply, shown in place of the
        // missing update time.
        assertEquals("10:20", ((TextView) done.findViewById(R.id.tv_type_lookrecord_head)).getText().toString());
    }
}
