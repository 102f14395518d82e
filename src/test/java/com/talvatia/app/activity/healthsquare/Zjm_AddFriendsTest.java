/*
 * Drives the add-friends screen against canned replies from the inherited backend. The stored user
 * id and a friend reply are set before the activity is built, and the list is awaited. Then one
 * row is checked for its alias and rounded score, and the row and the search field are each
 * clicked to check which activity they start.
 */
package com.talvatia.app.activity.healthsquare;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.homesquare.HomeSquareUserInfoActivity;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-friends screen lists the user's friends (not the user) and leads to search and to a friend's page. */
@RunWith(RobolectricTestRunner.class)
public class Zjm_AddFriendsTest extends BackendTestBase {

    /**
     * Builds one friend entry as JSON text; only the friend id, alias, the name fields and
     * healthScorebl vary, and userId is always ME to match the stored user.
     */
    private static String row(String id, String alias, String name, String score) {
        return "{\"frUserId\":\"" + id + "\",\"aliasName\":\"" + alias + "\",\"dictName\":\"\",\"gender\":\"1\",\"healthScore\":\"80\","
                + "\"name\":\"" + name + "\",\"nickName\":\"" + name + "\",\"photosmall\":\"\",\"userId\":\"ME\",\"userCode\":\"1\","
                + "\"userName\":\"" + name + "\",\"healthScorebl\":\"" + score + "\"}";
    }

    @Test
    public void listsFriendsAndOpensSearchAndTheirPage() throws Exception {
        PrefUtilsData.setUserId("ME");
        // The reply for request type 211205 holds the user's own entry (frUserId ME) and one
        // friend, U3 with alias 老周.
        backend.put("211205", "{\"rowList\":[" + row("ME", "", "我", "1") + "," + row("U3", "老周", "周强", "87.456") + "]}");
        Zjm_AddFriendsActivity a = Robolectric.buildActivity(Zjm_AddFriendsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listView_FriendsList);
        // Only rows outside headers and footers are counted, so the wait ends once the reply has
        // filled the adapter.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("老周", ((TextView) row.findViewById(R.id.tv_Name)).getText().toString());
        // healthScorebl 87.456 is shown with two decimals, rounded to 87.46.
        assertEquals("87.46", ((TextView) row.findViewById(R.id.tv_Num)).getText().toString());
        row.findViewById(R.id.fridendslist_re).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSquareUserInfoActivity.class.getName(), page.getComponent().getClassName());
        // The friend's frUserId, not the user's own id, travels as the userId extra.
        assertEquals("U3", page.getStringExtra("userId"));

        a.findViewById(R.id.searchText).performClick();
        assertEquals(Whn_FriendSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
