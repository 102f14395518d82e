/*
 * Drives the team search from the home-square search page to the result list, against a fake
 * backend that answers request code 211254 with canned JSON and records each request body. The
 * search helper types text into the search box, fires the IME search action and checks that the
 * result list was started. It then builds the list from that intent and waits for the first 211254
 * request before draining the main looper, so the reply is bound before any assertion. Each test
 * must put its 211254 reply before calling the helper, because the list asks for it while being
 * set up.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Searching teams from "issue an activity": the rows found, an invite-only team, nothing found. */
@RunWith(RobolectricTestRunner.class)
public class TeamSearchTest extends BackendTestBase {

    /**
     * Each call builds a fresh search page with origin "ReleaseActivities" and key "1", so every
     * test starts from the same entry point.
     */
    private SuqareTeamSearchListActivity search(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSquareSearchActivity.class)
                .putExtra("origin", "ReleaseActivities").putExtra("key", "1");
        HomeSquareSearchActivity s = Robolectric.buildActivity(HomeSquareSearchActivity.class, intent).setup().get();
        EditText box = (EditText) s.findViewById(R.id.searchText);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getNextStartedActivity takes the intent off the shadow's queue; if the search action
        // started nothing, started is null and the next line throws.
        Intent started = shadowOf(s).getNextStartedActivity();
        assertEquals(SuqareTeamSearchListActivity.class.getName(), started.getComponent().getClassName());
        SuqareTeamSearchListActivity list = Robolectric.buildActivity(SuqareTeamSearchListActivity.class, started).setup().get();
        // waitFor only sees the request arrive; the sleep and the looper idle give the reply time
        // to come back and then run whatever it posted to the main thread.
        waitFor(() -> !backend.requests("211254").isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listsTheTeamsFoundAndRefusesAnInviteOnlyOne() throws Exception {
        // Two rows: the first has joinType "6" and isInCircle "2", the case the click below
        // expects to be refused; the second has no province or district fields.
        backend.put("211254", "{\"total\":2,\"rowList\":[{\"circleName\":\"晨跑团\",\"relationId\":\"T1\",\"joinNum\":12,"
                + "\"isInCircle\":\"2\",\"joinType\":\"6\",\"provice\":\"浙江\",\"district\":\"西湖\"},"
                + "{\"circleName\":\"夜跑团\",\"relationId\":\"T2\",\"joinNum\":3,\"isInCircle\":\"2\",\"joinType\":\"2\"}]}");
        SuqareTeamSearchListActivity a = search("跑");
        // The first recorded body carries the typed text under circleName, so the text reaches the
        // list through the started intent.
        assertEquals("跑", new JSONObject(backend.requests("211254").get(0).body).getString("circleName"));
        ListView list = (ListView) a.findViewById(R.id.square_team_search_listview);
        // Footer views are subtracted so that only the two data rows count.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 2);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_home_square_name);
        assertEquals("晨跑团", name.getText().toString());

        // Clicking position 0, the joinType "6" team, must show the invite-only toast, and no
        // 211201 request may be recorded.
        list.performItemClick(null, 0, 0);
        assertEquals("该团队仅允许邀请的好友加入", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211201").isEmpty());
    }

    @Test
    public void aSecondSearchPageLeavesTheFirstItsTextAndOrigin() throws Exception {
        backend.put("211254", "{\"total\":1,\"rowList\":[{\"circleName\":\"晨跑团\",\"relationId\":\"T1\",\"isInCircle\":\"2\",\"joinType\":\"6\"}]}");
        SuqareTeamSearchListActivity a = search("跑");
        // A second result page is opened from the first one, with a different text and origin; the
        // rest of the test checks that the first page keeps its own.
        SuqareTeamSearchListActivity.jumpTo(a, "夜", "ActivityCircle");
        ListView list = (ListView) a.findViewById(R.id.square_team_search_listview);
        // The first page still shows its single row and still refuses the invite-only team after
        // the second page was opened.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == 1);
        list.performItemClick(null, 0, 0);
        assertEquals("该团队仅允许邀请的好友加入", ShadowToast.getTextOfLatestToast());

        // Tapping the default page sends a second 211254 request, and its body must still carry
        // the first search text, not the one given to jumpTo.
        a.findViewById(R.id.square_team_search_default_page).performClick();
        waitFor(() -> backend.requests("211254").size() == 2);
        assertEquals("跑", new JSONObject(backend.requests("211254").get(1).body).getString("circleName"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // A total of 20 with one row leaves more pages to fetch; the replies come in order: the
        // row, an HTTP error, then the row again.
        String row = "{\"total\":20,\"rowList\":[{\"circleName\":\"晨跑团\",\"relationId\":\"T1\"}]}";
        backend.put("211254", row, FakeBackend.HTTP_ERROR, row);
        SuqareTeamSearchListActivity a = search("跑");
        // The first loadMore gets the error reply as the second request; the next loadMore must
        // ask again with page "2", so the failed page is not counted as loaded.
        a.loadMore();
        waitFor(() -> backend.requests("211254").size() == 2);
        a.loadMore();
        waitFor(() -> backend.requests("211254").size() == 3);
        assertEquals("2", new JSONObject(backend.requests("211254").get(2).body).getString("page"));
    }

    @Test
    public void nothingFoundShowsTheNoDataPage() throws Exception {
        // A total of 0 with an empty rowList.
        backend.put("211254", "{\"total\":0,\"rowList\":[]}");
        SuqareTeamSearchListActivity a = search("无此团");
        ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.square_team_search_viewflipper);
        // Child 1 of the flipper is the page this test expects when nothing is found.
        assertEquals(1, flipper.getDisplayedChild());
    }
}
