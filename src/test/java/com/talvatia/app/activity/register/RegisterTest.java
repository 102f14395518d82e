/*
 * Drives RegisterActivity, built fresh in setUp for every test, through the SMS code button and
 * the commit button. fill writes the three fields directly, and the tests then check toasts, the
 * countdown label and the bodies recorded by the fake backend. Sending a code first goes through a
 * number check under 222210. A mobile_not_exist reply there leads on to the send under 222202,
 * while an HTTP error resets the button.
 */
package com.talvatia.app.activity.register;

import static com.talvatia.app.Waits.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.stubs.server.FakeBackend;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTestBase {
    private RegisterActivity a;

    @Before
    public void setUp() throws Exception {
        a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * All three fields are set on every call, so blanks in a case overwrite the values left by the
     * previous case.
     */
    private void fill(String phone, String code, String pwd) {
        ((EditText) a.findViewById(R.id.register_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.register_verification_code)).setText(code);
        ((EditText) a.findViewById(R.id.register_password)).setText(pwd);
    }

    @Test
    public void newNumberGetsAnSmsCodeAndTheCountdownStarts() throws Exception {
        backend.put("222210", "{\"state\":\"mobile_not_exist\"}");
        backend.put("222202", "{\"state\":\"suc\"}");
        fill("13800000000", "", "");
        Button send = (Button) a.findViewById(R.id.send_verification_code);
        send.performClick();
        // Polls until the label shows the countdown suffix; the first label seen must read 59s.
        for (int i = 0; i < 100 && !send.getText().toString().endsWith("s重新发送"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("59s重新发送", send.getText().toString());
        // The phone field stays disabled while the countdown runs.
        assertFalse(a.findViewById(R.id.register_phone).isEnabled());
        String sent = backend.requests("222202").get(0).body;
        assertTrue(sent.contains("mobile"));
        // The body names a mobile field but never contains the digits as typed.
        assertFalse(sent.contains("13800000000"));
    }

    @Test
    public void failedNumberCheckLetsTheCodeBeAskedAgain() throws Exception {
        // With the number check failing, the button must become clickable again with the resend
        // label, and the phone field enabled.
        backend.put("222210", FakeBackend.HTTP_ERROR);
        fill("13800000000", "", "");
        Button send = (Button) a.findViewById(R.id.send_verification_code);
        send.performClick();
        waitForRequest(backend, "222210");
        Waits.waitFor(() -> send.isClickable());
        assertTrue(send.isClickable());
        assertEquals("重新发送", send.getText().toString());
        assertTrue(a.findViewById(R.id.register_phone).isEnabled());
    }

    @Test
    public void fieldsAreCheckedInOrderBeforeAnythingIsSent() {
        // Each case breaks exactly one rule, in the order they are checked: empty phone, wrong
        // phone, empty code, empty password, weak password; the toast shows which rule fired.
        String[][] cases = {
                {"", "1234", "abc123!@#", "请输入手机号"},
                {"123", "1234", "abc123!@#", "请输入正确的手机号"},
                {"13800000000", "", "abc123!@#", "请输入验证码"},
                {"13800000000", "1234", "", "请输入密码"},
                {"13800000000", "1234", "abc", "请输入8-16位数字+字母+特殊字符"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            a.findViewById(R.id.register_commit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // The code button checks the number before any request, and zero recorded requests show
        // none of the cases reached the backend.
        fill("123", "", "");
        a.findViewById(R.id.send_verification_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests().size());
    }

    /** On this host the location client finds no fix: the failure still lets the registration go out, without adCode. */
    @Test
    public void registersWhenTheLocationFails() throws Exception {
        fill("13800000000", "1234", "abc123!@#");
        a.findViewById(R.id.register_commit).performClick();
        // Idles the main looper 11 seconds forward so the pending location attempt can report its
        // failure before the registration request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForRequest(backend, "111150");
        String sent = backend.requests("111150").get(0).body;
        assertTrue(sent.contains("mobileCode"));
        // The body holds mobileCode but no adCode, the field left out when location fails.
        assertFalse(sent.contains("adCode"));
    }
}
