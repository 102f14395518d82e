/*
 * Covers the friend search, the verification request sent from a search result, and editing a
 * friend's remark, each against replies put on the inherited backend. Title bar actions are found
 * by their text rather than an id. Each step that talks to the server is followed by a wait on the
 * request or on the screen finishing.
 */
package com.talvatia.app.activity.healthsquare;

import static com.talvatia.app.Views.withText;
import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a friend by search, the verification message, and a friend's remark. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends BackendTestBase {

    /**
     * Clicks whatever view in the window shows this text, which is how the title bar actions are
     * reached.
     */
    private static void clickTitle(Activity a, String text) {
        withText(a.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Opens the search screen with no extras, searches for the name and checks it was sent as
     * searchValue; the first recorded request is taken to be this search.
     */
    private Whn_FriendSearchActivity searchFor(String name) throws Exception {
        Whn_FriendSearchActivity s = Robolectric.buildActivity(Whn_FriendSearchActivity.class).setup().get();
        ((TextView) s.findViewById(R.id.searchText)).setText(name);
        s.findViewById(R.id.btn_search).performClick();
        waitFor(() -> !backend.requests("211207").isEmpty());
        assertEquals(name, new JSONObject(backend.requests("211207").get(0).body).getString("searchValue"));
        return s;
    }

    @Test
    public void aFoundUserIsAskedWithTheVerificationMessage() throws Exception {
        // One user, U2, whose id must reach the verification request.
        backend.put("211207", "{\"rowList\":[{\"userId\":\"U2\",\"userName\":\"张三\",\"isFriend\":\"0\"}]}");
        backend.put("211235", "{\"state\":\"suc\"}");
        Whn_FriendSearchActivity s = searchFor("张三");
        ListView list = (ListView) s.findViewById(R.id.friendListView);
        // Builds the first row through the adapter to reach its name and add button.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_friend_search_name)).getText().toString());
        row.findViewById(R.id.tv_friend_search_add).performClick();
        Intent started = shadowOf(s).getNextStartedActivity();
        assertEquals(Zjm_VerifyApplyActivity.class.getName(), started.getComponent().getClassName());

        Zjm_VerifyApplyActivity verify = Robolectric.buildActivity(Zjm_VerifyApplyActivity.class, started).setup().get();
        ((TextView) verify.findViewById(R.id.searchText)).setText("你好，我是李四");
        ((TextView) verify.findViewById(R.id.etSettingRemark)).setText("老张");
        // Sending is expected to finish the screen after the request, so the request body is read
        // only once the screen is finishing.
        clickTitle(verify, "发送");
        waitFor(verify::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("211235").get(0).body);
        assertEquals("U2", sent.getString("frUserId"));
        assertEquals("你好，我是李四", sent.getString("mess"));
        assertEquals("老张", sent.getString("aliasName"));
        assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUserFoundSaysSo() throws Exception {
        backend.put("211207", "{\"rowList\":[]}");
        Whn_FriendSearchActivity s = searchFor("无此人");
        // An empty rowList shows the no-data layout with its not-found text.
        assertEquals(View.VISIBLE, s.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals("未查找到相关好友", ((TextView) s.findViewById(R.id.no_data_text)).getText().toString());
    }

    @Test
    public void aRemarkMustNotBeEmptyAndIsSentForThatFriend() throws Exception {
        // The remark reply carries state "0", which the screen is expected to accept and finish
        // on.
        backend.put("211260", "{\"state\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zjm_SettingRemarkActivity.class)
                .putExtra("remark", "老王").putExtra("frUserId", "U7");
        Zjm_SettingRemarkActivity a = Robolectric.buildActivity(Zjm_SettingRemarkActivity.class, intent).setup().get();
        TextView name = (TextView) a.findViewById(R.id.searchText);
        assertEquals("老王", name.getText().toString());
        // Two spaces count as empty: the remark is refused with a toast and no request goes out.
        name.setText("  ");
        clickTitle(a, "确定");
        assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211260").isEmpty());

        name.setText("王哥");
        clickTitle(a, "确定");
        // A valid remark is sent for the friend from the frUserId extra, and the screen returns
        // the new remark as its result.
        waitFor(a::isFinishing);
        JSONObject sent = new JSONObject(backend.requests("211260").get(0).body);
        assertEquals("U7", sent.getString("frUserId"));
        assertEquals("王哥", sent.getString("aliasName"));
        assertEquals("王哥", shadowOf(a).getResultIntent().getStringExtra("remark"));
    }
}
