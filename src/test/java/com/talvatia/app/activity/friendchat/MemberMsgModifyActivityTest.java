/*
 * Tests MemberMsgModifyActivity for the sex field (type "3") and the alias field (type "4"). Each
 * test sets a backend reply and opens the screen with the extras its caller passes. It then
 * presses 保存 and checks the request body and either the toast or whether the screen finished.
 */
package com.talvatia.app.activity.friendchat;

import static com.talvatia.app.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberMsgModifyActivityTest extends BackendTestBase {

    /** Opened as the member's data screen opens it for one field. */
    private MemberMsgModifyActivity open(String type, String info) {
        // userId and userInfoId reach the requests as frUserId and loginUserinfoId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberMsgModifyActivity.class)
                .putExtra("type", type).putExtra("info", info).putExtra("userId", "u2").putExtra("userInfoId", "i2");
        return Robolectric.buildActivity(MemberMsgModifyActivity.class, intent).setup().get();
    }

    private void save(MemberMsgModifyActivity a, String infoType) throws InterruptedException {
        withText(a.getWindow().getDecorView(), "保存").performClick();
        // Polls up to 100 times every 30 ms, about 3 seconds, until the request reaches the
        // backend. Then it allows 200 ms for the reply and idles the main looper to run its
        // callback.
        for (int i = 0; i < 100 && backend.requests(infoType).isEmpty(); i++) Thread.sleep(30);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changingTheSexSendsTheOtherChoiceAndCloses() throws Exception {
        backend.put("111119", "{\"state\":\"up_suc\"}");
        // info "男" preselects the man button.
        MemberMsgModifyActivity a = open("3", "男");
        RadioButton man = a.findViewById(R.id.rb_sex_man);
        assertTrue(man.isChecked());
        ((RadioButton) a.findViewById(R.id.rb_sex_woman)).setChecked(true);
        assertFalse(man.isChecked());
        save(a, "111119");
        String sent = backend.requests("111119").get(0).body;
        // Choosing woman sends gender "2".
        assertTrue(sent, sent.contains("\"gender\":\"2\"") && sent.contains("\"loginUserinfoId\":\"i2\""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theAliasIsRequiredThenSentForTheFriend() throws Exception {
        backend.put("211260", "{\"state\":\"0\"}");
        MemberMsgModifyActivity a = open("4", "");
        withText(a.getWindow().getDecorView(), "保存").performClick();
        // An empty alias is refused with a toast before any request is sent.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_user_info_name)).setText("老爸");
        save(a, "211260");
        String sent = backend.requests("211260").get(0).body;
        assertTrue(sent, sent.contains("\"aliasName\":\"老爸\"") && sent.contains("\"frUserId\":\"u2\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAliasChangeWhoseReplyHoldsAZeroIsReportedAsFailed() throws Exception {
        // The state holds a 0 but is not the "0" success reply, so the screen must report failure
        // and stay open.
        backend.put("211260", "{\"state\":\"err_100\"}");
        MemberMsgModifyActivity a = open("4", "");
        ((EditText) a.findViewById(R.id.et_user_info_name)).setText("老爸");
        save(a, "211260");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
