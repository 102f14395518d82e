/*
 * Drives the change-number screen the way a user reaches it: a click on an entry of
 * Ly_BasicDataActivity, then the activity is built from the intent that click started, with
 * FakeBackend answering each request code. Preferences set before the screens open supply the
 * current number, password or email that the screen masks and compares against. Each test first
 * runs local-validation cases that must only raise a toast. Then a valid entry sends a code
 * request, and the save must store the new value and close the screen. The backend is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Phone and email change from the personal data page: checked, code sent, new number or email bound. */
@RunWith(RobolectricTestRunner.class)
public class ReplacePhoneTest {

    @Test
    public void newNumberGetsACodeAndIsBound() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // The stored number is what the screen masks and rejects as a duplicate, and the
            // stored password is what the entered password must match.
            PrefUtilsData.setIdentifyMobile("13800001111");
            PrefUtilsData.setPwd("abc123!@");
            backend.put("111140", "{\"returnMap\":{\"state\":\"suc\",\"isAuth\":\"0\"}}");
            backend.put("111144", "{\"state\":\"false\"}");
            backend.put("222203", "{\"state\":\"suc\"}");
            backend.put("111120", "{\"state\":\"up_suc\"}");
            Ly_BasicDataActivity basic = Robolectric.buildActivity(Ly_BasicDataActivity.class).setup().get();
            basic.findViewById(R.id.leftmenu_Project).performClick();
            // getNextStartedActivity returns the intent the click queued, so the new screen gets
            // exactly the extras the basic data page put on it.
            Ly_ReplacePhoneEmailNumberActivity a = Robolectric.buildActivity(Ly_ReplacePhoneEmailNumberActivity.class,
                    shadowOf(basic).getNextStartedActivity()).setup().get();
            // Only the first three and last four digits of 13800001111 survive the mask, giving
            // 138****1111.
            assertEquals("138****1111", ((TextView) a.findViewById(R.id.bt_login_register_mobile_phone_number)).getText().toString());

            ImageView picture = a.findViewById(R.id.iv_yz);
            // Wait until the image view holds a drawable before filling the field beside it, so
            // the screen has finished loading it.
            Waits.waitFor(() -> picture.getDrawable() != null);
            assertNotNull(picture.getDrawable());
            EditText phone = a.findViewById(R.id.bt_login_register123_mobile_phone);
            EditText pwd = a.findViewById(R.id.et_login_pwd);
            ((EditText) a.findViewById(R.id.et_iv_yz)).setText("a1b2");
            View getCode = a.findViewById(R.id.bt_registe_getcode_phone);
            // Each case is number, password and expected toast. Together they cover a short
            // number, an empty password, a wrong password and a number equal to the stored one.
            String[][] cases = {{"1381234", "", "请输入正确的手机号"}, {"13912345678", "", "请输入登录密码"},
                    {"13912345678", "wrong", "登录密码不正确"}, {"13800001111", "abc123!@", "新手机号码不能与原来的手机号码相同!"}};
            for (String[] c : cases) {
                phone.setText(c[0]);
                pwd.setText(c[1]);
                getCode.performClick();
                assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            }
            // None of the four cases may reach the 111144 request, so every one of these checks
            // runs on the device before any network call.
            assertTrue(backend.requests("111144").isEmpty());

            // The password field still holds the correct password from the last case, so changing
            // only the number makes the entry valid.
            phone.setText("13912345678");
            getCode.performClick();
            // Wait for the code button to turn disabled before reading the backend log, so the
            // 222203 request is already recorded.
            Waits.waitFor(() -> !getCode.isEnabled());
            assertTrue(backend.requests("222203").get(0).body.contains("13912345678"));

            ((EditText) a.findViewById(R.id.bt_login_register_edit_yanzhengma)).setText("123456");
            ArrayList<View> found = new ArrayList<>();
            // The save control is found by its label text 保存 rather than by id, and the first
            // match is clicked.
            a.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            // The screen finishing is the success signal. The stored number, and the 111120 body
            // carrying the code 123456, are checked only after it.
            Waits.waitFor(a::isFinishing);
            assertTrue(a.isFinishing());
            assertEquals("13912345678", PrefUtilsData.getIdentifyMobile());
            assertTrue(backend.requests("111120").get(0).body.contains("123456"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void newEmailIsCheckedGetsAnEmailCodeAndIsBound() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            // Only the stored email is seeded, because this path has no password case.
            PrefUtilsData.setEmail("old@a.com");
            backend.put("111140", "{\"returnMap\":{\"state\":\"suc\",\"isAuth\":\"0\"}}");
            backend.put("111144", "{\"state\":\"false\"}");
            backend.put("222204", "{\"state\":\"suc\"}");
            backend.put("111120", "{\"state\":\"up_suc\"}");
            Ly_BasicDataActivity basic = Robolectric.buildActivity(Ly_BasicDataActivity.class).setup().get();
            // The email entry opens the same activity class as the phone entry, so only the intent
            // from this click can make it act as the email form.
            basic.findViewById(R.id.leftmenu_eamil).performClick();
            Ly_ReplacePhoneEmailNumberActivity a = Robolectric.buildActivity(Ly_ReplacePhoneEmailNumberActivity.class,
                    shadowOf(basic).getNextStartedActivity()).setup().get();
            ImageView picture = a.findViewById(R.id.iv_yz);
            Waits.waitFor(() -> picture.getDrawable() != null);
            // The email goes into the same input id that the phone test types the number into.
            EditText email = a.findViewById(R.id.bt_login_register123_mobile_phone);
            ((EditText) a.findViewById(R.id.et_iv_yz)).setText("a1b2");
            View getCode = a.findViewById(R.id.bt_registe_getcode_phone);
            // An address with nothing after the @ gets the screen's own string resource as its
            // toast, and the stored address gets the duplicate message.
            String[][] cases = {{"old@", a.getString(R.string.app_toast_replace_eamil_number_right)},
                    {"old@a.com", "新邮箱号码不能与原来的邮箱号码相同!"}};
            for (String[] c : cases) {
                email.setText(c[0]);
                getCode.performClick();
                assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            }
            email.setText("new@b.com");
            getCode.performClick();
            Waits.waitFor(() -> !getCode.isEnabled());
            // The email code goes out as 222204 and no 222203 request may appear, so the two paths
            // use different request codes.
            assertTrue(backend.requests("222204").get(0).body.contains("new@b.com"));
            assertTrue(backend.requests("222203").isEmpty());

            ((EditText) a.findViewById(R.id.bt_login_register_edit_yanzhengma)).setText("654321");
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            Waits.waitFor(a::isFinishing);
            assertEquals("new@b.com", PrefUtilsData.getEmail());
            // The save request must carry the code under the emailCode key, not just anywhere in
            // the body.
            assertTrue(backend.requests("111120").get(0).body.contains("\"emailCode\":\"654321\""));
        } finally {
            backend.stop();
        }
    }
}
