/*
 * Opens a member page with a queued reply for each of its three requests: the member's info, their
 * latest dynamic, and the friend state. The first test covers a non-friend with text and two
 * pictures, whose add-friend button starts the verify screen. The second covers a friend shown by
 * alias with a message button. The third covers a dynamic with pictures and no text.
 */
package com.talvatia.app.activity.homesquare;

import static com.talvatia.app.Waits.waitFor;
import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Zjm_VerifyApplyActivity;
import com.talvatia.app.view.FriendNineGridLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member's page opened from an activity's member list: info, latest dynamic with pictures, add friend. */
@RunWith(RobolectricTestRunner.class)
public class HomeSquareUserInfoTest extends BackendTestBase {

    @Test
    public void showsTheUserAndTheirPicturesAndAsksToAddThem() throws Exception {
        // sumKm "12.345" is expected to show rounded to "12.35".
        backend.put("211283", "{\"userId\":\"U5\",\"userName\":\"李雷\",\"userCode\":\"8801\",\"gender\":\"1\",\"sumKm\":\"12.345\",\"sumCalorie\":\"300.6\",\"sumHour\":\"5\"}");
        backend.put("211291", "{\"total\":1,\"row\":[{\"fdId\":\"F1\",\"content\":\"晨跑打卡\",\"createTime\":\"2020-01-02T07:30:00\",\"createUser\":\"U5\",\"createUserName\":\"李雷\",\"optType\":\"feed_normal\",\"imgList\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]}]}");
        // This friend state is expected to lead to the add-friend label checked below.
        backend.put("211233", "{\"state\":\"4\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSquareUserInfoActivity.class)
                .putExtra("userId", "U5").putExtra("name", "李雷");
        HomeSquareUserInfoActivity a = Robolectric.buildActivity(HomeSquareUserInfoActivity.class, intent).setup().get();
        // Waits for the friend-state request first, then for the name text, since each reply is
        // bound separately.
        waitForRequest(backend, "211233");
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_qname)).length() > 0);

        assertEquals("UID:8801", ((TextView) a.findViewById(R.id.tv_uid)).getText().toString());
        assertEquals("12.35", ((TextView) a.findViewById(R.id.tv_sumKm)).getText().toString());
        assertEquals("晨跑打卡", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        FriendNineGridLayout grid = (FriendNineGridLayout) a.findViewById(R.id.layout_nine_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Each picture URL in imgList is expected to become one child of the grid.
        assertEquals(2, grid.getChildCount());
        // The dynamic request names the member as "searchUser".
        assertEquals("U5", new JSONObject(backend.requests("211291").get(0).body).getString("searchUser"));

        TextView add = (TextView) a.findViewById(R.id.btn_add_friend);
        assertEquals("加好友", add.getText().toString());
        // Tapping it for a non-friend starts the verify screen with the member id.
        add.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Zjm_VerifyApplyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("U5", started.getStringExtra("userId"));
    }

    @Test
    public void aFriendIsShownByTheirRemarkWithMessaging() throws Exception {
        backend.put("211283", "{\"userId\":\"U5\",\"userName\":\"李雷\",\"gender\":\"2\"}");
        backend.put("211291", "{\"total\":0,\"row\":[]}");
        // A friend state with an alias: the name field is expected to show the alias instead of
        // the user name.
        backend.put("211233", "{\"state\":\"2\",\"aliasName\":\"雷哥\",\"frNickName\":\"李雷\",\"frUserId\":\"U5\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSquareUserInfoActivity.class).putExtra("userId", "U5");
        HomeSquareUserInfoActivity a = Robolectric.buildActivity(HomeSquareUserInfoActivity.class, intent).setup().get();
        TextView name = (TextView) a.findViewById(R.id.tv_userName);
        waitFor(() -> "雷哥".equals(name.getText().toString()));
        assertEquals("发消息", ((TextView) a.findViewById(R.id.btn_add_friend)).getText().toString());
        // lin_abmal is expected to be hidden for a friend.
        assertEquals(View.GONE, a.findViewById(R.id.lin_abmal).getVisibility());
    }

    @Test
    public void aLatestDynamicWithPicturesOnlyIsShownWithoutText() throws Exception {
        backend.put("211283", "{\"userId\":\"U5\",\"userName\":\"李雷\",\"gender\":\"1\"}");
        // The same dynamic as in the first test, but without a content field.
        backend.put("211291", "{\"total\":1,\"row\":[{\"fdId\":\"F1\",\"createTime\":\"2020-01-02T07:30:00\",\"createUser\":\"U5\",\"createUserName\":\"李雷\",\"optType\":\"feed_normal\",\"imgList\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]}]}");
        backend.put("211233", "{\"state\":\"4\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSquareUserInfoActivity.class).putExtra("userId", "U5");
        HomeSquareUserInfoActivity a = Robolectric.buildActivity(HomeSquareUserInfoActivity.class, intent).setup().get();
        FriendNineGridLayout grid = (FriendNineGridLayout) a.findViewById(R.id.layout_nine_grid);
        // The grid's two children show that the dynamic has been bound before its text is read.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals("", ((TextView) a.findViewById(R.id.tv_content)).getText().toString());
        // The expand label still shows "全文" when the content is empty.
        assertEquals("全文", ((TextView) a.findViewById(R.id.tv_zhankai)).getText().toString());
    }
}
