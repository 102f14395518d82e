/*
 * Seeds a user id and a name, clicks the message entry on Wjh_ShareFriendAcitvity and reads the
 * SMS intent it starts, without sending anything.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvatia.app.R;
import com.talvatia.app.utils.PrefUtilsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Share with friends by SMS: the message carries the user's name and the invite link with the user's id. */
@RunWith(RobolectricTestRunner.class)
public class Wjh_ShareFriendAcitvityTest {

    @Test
    public void smsInviteCarriesNameAndLink() {
        PrefUtilsData.setUserId("u77");
        PrefUtilsData.setName("张三");
        Wjh_ShareFriendAcitvity a = Robolectric.buildActivity(Wjh_ShareFriendAcitvity.class).setup().get();
        a.findViewById(R.id.sharefriend_message).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        // ACTION_SENDTO with a bare smsto: URI leaves the recipient empty, and the text travels in
        // the sms_body extra.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        String body = sms.getStringExtra("sms_body");
        // The body is passed as the assertion message, so a failure prints it.
        assertTrue(body, body.startsWith("张三邀请您和他一起行动"));
        assertTrue(body, body.contains("u77"));
    }
}
