/*
 * Checks the message list opened with type all against the fake backend, with rows served under
 * 111203 and answers posted under 211228. Both tests poll by sleeping and idling the main looper
 * until the rows or the toast appear, for at most 100 rounds of 30 ms. The second test reuses one
 * row view for another position, checking that rebinding resets the response text.
 */
package com.talvatia.app.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Jq_MsgList2_ActivityTest extends BackendTestBase {
    @Test
    public void allMessagesShowAnOpenTeamInvitationWhoseDeclineIsSent() throws Exception {
        // messageLookStatus 3 with participate status pfmg_cricle is the combination this test
        // expects to show the answer area.
        backend.put("111203", "{\"total\":\"1\",\"rows\":[{\"userMessageId\":\"m7\",\"messageConent\":\"邀请您加入跑团\","
                + "\"createTime\":\"2018-06-01T08:30:00\",\"messageLookStatus\":\"3\",\"messageParticipateStatus\":\"pfmg_cricle\"}]}");
        backend.put("211228", "{\"state\":\"1\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_MsgList2_Activity.class).putExtra("type", "all");
        Jq_MsgList2_Activity a = Robolectric.buildActivity(Jq_MsgList2_Activity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_list_view_fragment_main_item);
        // The adapter count minus the footer must reach 1; after 100 rounds the loop stops and the
        // assertions below fail instead.
        for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getFooterViewsCount() < 1; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("邀请您加入跑团", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("团队消息", ((TextView) row.findViewById(R.id.tv_type_msg)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_response).getVisibility());
        // The type extra is forwarded in the request body.
        assertTrue(backend.requests("111203").get(0).body.contains("\"type\":\"all\""));

        // button2 declines, and the request it sends carries the message id m7 and mark 2.
        row.findViewById(R.id.button2).performClick();
        // Polls until the declined toast appears, since the reply arrives off the main thread.
        for (int i = 0; i < 100 && !"已拒绝".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("211228").get(0).body;
        assertTrue(sent.contains("m7") && sent.contains("\"mark\":\"2\""));
    }

    /** An unanswered row drawn in a recycled view of a refused one shows no leftover response text. */
    @Test
    public void aRecycledRowDoesNotKeepTheRefusedText() throws Exception {
        // Row m1, with status 5 and title 2, is drawn as refused; row m2, with status 1, has no
        // answer.
        backend.put("111203", "{\"total\":\"2\",\"rows\":["
                + "{\"userMessageId\":\"m1\",\"messageConent\":\"邀请您加入跑团\",\"createTime\":\"2018-06-01T08:30:00\",\"messageLookStatus\":\"5\",\"messageParticipateStatus\":\"pfmg_cricle\",\"messageTitle\":\"2\"},"
                + "{\"userMessageId\":\"m2\",\"messageConent\":\"跑团已解散\",\"createTime\":\"2018-06-01T09:30:00\",\"messageLookStatus\":\"1\",\"messageParticipateStatus\":\"pfmg_cricle\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_MsgList2_Activity.class).putExtra("type", "all");
        Jq_MsgList2_Activity a = Robolectric.buildActivity(Jq_MsgList2_Activity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_list_view_fragment_main_item);
        for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getFooterViewsCount() < 2; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已拒绝", ((TextView) row.findViewById(R.id.tv_response)).getText().toString());
        // Passing the first row's view as convertView makes the adapter rebind it for m2, whose
        // response text must come out empty rather than left over from m1.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("跑团已解散", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_response)).getText().toString());
    }
}
