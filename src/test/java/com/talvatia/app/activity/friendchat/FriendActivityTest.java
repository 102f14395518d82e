/*
 * Loads the signed-in user's friends (771033) into the friend list and checks the header count and
 * the names shown. An alias replaces the name only when the alias is not empty.
 */
package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersFriendsByTheirAliasWithTheCount() throws Exception {
        PrefUtilsData.setUserId("u1");
        backend.put("771033", "{\"state\":\"suc\",\"total\":2,\"dataList\":["
                + "{\"frUserId\":\"u2\",\"frName\":\"李四\",\"frAliasName\":\"老李\",\"frGender\":1},"
                + "{\"frUserId\":\"u3\",\"frName\":\"王五\",\"frAliasName\":\"\",\"frGender\":2}]}");
        FriendActivity a = Robolectric.buildActivity(FriendActivity.class).setup().get();
        // Waits up to 100 rounds of 30 ms for the request, then a fixed 200 ms for the reply,
        // before one looper idle runs the UI update.
        for (int i = 0; i < 100 && backend.requests("771033").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.requests("771033").get(0).body.contains("u1"));
        assertEquals("共2个好友", ((TextView) a.findViewById(R.id.include_friend_top_text)).getText().toString());
        ListView list = a.findViewById(R.id.friend_friendListView);
        // The list wraps its adapter for a header or footer, and the wrapped adapter holds just
        // the friends.
        ListAdapter friends = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, friends.getCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            names.append(((TextView) friends.getView(i, null, list).findViewById(R.id.tv_friendName)).getText()).append(' ');
        }
        // Row order is not checked: 老李 is u2's alias, and 王五 is u3's name because its alias is
        // empty.
        assertTrue(names.toString(), names.toString().contains("老李") && names.toString().contains("王五"));
    }
}
