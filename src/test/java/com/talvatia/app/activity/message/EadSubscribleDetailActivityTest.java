/*
 * Opens an article detail screen against stubbed endpoints for its counts, its comment list and
 * comment sending. Sending a comment posts it and then reloads the comment list, so the list stub
 * holds two replies in order: the first load gets one comment and the reload gets two. The open
 * helper waits for both initial requests, so each test starts from a loaded screen.
 */
package com.talvatia.app.activity.message;

import static com.talvatia.app.Waits.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EadSubscribleDetailActivityTest extends BackendTestBase {
    private static final String ONE = "{\"row\":[{\"commentUserName\":\"李四\",\"commentContent\":\"很有用\",\"commentTime\":\"2018-06-01\"}]}";
    /**
     * This is the reply for the reload after sending: the first comment plus the one just sent.
     */
    private static final String TWO = "{\"row\":[{\"commentUserName\":\"李四\",\"commentContent\":\"很有用\",\"commentTime\":\"2018-06-01\"},"
            + "{\"commentUserName\":\"我\",\"commentContent\":\"学到了\",\"commentTime\":\"2018-06-02\"}]}";

    @Before
    public void setUp() throws Exception {
        // This is the counts reply; readCount 35 is shown as 阅读 35.
        backend.put("560007", "{\"thumbsUpOrDown\":\"0\",\"commentCount\":\"1\",\"readCount\":\"35\",\"thumbsUpCount\":\"4\"}");
        // Two replies come in order: ONE for the first load and TWO for the reload that follows a
        // sent comment.
        backend.put("211299", ONE, TWO);
    }

    private EadSubscribleDetailActivity open() throws Exception {
        // knowId k5 must appear in the body of the sent comment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EadSubscribleDetailActivity.class)
                .putExtra("knowId", "k5").putExtra("shopName", "阳光体检中心");
        EadSubscribleDetailActivity a = Robolectric.buildActivity(EadSubscribleDetailActivity.class, intent).setup().get();
        waitForRequests(backend, "211299", 1);
        waitForRequests(backend, "560007", 1);
        return a;
    }

    private static ListAdapter comments(ListView list) {
        // The list carries header or footer views, so its adapter is a wrapper, and unwrapping it
        // counts the comments alone.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void showsTheArticlesCountsAndCommentsAndASentCommentAppearsAfterReload() throws Exception {
        backend.put("211298", "{\"status\":\"suc\"}");
        EadSubscribleDetailActivity a = open();
        assertEquals("阅读 35", ((TextView) a.findViewById(R.id.tv_read_num)).getText().toString());
        ListView list = a.findViewById(R.id.lv_list);
        assertEquals(1, comments(list).getCount());

        ((EditText) a.findViewById(R.id.et_message)).setText("学到了");
        a.findViewById(R.id.tv_send).performClick();
        waitForRequests(backend, "211298", 1);
        // The second list request is the reload triggered by the successful send.
        waitForRequests(backend, "211299", 2);
        assertTrue(backend.requests("211298").get(0).body.contains("学到了"));
        assertTrue(backend.requests("211298").get(0).body.contains("k5"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, comments(list).getCount());
        TextView second = comments(list).getView(1, null, list).findViewById(R.id.tv_comment_content);
        assertEquals("学到了", second.getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndARefusedOneReported() throws Exception {
        backend.put("211298", "{\"status\":\"err\"}");
        EadSubscribleDetailActivity a = open();
        // With the input empty, the send is refused on the screen and no comment request is made.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("请先输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("211298").isEmpty());

        ((EditText) a.findViewById(R.id.et_message)).setText("好");
        a.findViewById(R.id.tv_send).performClick();
        waitForRequests(backend, "211298", 1);
        // A reply with status err is reported with this toast.
        assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
    }
}
