/*
 * Drives NotificationClickReceiver with a "Push_Click" intent whose Jq_GeTuiMessage type and
 * PrefUtilsData login flag decide which activity it starts. The click helper builds the message,
 * delivers it, and pops the started intent from Robolectric's shadow application, so each call
 * sees only its own launch. The last test follows that intent into Jq_MsgList2_Activity and checks
 * the rows it loads from a FakeBackend.
 */
package com.talvatia.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.friendchat.VaccinationsActivity;
import com.talvatia.app.activity.message.Jq_MsgList2_Activity;
import com.talvatia.app.bean.square.Jq_GeTuiMessage;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent click(String type) {
        Jq_GeTuiMessage m = new Jq_GeTuiMessage();
        m.setMessageType(type);
        m.setUserId("u9");
        m.setBirthDate("2018-01-01");
        // onReceive is called directly instead of through a broadcast, so the receiver finishes
        // before the started intent is read.
        new NotificationClickReceiver().onReceive(app,
                new Intent("Push_Click").putExtra("jq_geTuiMessage", m).putExtra("id", 3));
        // Removes and returns the oldest unread started intent, so consecutive clicks never see
        // each other's launches.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aClickOpensTheScreenItsMessageTypeNamesAndTheHomeScreenWhenLoggedOut() {
        // The login flag is preference state that persists across clicks until it is reset below.
        PrefUtilsData.setIsLogin(true);
        Intent vaccine = click("vaccine_remind");
        assertEquals(VaccinationsActivity.class.getName(), vaccine.getComponent().getClassName());
        assertEquals("u9", vaccine.getStringExtra("userId"));
        assertEquals(Jq_MsgList2_Activity.class.getName(), click("s_notice").getComponent().getClassName());
        assertEquals("all", click("all_msg").getStringExtra("type"));
        assertEquals(MainActivity.class.getName(), click("doctor").getComponent().getClassName());
        // With the flag off, the same s_notice type that opened the message list now lands on
        // MainActivity.
        PrefUtilsData.setIsLogin(false);
        assertEquals(MainActivity.class.getName(), click("s_notice").getComponent().getClassName());
    }

    @Test
    public void aClickOnAPushWithoutMessageTypeOpensTheMessageTab() {
        PrefUtilsData.setIsLogin(true);
        Intent opened = click(null);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("jumpMessagePosition", false));
    }

    @Test
    public void theSystemMessageListItOpensShowsTheServersMessages() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111203", "{\"total\":\"2\",\"rows\":[{\"userMessageId\":\"m1\",\"messageConent\":\"体检提醒\","
                    + "\"createTime\":\"2018-06-01T08:30:00\",\"messageLookStatus\":\"2\",\"messageParticipateStatus\":\"s_sys\"},"
                    + "{\"userMessageId\":\"m2\",\"messageConent\":\"活动通知\",\"createTime\":\"2018-06-02T08:30:00\","
                    + "\"messageLookStatus\":\"5\",\"messageParticipateStatus\":\"s_sys\"}]}");
            PrefUtilsData.setIsLogin(true);
            Intent opened = click("s_notice");
            Jq_MsgList2_Activity a = Robolectric.buildActivity(Jq_MsgList2_Activity.class, opened).setup().get();
            ListView list = a.findViewById(R.id.lv_list_view_fragment_main_item);
            // Rows arrive asynchronously from the backend, so this polls up to 100 times, 50 ms
            // apart (about 5 s), idling the main looper to run posted UI updates; footers are
            // subtracted because the adapter counts them as items.
            for (int i = 0; i < 100 && list.getAdapter().getCount() - list.getFooterViewsCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
            // Index 1 is the second row, m2, which holds only while no header views precede the
            // rows.
            TextView content = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content);
            assertEquals("活动通知", content.getText().toString());
            assertTrue(backend.requests("111203").get(0).body.contains("\"type\":\"system\""));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            backend.stop();
        }
    }
}
