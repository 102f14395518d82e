/*
 * Follows a system notice from the message list to its details and back. The list row opens the
 * details screen, the details delete the message, and the list reloads when the details' result is
 * handed back. The details are built from a parcelled copy of the intent, so the message must
 * survive being written to and read from a parcel.
 */
package com.talvatia.app.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Jq_MsgList2_SystemRowTest {

    @Test
    public void aSystemNoticeOpensItsDetails() throws Exception {
        // Starts its own backend instead of extending BackendTestBase, so it must stop it in
        // finally.
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111203", "{\"total\":\"1\",\"rows\":[{\"userMessageId\":\"m9\",\"messageConentAPP\":\"广场活动已更新\","
                    + "\"createTime\":\"2018-06-02T09:00:00\",\"messageLookStatus\":\"1\",\"messageParticipateStatus\":\"s_square\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_MsgList2_Activity.class).putExtra("type", "system");
            Jq_MsgList2_Activity list = Robolectric.buildActivity(Jq_MsgList2_Activity.class, intent).setup().get();
            ListView rows = list.findViewById(R.id.lv_list_view_fragment_main_item);
            Waits.waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() >= 1);
            rows.performItemClick(null, 0, 0);

            Intent sent = shadowOf(list).getNextStartedActivity();
            assertEquals(Jq_MessageDetailsActivity.class.getName(), sent.getComponent().getClassName());
            // The row's messageParticipateStatus s_square becomes the type extra, which the
            // details show as 广场消息.
            assertEquals("s_square", sent.getStringExtra("type"));
            Parcel p = Parcel.obtain(); // handed over as a phone does, through a parcel
            sent.writeToParcel(p, 0);
            p.setDataPosition(0);
            Jq_MessageDetailsActivity details = Robolectric.buildActivity(Jq_MessageDetailsActivity.class,
                    Intent.CREATOR.createFromParcel(p)).setup().get();
            assertEquals("广场消息", ((TextView) details.findViewById(R.id.tv_msgType)).getText().toString());
            assertEquals("广场活动已更新", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());

            // deleted there, the list loads again when it comes back
            backend.put("111204", "{\"state\":\"suc_del\"}");
            // Replaced before the delete so the reload returns a different message, m8, which
            // proves the list was fetched again.
            backend.put("111203", "{\"total\":\"1\",\"rows\":[{\"userMessageId\":\"m8\",\"messageConent\":\"订单已更新\","
                    + "\"createTime\":\"2018-06-01T09:00:00\",\"messageLookStatus\":\"1\",\"messageParticipateStatus\":\"s_order\"}]}");
            details.findViewById(R.id.btn_del).performClick();
            Waits.waitFor(details::isFinishing);
            // Robolectric does not pass the result back by itself, so the details' result code is
            // handed to the list along with the intent that opened them.
            shadowOf(list).receiveResult(sent, shadowOf(details).getResultCode(), null);
            // Rebuilds the first row on every call, so each poll sees the adapter's current data.
            java.util.concurrent.Callable<String> first = () -> ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_content)).getText().toString();
            Waits.waitFor(() -> "订单已更新".equals(first.call()));
            assertEquals("订单已更新", first.call());
        } finally {
            backend.stop();
        }
    }
}
