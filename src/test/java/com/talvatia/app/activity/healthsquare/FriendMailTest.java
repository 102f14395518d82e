/*
 * Opens the letter screen for one friend and checks that the letter list asks for that friend and
 * shows the replies reversed. It then tries sending an empty letter and a filled one.
 */
package com.talvatia.app.activity.healthsquare;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.square.Whn_FriendMailBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Letters with a friend, oldest first, and a letter sent to them. */
@RunWith(RobolectricTestRunner.class)
public class FriendMailTest extends BackendTestBase {

    /**
     * Skips the list's header rows so index 0 is the first letter.
     */
    private static String letter(ListView list, int i) {
        return ((Whn_FriendMailBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).content;
    }

    @Test
    public void showsTheLettersOldestFirstAndSendsANewOne() throws Exception {
        // The server lists U2's letter first; the screen is expected to show them the other way
        // round, so 你好 comes first.
        backend.put("211242", "{\"rowList\":[{\"userId\":\"U2\",\"content\":\"在吗\"},{\"userId\":\"U1\",\"content\":\"你好\"}]}");
        backend.put("211240", "{\"state\":\"suc\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Whn_FriendMailActivity.class)
                .putExtra("userId", "U2").putExtra("userName", "张三");
        Whn_FriendMailActivity a = Robolectric.buildActivity(Whn_FriendMailActivity.class, intent).setup().get();
        ListView list = (ListView) a.findViewById(R.id.mailListView);
        // Waits until the adapter holds more than the header and footer rows, that is, at least
        // one letter.
        waitFor(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("U2", new JSONObject(backend.requests("211242").get(0).body).getString("userId"));
        assertEquals("你好", letter(list, 0));
        assertEquals("在吗", letter(list, 1));

        a.findViewById(R.id.sendMsg).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty message stops at the toast and sends nothing.
        assertTrue(backend.requests("211240").isEmpty());

        ((TextView) a.findViewById(R.id.msgEidt)).setText("在的");
        a.findViewById(R.id.sendMsg).performClick();
        // A successful send reloads the letters, so the second letter-list request marks the end
        // of the send.
        waitFor(() -> backend.requests("211242").size() == 2);
        JSONObject sent = new JSONObject(backend.requests("211240").get(0).body);
        assertEquals("U2", sent.getString("ids"));
        assertEquals("在的", sent.getString("contentLetter"));
        // The input box is cleared after sending.
        assertEquals("", ((TextView) a.findViewById(R.id.msgEidt)).getText().toString());
    }
}
