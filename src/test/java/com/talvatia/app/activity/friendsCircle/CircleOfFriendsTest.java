/*
 * Tests the friends-circle feed screens against the fake backend that BackendTestBase provides.
 * Every test shares one two-post reply, builds a screen, waits until the list holds both posts,
 * and then checks the rows or the request body. The public feed and the user's own feed use the
 * same request key and differ only in the searchUser value they send.
 */
package com.talvatia.app.activity.friendsCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleOfFriendsTest extends BackendTestBase {
    /**
     * Two posts with empty picture, comment and support lists, so each row shows text only. The
     * total matches the number of rows.
     */
    private static final String POSTS = "{\"total\":2,\"row\":["
            + "{\"fdId\":\"f1\",\"content\":\"今天跑步5公里\",\"createTime\":\"2018-06-01 08:30:00\",\"createUser\":\"u2\","
            + "\"createUserName\":\"李四\",\"optType\":\"feed_create\",\"isSupport\":\"0\",\"imgList\":[],\"comments\":[],\"support\":[]},"
            + "{\"fdId\":\"f2\",\"content\":\"早餐吃得清淡\",\"createTime\":\"2018-06-02 08:30:00\",\"createUser\":\"u9\","
            + "\"createUserName\":\"王大\",\"optType\":\"feed_create\",\"isSupport\":\"0\",\"imgList\":[],\"comments\":[],\"support\":[]}]}";

    @Before
    public void setUp() throws Exception {
        // This is registered before any activity is built, because both screens request the feed
        // during setup.
        backend.put("211291", POSTS);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and idles the main looper each time so the
     * reply's callback can fill the adapter. Header and footer views are subtracted because the
     * adapter counts them too. After a timeout it still returns the current count and lets the
     * caller's assertion fail, but it throws if no adapter was ever set.
     */
    private int rows(ListView list) throws InterruptedException {
        for (int i = 0; i < 100 && (list.getAdapter() == null
                || list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    @Test
    public void theCircleListsTheServersPosts() throws Exception {
        Activity a = Robolectric.buildActivity(CircleOfFriendsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.friend_listview);
        assertEquals(2, rows(list));
        // Adapter positions start after the header views, so the second post is at headers + 1.
        int first = list.getHeaderViewsCount();
        TextView content = list.getAdapter().getView(first + 1, null, list).findViewById(R.id.tv_qcontent);
        assertEquals("早餐吃得清淡", content.getText().toString());
        // An empty searchUser asks for every user's posts rather than one user's.
        assertTrue(backend.requests("211291").get(0).body.contains("\"searchUser\":\"\""));
    }

    @Test
    public void myCircleAsksForTheUsersOwnPosts() throws Exception {
        // The id is stored and then read back through PrefUtilsData, so the extra matches what the
        // preferences hold.
        PrefUtilsData.setUserId("u9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCircleOfFriendsActivity.class)
                .putExtra("userId", PrefUtilsData.getUserId()).putExtra("type", "1");
        Activity a = Robolectric.buildActivity(MyCircleOfFriendsActivity.class, intent).setup().get();
        assertEquals(2, rows((ListView) a.findViewById(R.id.friend_listview)));
        // The own-circle screen puts the passed user id into searchUser.
        assertTrue(backend.requests("211291").get(0).body.contains("\"searchUser\":\"u9\""));
    }
}
