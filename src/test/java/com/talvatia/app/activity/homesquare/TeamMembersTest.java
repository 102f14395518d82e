/*
 * Drives the team member screens under Robolectric against the fake backend from BackendTestBase.
 * The choose helper opens a delete or role screen with two members passed as the actionMembers
 * extra. It checks that Done with nothing picked only toasts, then picks the first sorted row and
 * reads back the request queued under 211239. The invite and member-list tests instead start a
 * screen through its jumpTo from a plain caller activity, hand the recorded intent to opened, and
 * poll until the adapter holds the expected row count. Backend replies are put before each screen
 * is built, so the first load sees them.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Views.withText;
import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.homesquare.DetailFriendItemBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/** Inviting friends, removing members and making managers: the members come from the team's member page, sorted by initial. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersTest extends BackendTestBase {

    /**
     * Every screen tested here uses the same list id, so one lookup serves the delete, role,
     * invite and member screens.
     */
    private static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.activity_square_detail_friend_listview);
    }

    /** Opens the screen that caller started and waits until its list holds the given rows. */
    private static android.app.Activity opened(android.app.Activity caller, Class<? extends android.app.Activity> screen, int rows) throws Exception {
        // getNextStartedActivity takes the intent the caller recorded off its queue, so each call
        // consumes one started intent; a second call for the same start gets nothing back.
        android.app.Activity a = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = list(a);
        // The rows arrive asynchronously from the fake backend, so the count is polled rather than
        // read once.
        waitFor(() -> list.getAdapter().getCount() == rows);
        return a;
    }

    /**
     * Shared body of the remove and manager tests: it returns the finished activity after one
     * member was chosen and sent, so callers put their 211239 reply first and then inspect the
     * same request.
     */
    private android.app.Activity choose(Class<? extends android.app.Activity> screen) throws Exception {
        // The members are built from JSON through Gson so the extra holds real
        // DetailFriendItemBean objects; the cast to Serializable picks the putExtra overload that
        // carries the ArrayList as a whole.
        ArrayList<DetailFriendItemBean> members = new Gson().fromJson(
                "[{\"userName\":\"张三\",\"relationMemberId\":\"M1\",\"userRole\":3},"
                        + "{\"userName\":\"李四\",\"relationMemberId\":\"M2\",\"userRole\":3}]",
                new TypeToken<ArrayList<DetailFriendItemBean>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("actionMembers", (Serializable) members);
        android.app.Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Done is found by its visible text, so the screen must show exactly that label.
        View done = withText(a.getWindow().getDecorView(), "完成");
        done.performClick();
        // With nothing chosen, Done must only toast; the empty request list for 211239 proves
        // nothing was sent.
        assertEquals("未选择", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211239").isEmpty());

        ListView list = list(a);
        View first = list.getAdapter().getView(0, null, list);
        // The extra lists M1 before M2, but position 0 holds the member with id M2, so the list is
        // reordered by initial rather than kept in extra order.
        assertEquals("李四", ((TextView) first.findViewById(R.id.item_friend_name)).getText().toString());
        // Clicking position 0 picks that member; Done then sends and the screen finishes, so
        // isFinishing marks that the reply was handled.
        list.performItemClick(first, 0, 0);
        done.performClick();
        waitFor(a::isFinishing);
        // chesStr carries the chosen relationMemberId, M2, the id of the row sorted first.
        assertEquals("M2", new JSONObject(backend.requests("211239").get(0).body).getString("chesStr"));
        return a;
    }

    @Test
    public void theChosenMemberIsRemoved() throws Exception {
        backend.put("211239", "{\"state\":\"suc\"}");
        choose(SquareDetailFriendDelActivity.class);
        JSONObject sent = new JSONObject(backend.requests("211239").get(0).body);
        // The delete screen tags its request with value delete, while the role screen sends
        // userRole instead.
        assertEquals("delete", sent.getString("value"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChosenMemberBecomesAManager() throws Exception {
        backend.put("211239", "{\"state\":\"suc\"}");
        choose(SquareDetailFriendOperationActivity.class);
        // The new role is sent as the string 2, the role the large-team test gives its manager
        // row.
        assertEquals("2", new JSONObject(backend.requests("211239").get(0).body).getString("userRole"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenFriendsAreInvitedIntoTheTeam() throws Exception {
        // The friend list answers under 211205 and the invite under 211286; the invite reply needs
        // only a message field here.
        backend.put("211205", "{\"rowList\":[{\"userName\":\"张三\",\"frUserId\":\"U3\"},{\"userName\":\"李四\",\"frUserId\":\"U4\"}]}");
        backend.put("211286", "{\"message\":\"1\"}");
        android.app.Activity caller = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // jumpTo only records a started intent on the caller; opened then builds the invite screen
        // from it with team id T1.
        SquareDetailFriendInviteActivity.jumpTo(caller, "T1", 2); // as the team's member page opens it
        android.app.Activity a = opened(caller, SquareDetailFriendInviteActivity.class, 2);
        ListView list = list(a);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李四", ((TextView) first.findViewById(R.id.item_friend_name)).getText().toString());
        list.performItemClick(first, 0, 0);
        withText(a.getWindow().getDecorView(), "完成").performClick();
        waitFor(a::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("211286").get(0).body);
        // ids holds the frUserId of the picked row, U4, and relationId holds the team id passed to
        // jumpTo.
        assertEquals("U4", sent.getString("ids"));
        assertEquals("T1", sent.getString("relationId"));
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendWhoseNameHoldsErrIsOfferedForInvitation() throws Exception {
        // The reply body contains the letters err inside the name, yet the screen must still show
        // it as one list row.
        backend.put("211205", "{\"rowList\":[{\"userName\":\"Jerry\",\"frUserId\":\"U5\"}]}");
        android.app.Activity caller = Robolectric.buildActivity(LocationActivity.class).setup().get();
        SquareDetailFriendInviteActivity.jumpTo(caller, "T1", 2);
        android.app.Activity a = opened(caller, SquareDetailFriendInviteActivity.class, 1);
        ListView list = list(a);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Jerry", ((TextView) row.findViewById(R.id.item_friend_name)).getText().toString());
    }

    @Test
    public void aMemberWithAnEmptyPhotoAddressIsListed() throws Exception {
        // An empty photosmall string must not stop the row from being drawn; the name check shows
        // the row was bound.
        backend.put("211219", "{\"rowList\":[{\"userName\":\"张三\",\"photosmall\":\"\",\"userRole\":3}]}");
        android.app.Activity caller = Robolectric.buildActivity(LocationActivity.class).setup().get();
        SquareDetailFriendActivity.jumpTo(caller, "T1", 3);
        android.app.Activity a = opened(caller, SquareDetailFriendActivity.class, 1);
        ListView list = list(a);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.item_friend_name)).getText().toString());
    }

    @Test
    public void aLargeTeamListsItsLeadersFirstAndNumericNamesLast() throws Exception {
        // 32 members: the leader, 16 named by phone number, a manager, 14 with Latin names
        StringBuilder rows = new StringBuilder("{\"userName\":\"王队长\",\"userRole\":1}");
        // Sixteen digit-only names, 13800001000 to 13800001015, all of which must fall after the
        // Latin names.
        for (int i = 0; i < 16; i++) {
            rows.append(",{\"userName\":\"1380000").append(1000 + i).append("\",\"userRole\":3}");
        }
        rows.append(",{\"userName\":\"李管理\",\"userRole\":2}");
        for (int i = 0; i < 14; i++) {
            rows.append(",{\"userName\":\"Amy").append(i).append("\",\"userRole\":3}");
        }
        // The reply holds 1 + 16 + 1 + 14 = 32 rows, the count opened waits for.
        backend.put("211219", "{\"rowList\":[" + rows + "]}");
        android.app.Activity caller = Robolectric.buildActivity(LocationActivity.class).setup().get();
        SquareDetailFriendActivity.jumpTo(caller, "T1", 3);
        android.app.Activity a = opened(caller, SquareDetailFriendActivity.class, 32);
        ListView list = list(a);
        assertEquals(32, list.getAdapter().getCount());
        // Role 1 comes first at 0 and role 2 at 1. Amy0 leads the 14 Latin names at positions 2 to
        // 15. The digit names follow at 16 to 31, so 13800001000 is at 16 and 13800001015 at 31.
        String[] expected = {"王队长", "李管理", "Amy0", "13800001000", "13800001015"};
        int[] positions = {0, 1, 2, 16, 31};
        for (int i = 0; i < positions.length; i++) {
            View row = list.getAdapter().getView(positions[i], null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.item_friend_name)).getText().toString());
        }
        View firstNumeric = list.getAdapter().getView(16, null, list);
        // The first digit-only row carries the section key #, which heads the numeric group.
        assertEquals("#", ((TextView) firstNumeric.findViewById(R.id.item_friend_key)).getText().toString());
    }
}
