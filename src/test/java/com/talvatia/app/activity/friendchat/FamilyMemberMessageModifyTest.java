/*
 * Drives a member's data screen against a fake backend it starts itself and stops in finally. The
 * screen loads the member with 111318 and shows the reply's fields as text. It starts the phone
 * change screen for a result, passing the member's ids. On a relation result with code 24, it
 * sends 111317 with the new code.
 */
package com.talvatia.app.activity.friendchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.activity.slidingmenu.Ly_ReplacePhoneEmailNumberActivity;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A family member's data screen as the member's score page opens it: shows the data, hands the phone over, changes the relation. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberMessageModifyTest {

    @Test
    public void showsTheMemberAndHandsOverPhoneAndRelation() throws Exception {
        // Started here rather than inherited, so it must be stopped in finally even if an
        // assertion fails.
        FakeBackend backend = FakeBackend.start(0);
        try {
            // gender 2, certState 0 and no ID number give 女, 未实名认证 and 未设置 below.
            backend.put("111318", "{\"userInfoId\":\"i5\",\"userName\":\"李梅\",\"gender\":\"2\",\"mobile\":\"13800000005\","
                    + "\"certState\":\"0\",\"relationCode\":\"03\",\"relationName\":\"母亲\",\"canUpdate\":\"1\"}");
            backend.put("111317", "{\"state\":\"suc\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberMessageModify.class)
                    .putExtra("relationId", "r5").putExtra("headimg", "").putExtra("userId", "u5").putExtra("position", 1);
            ActivityController<FamilyMemberMessageModify> c = Robolectric.buildActivity(FamilyMemberMessageModify.class, intent).setup();
            FamilyMemberMessageModify a = c.get();
            // Waiting on the nickname shows that the 111318 reply has been applied.
            Waits.waitFor(() -> "李梅".equals(((TextView) a.findViewById(R.id.tv_nickname)).getText().toString()));
            assertTrue(backend.requests("111318").get(0).body.contains("\"relationId\":\"r5\""));
            assertEquals("母亲", ((TextView) a.findViewById(R.id.tv_relations)).getText().toString());
            assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
            assertEquals("未设置", ((TextView) a.findViewById(R.id.tv_id_card)).getText().toString());
            assertEquals("未实名认证", ((TextView) a.findViewById(R.id.tv_authentication)).getText().toString());
            assertEquals("13800000005", ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());

            a.findViewById(R.id.lin_phone).performClick();
            ShadowActivity.IntentForResult phone = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Ly_ReplacePhoneEmailNumberActivity.class.getName(), phone.intent.getComponent().getClassName());
            // Request code 400; userinfoId comes from the reply's userInfoId, not from the intent.
            assertEquals(400, phone.requestCode);
            assertEquals(3, phone.intent.getIntExtra("type", 0));
            assertTrue(phone.intent.getBooleanExtra("isForResult", false));
            assertEquals("u5", phone.intent.getStringExtra("userId"));
            assertEquals("i5", phone.intent.getStringExtra("userinfoId"));
            assertEquals("mobile", phone.intent.getStringExtra("attribute"));

            a.findViewById(R.id.lin_relations).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(FamilyMemberAddMemberListActivity.class.getName(), pick.intent.getComponent().getClassName());
            assertEquals("", pick.intent.getStringExtra("relationCode"));
            // Result code 24 with dictcode 05 is what the relation picker returns for a tapped
            // relation.
            shadowOf(a).receiveResult(pick.intent, 24, new Intent().putExtra("dictcode", "05"));
            // The relation change is sent in the background, so the test waits for the call before
            // reading it.
            Waits.waitForRequest(backend, "111317");
            String sent = backend.requests("111317").get(0).body;
            // The update names the member's relationId r5 from the intent and the new code 05.
            assertTrue(sent, sent.contains("\"relationId\":\"r5\"") && sent.contains("\"relationCode\":\"05\""));
        } finally {
            backend.stop();
        }
    }
}
