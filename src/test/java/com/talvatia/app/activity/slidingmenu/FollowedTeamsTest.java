/*
 * Robolectric test of the follows page's team tab. Clicking the tab loads Ly_AttentionFragment,
 * which requests followed doctor teams with the stored latitude. The test finds the fragment's
 * list and waits for one row. It lays the row out, clicks the row view itself, and checks that the
 * team details screen opens with the team's id. The backend is private to the test and stopped in
 * finally.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.healthdoctorteam.TeamGroupDetailsActivity;
import com.talvatia.app.fragment.homepage.Ly_AttentionFragment;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My follows, the team page: the followed doctor teams (111131) listed, a row opening the team. */
@RunWith(RobolectricTestRunner.class)
public class FollowedTeamsTest {

    @Test
    public void listsTheFollowedTeamsAndOpensOne() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111131", "{\"total\":1,\"rows\":[{\"docRelationId\":\"t1\",\"circleName\":\"心血管团队\",\"teamType\":\"1\","
                    + "\"createTime\":\"2020-03-05T10:00:00\",\"docCount\":3}]}");
            // The latitude is stored before the activity is built. The request body is later shown
            // to contain it.
            PrefUtils.putString(RuntimeEnvironment.getApplication(), "SEVER_LAT", "39.9");
            Whn_AttentionActivity a = Robolectric.buildActivity(Whn_AttentionActivity.class).setup().get();
            a.findViewById(R.id.attention_group_linear).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Waits.waitForRequest(backend, "111131");
            assertTrue(backend.requests("111131").get(0).body.contains("39.9"));

            ListView list = null;
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The last Ly_AttentionFragment found wins. If none is found, list stays null and
                // the wait fails.
                if (f instanceof Ly_AttentionFragment) list = f.getView().findViewById(R.id.listView);
            }
            ListView teams = list;
            // The adapter is set only once data arrives, so it is null-checked before counting.
            Waits.waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 1);
            shadowOf(teams).populateItems();
            assertEquals("心血管团队", ((TextView) teams.getChildAt(0).findViewById(R.id.text_team_name)).getText().toString());
            // This row reacts to a click on the row view itself, not through the ListView's item
            // click.
            teams.getChildAt(0).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(TeamGroupDetailsActivity.class.getName(), open.getComponent().getClassName());
            // The teamId extra carries the row's docRelationId, "t1".
            assertEquals("t1", open.getStringExtra("teamId"));
        } finally {
            backend.stop();
        }
    }
}
