/*
 * Opens the message details screen with a message passed in its intent and checks how it is shown
 * and deleted. A delete reply of suc_del closes the screen with RESULT_OK, while an err reply
 * leaves it open.
 */
package com.talvatia.app.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.bean.personalcenter.Jq_MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Jq_MessageDetailsActivityTest extends BackendTestBase {

    private Jq_MessageDetailsActivity open() {
        // Msg is an inner class, so it is created through an outer Jq_MessageBean instance.
        Jq_MessageBean.Msg msg = new Jq_MessageBean().new Msg();
        msg.userMessageId = "m7";
        msg.createTime = "2018-06-01T08:30:00";
        msg.messageConentAPP = "您的梦想已达成";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Jq_MessageDetailsActivity.class);
        intent.putExtra("msgbean", msg);
        // Type dream is what makes the header read 梦想消息.
        intent.putExtra("type", "dream");
        return Robolectric.buildActivity(Jq_MessageDetailsActivity.class, intent).setup().get();
    }

    private void deleteAndWait(Activity a) throws InterruptedException {
        a.findViewById(R.id.btn_del).performClick();
        // Polls up to 100 times at 30 ms, idling the main looper each round so the delete reply is
        // delivered. When the screen never finishes, the loop runs its full three seconds, which
        // gives a refused delete time to arrive.
        for (int i = 0; i < 100 && !(backend.requests("111204").size() == 1 && a.isFinishing()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheMessageAndDeletesItOnTheServer() throws Exception {
        backend.put("111204", "{\"state\":\"suc_del\"}");
        Jq_MessageDetailsActivity a = open();
        assertEquals("梦想消息", ((TextView) a.findViewById(R.id.tv_msgType)).getText().toString());
        // The T in createTime becomes two spaces.
        assertEquals("2018-06-01  08:30:00", ((TextView) a.findViewById(R.id.tv_time02)).getText().toString());

        deleteAndWait(a);

        // The delete body names the message by its userMessageId m7.
        assertTrue(backend.requests("111204").get(0).body.contains("m7"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aRefusedDeleteKeepsTheScreenOpen() throws Exception {
        backend.put("111204", "{\"state\":\"err\"}");
        Jq_MessageDetailsActivity a = open();
        deleteAndWait(a);
        assertEquals(1, backend.requests("111204").size());
        assertFalse(a.isFinishing());
    }
}
