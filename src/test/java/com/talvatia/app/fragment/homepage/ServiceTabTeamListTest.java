/*
 * Opens the service tab of MainActivity, finds the ServiceGroupFragment among the tab's child
 * fragments, and exercises its team list against a FakeBackend that answers one key with two
 * teams. The steps build on each other. Choosing teams in the popup shows the list, and the sort
 * click sends a new request. The search result must then be sent with the sort still applied. Each
 * request is checked through the body of the latest recorded request for that key, after waiting
 * for the request count to grow.
 */
package com.talvatia.app.fragment.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.healthdoctorteam.TeamGroupDetailsActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service tab's doctor team page (ServiceGroupFragment): the teams, a sort, a search, and a row opening the team. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTeamListTest {

    /**
     * Builds one team row as JSON text; only the id and name vary, all other fields are fixed.
     */
    private static String team(String id, String name) {
        return "{\"docRelationId\":\"" + id + "\",\"circleName\":\"" + name + "\",\"teamType\":\"1\",\"createTime\":\"2020-03-05T10:00:00\",\"docCount\":3}";
    }

    /**
     * Body of the most recent request recorded for the team key; get throws
     * IndexOutOfBoundsException when none has been recorded yet.
     */
    private static String lastBody(FakeBackend b) {
        return b.requests("660220").get(b.requests("660220").size() - 1).body;
    }

    @Test
    public void listsSortsSearchesAndOpensTheTeams() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("660220", "{\"total\":2,\"rows\":[" + team("t1", "心血管团队") + "," + team("t2", "糖尿病团队") + "]}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.main_tab_sever).performClick();
            // Runs the transactions queued by the tab click so the tab fragment is attached before
            // it is looked up.
            main.getSupportFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idle();
            Tab_SeverFragment tab = (Tab_SeverFragment) main.getSupportFragmentManager().findFragmentByTag(Tab_SeverFragment.class.getName());
            View teams = null;
            // Keeps the view of the ServiceGroupFragment found among the tab's children; teams
            // stays null if there is none.
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof ServiceGroupFragment) teams = f.getView();
            }

            // The column button opens a popup window, and its teamRadio option selects the team
            // list.
            tab.getView().findViewById(R.id.iv_column).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.teamRadio).performClick();
            ListView list = teams.findViewById(R.id.lv_group_item);
            Waits.waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
            assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
            // populateItems creates child views from the adapter, so getChildAt works without a
            // real layout pass.
            shadowOf(list).populateItems();
            assertEquals("心血管团队", ((TextView) list.getChildAt(0).findViewById(R.id.text_team_name)).getText().toString());

            // Counted before the click, so the wait detects a new request and not the earlier one.
            int sent = backend.requests("660220").size();
            teams.findViewById(R.id.lay_Consultationtimes).performClick();
            Waits.waitFor(() -> backend.requests("660220").size() > sent);
            assertTrue(lastBody(backend).contains("\"orderType\":\"1\""));

            tab.getView().findViewById(R.id.rl_search).performClick();
            Intent search = shadowOf(main).getNextStartedActivity();
            // The search screen is started with a type extra of 3.
            assertEquals(3, search.getIntExtra("type", -1));
            int sent2 = backend.requests("660220").size();
            // Delivers the search result to MainActivity as if the search screen had returned
            // searchStr.
            shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchStr", "心血管"));
            Waits.waitFor(() -> backend.requests("660220").size() > sent2);
            String body = lastBody(backend);
            // The body is the failure message; the new request must carry both the search text and
            // the earlier sort.
            assertTrue(body, body.contains("\"searchValue\":\"心血管\"") && body.contains("\"orderType\":\"1\""));

            shadowOf(list).populateItems();
            // Index 1 is the second row, t2, since the backend answers the search with the same
            // two teams.
            list.getChildAt(1).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(TeamGroupDetailsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("t2", open.getStringExtra("teamId"));
        } finally {
            backend.stop();
        }
    }
}
