/*
 * Checks the private message list against a stubbed endpoint: which conversations it shows, what a
 * row click passes to the chat screen, the empty page, and how a second page is appended on load
 * more.
 */
package com.talvatia.app.activity.message;

import static com.talvatia.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.healthsquare.Whn_FriendMailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WywPrivateMsgActivityTest extends BackendTestBase {

    private WywPrivateMsgActivity open() throws InterruptedException {
        WywPrivateMsgActivity a = Robolectric.buildActivity(WywPrivateMsgActivity.class).setup().get();
        // Polls up to 100 times at 30 ms for the first list request, then sleeps 200 ms and idles
        // the main looper so the reply is applied. The wait has no view condition, so the empty
        // case uses it too.
        for (int i = 0; i < 100 && backend.requests("211241").isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void listsConversationsWithContentAndOpensTheChatWithTheOtherPersonsName() throws Exception {
        backend.put("211241", "{\"rowList\":["
                + "{\"userId\":\"u2\",\"userName\":\"李四\",\"relationType\":\"1\",\"content\":\"明天见\",\"mesNum\":\"2\"},"
                + "{\"userId\":\"u3\",\"senduserName\":\"王五\",\"relationType\":\"2\",\"content\":\"\",\"mesNum\":\"0\"},"
                + "{\"userId\":\"u4\",\"senduserName\":\"赵六\",\"aliasName\":\"六哥\",\"relationType\":\"2\",\"content\":\"好的\",\"mesNum\":\"0\"}]}");
        WywPrivateMsgActivity a = open();
        ListView list = a.findViewById(R.id.lv_sever_item);
        // Three rows come back but only two are listed, because the u3 row with empty content is
        // left out.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // mesNum 2 makes the unread count visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_num).getVisibility());

        // Position 1 is u4 because u3 was left out, and its aliasName 六哥 is passed as the name
        // instead of senduserName.
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Whn_FriendMailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u4", chat.getStringExtra("userId"));
        assertEquals("六哥", chat.getStringExtra("userName"));
    }

    @Test
    public void noConversationsShowsTheEmptyPage() throws Exception {
        backend.put("211241", "{\"rowList\":[]}");
        assertEquals(View.VISIBLE, open().findViewById(R.id.no_data_layout).getVisibility());
    }

    /**
     * Builds one reply of count rows numbered from from; page(11, 2) gives users u11 and u12.
     */
    private static String page(int from, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            // A comma goes before every row but the first.
            rows.append(i == from ? "" : ",").append("{\"userId\":\"u").append(i).append("\",\"userName\":\"用户").append(i)
                    .append("\",\"relationType\":\"1\",\"content\":\"你好\",\"mesNum\":\"0\"}");
        }
        return "{\"rowList\":[" + rows + "]}";
    }

    @Test
    public void loadMoreAddsTheSecondPageBelowTheFirst() throws Exception {
        backend.put("211241", page(1, 10), page(11, 2));
        WywPrivateMsgActivity a = open();
        ListView list = a.findViewById(R.id.lv_sever_item);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        ((PtrFrameLayout) a.findViewById(R.id.list_view_frame)).triggerLoadMore();
        waitFor(() -> backend.requests("211241").size() == 2);
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
        // Twelve rows with u1 still first show that the second page went below the first rather
        // than replacing it.
        list.performItemClick(null, 0, 0);
        assertEquals("u1", shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
    }
}
