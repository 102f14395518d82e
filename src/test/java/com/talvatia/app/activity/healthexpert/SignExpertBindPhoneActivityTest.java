/*
 * Tests binding a phone number for signing with an expert, with the screen opened with no extras.
 * Local checks come first: no number, a number of the wrong length, then a missing code, each
 * refused by toast before any request goes out. A valid number sends 222203 and disables the send
 * control. Confirming with a code sends 111120. The reply is parsed, the number is returned with
 * result code 2, and the screen closes.
 */
package com.talvatia.app.activity.healthexpert;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talvatia.app.R;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone for signing with an expert (opened by the sign page with no extras): number checked, code sent, number bound. */
@RunWith(RobolectricTestRunner.class)
public class SignExpertBindPhoneActivityTest {

    @Test
    public void checksTheNumberSendsTheCodeAndBindsThePhone() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111144", "{\"state\":\"false\"}");
            backend.put("222203", "{\"state\":\"suc\"}");
            // The state field of this reply is itself an escaped JSON string that holds up_suc.
            backend.put("111120", "{\"state\":\"{\\\"state\\\":\\\"up_suc\\\"}\"}");
            SignExpertBindPhoneActivity a = Robolectric.buildActivity(SignExpertBindPhoneActivity.class).setup().get();
            EditText phone = (EditText) a.findViewById(R.id.ed_fill_phone_number);

            a.findViewById(R.id.okBtn).performClick();
            assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
            // A seven-digit number fails the format check, so neither the check request nor the
            // code request is made.
            phone.setText("1380000");
            a.findViewById(R.id.tv_send_verification).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertTrue(backend.requests("111144").isEmpty());

            phone.setText("13800000000");
            a.findViewById(R.id.tv_send_verification).performClick();
            waitForRequest(backend, "222203");
            assertTrue(backend.requests("222203").get(0).body.contains("13800000000"));
            // The send control stays disabled once a code has been sent, so it cannot be pressed
            // again straight away.
            assertFalse(a.findViewById(R.id.tv_send_verification).isEnabled());

            a.findViewById(R.id.okBtn).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.ed_verification)).setText("123456");
            a.findViewById(R.id.okBtn).performClick();
            waitForRequest(backend, "111120");
            // The bind request carries the typed code.
            assertTrue(backend.requests("111120").get(0).body.contains("123456"));
            // The screen returns result code 2, not RESULT_OK, with the bound number in the mobile
            // extra.
            assertEquals(2, shadowOf(a).getResultCode());
            assertEquals("13800000000", shadowOf(a).getResultIntent().getStringExtra("mobile"));
            assertTrue(a.isFinishing());
        } finally {
            backend.stop();
        }
    }
}
