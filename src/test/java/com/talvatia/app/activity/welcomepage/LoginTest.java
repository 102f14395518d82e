/*
 * Runs Whn_LoginActivity against the backend from BackendTestBase, and each test starts with the
 * login flag cleared. login fills the two fields and presses the login button. waitFor waits until
 * the total request count reaches a given number and the given screen is finishing. The tests
 * cover four flows. A successful login resumes a queued CallUtil action. Local and server refusals
 * keep the screen open. Passwords are reset from the screen. A third-party sign-in with no account
 * goes to registration.
 */
package com.talvatia.app.activity.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.talvatia.app.BackendTestBase;
import com.talvatia.app.R;
import com.talvatia.app.activity.register.RegisterActivity;
import android.content.Intent;
import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;
import com.talvatia.app.activity.register.ResetPasswordActivity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.loginCall.Action;
import com.talvatia.app.utils.loginCall.CallUtil;
import com.talvatia.app.utils.loginCall.LoginValid;
import com.talvatia.basic.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Backend replies are keyed by request path for some calls and by request code for others.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {
    @Before
    public void setUp() throws Exception {
        PrefUtilsData.setIsLogin(false);
    }

    private Whn_LoginActivity open() {
        return Robolectric.buildActivity(Whn_LoginActivity.class).setup().get();
    }

    private void login(Activity a, String user, String pwd) {
        ((EditText) a.findViewById(R.id.edtTxt_login_username)).setText(user);
        ((EditText) a.findViewById(R.id.edtTxt_login_password)).setText(pwd);
        a.findViewById(R.id.txt_login_log).performClick();
    }

    /**
     * Counts requests to every path, so requests is the total the whole flow must make, not the
     * count for one call.
     */
    private void waitFor(Activity a, int requests) throws Exception {
        com.talvatia.app.Waits.waitFor(() -> backend.requests().size() >= requests && a.isFinishing());
    }

    @Test
    public void loginFromAPendingActionStoresTheTokenAndRunsTheAction() throws Exception {
        backend.put("/webservice/wtWebApiH/GetAuthService",
                "{\"state\":\"suc\",\"token\":\"t1\",\"userCode\":\"c1\",\"userName\":\"13800000000\"}");
        backend.put("600039", "{\"state\":[{\"userId\":\"u1\",\"mobile\":\"13800000000\"}]}");
        // The one-element array lets the anonymous Action set a flag the test can read.
        final boolean[] ran = {false};
        // a service list asks for login first (LoginValid), then goes on once logged in
        CallUtil.getInstance().setNewAction(new Action() {
            public void call() {
                ran[0] = true;
            }
        }).addValid(new LoginValid(BaseApplication.getApp())).doCall();
        // While the user is logged out, the LoginValid check holds the action back.
        assertFalse(ran[0]);

        Whn_LoginActivity a = open();
        login(a, "13800000000", "abc123!");
        // A login here must make three requests in total before the screen finishes.
        waitFor(a, 3);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The token comes from the auth reply and the user id from the 600039 reply.
        assertEquals("t1", PrefUtilsData.getToken());
        assertEquals("u1", PrefUtilsData.getUserId());
        assertTrue(ran[0]);
        assertTrue(backend.requests("/webservice/wtWebApiH/GetAuthService").get(0).body.contains("13800000000"));
    }

    @Test
    public void emptyFieldsAndServerRefusalsKeepTheScreen() throws Exception {
        Whn_LoginActivity a = open();
        // An empty user name and a blank password are caught before any request. A single space
        // counts as no password.
        login(a, "", "x");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(a, "13800000000", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests().size());

        // An err state carrying err_login_002 must produce the 用户名或密码错误 toast.
        backend.put("/webservice/wtWebApiH/GetAuthService", "{\"state\":\"err\",\"token\":\"err_login_002\"}");
        login(a, "13800000000", "wrong");
        // The loop makes up to 100 passes of a 50 ms sleep plus a main-looper idle, and stops once
        // that toast shows.
        for (int i = 0; i < 100 && !"用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(PrefUtilsData.getIsLogin());
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        Whn_LoginActivity login = open();
        login.findViewById(R.id.txt_disRememberPwd).performClick();
        Activity a = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.register_phone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.register_verification_code)).setText("1234");
        ((EditText) a.findViewById(R.id.register_password)).setText("abc");
        // A three-character password fails the format rule on the device, before any request.
        a.findViewById(R.id.register_commit).performClick();
        assertEquals("请输入8-16位数字+字母+特殊字符", ShadowToast.getTextOfLatestToast());

        // Two replies are queued: the first request must get the error state and the 验证码错误 toast,
        // and the second must succeed.
        backend.put("222224", "{\"state\":\"err_mobileCode_2\"}", "{\"state\":\"suc_pwd\"}");
        ((EditText) a.findViewById(R.id.register_password)).setText("abc123!@");
        a.findViewById(R.id.register_commit).performClick();
        for (int i = 0; i < 100 && !"验证码错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the error the screen stays open, and the same fields are sent again.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.register_commit).performClick();
        // Two requests in total must have gone out before the screen finishes.
        waitFor(a, 2);
        assertTrue(a.isFinishing());
        // The second request, at index 1, is the one checked for the number, the code and the new
        // password.
        String body = backend.requests("222224").get(1).body;
        assertTrue(body.contains("13800000000") && body.contains("1234") && body.contains("abc123!@"));
    }

    @Test
    public void aNewWeChatUserIsSentToRegistration() throws Exception {
        // With an err reply to the third-party auth call, the screen must open RegisterActivity.
        backend.put("/webservice/wtWebApiH/GetThirdAuthService", "{\"state\":\"err\",\"token\":\"err_third\"}");
        Whn_LoginActivity a = open();
        a.findViewById(R.id.iv_login_wx).performClick();
        // the WeChat sign-in page (WXEntryActivity) hands back the openId on the event bus
        Bundle b = new Bundle();
        b.putInt("state", 10000);
        b.putString("openId", "wx-open-1");
        EventBus.getDefault().post(new Intent().putExtras(b));
        Intent next = null;
        // The loop checks up to 100 times, 50 ms apart, and idles the main looper each time until
        // the login screen has started another activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The third-party type must be stored as az_1 by the time registration opens.
        assertEquals("az_1", PrefUtilsData.getThirdType());
        assertTrue(backend.requests("/webservice/wtWebApiH/GetThirdAuthService").get(0).body.contains("wx-open-1"));
    }
}
