/*
 * Robolectric test of changing the password from the personal data page, against a private
 * backend. The save button is found by its text. A table of field inputs is run through, each
 * expected to stop at a given toast before anything is sent. Then 400002 checks the old password:
 * the first answer is an error and the second a success. Only after that success is the new
 * password sent under 400001, stored locally, and the screen closed.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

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

/** Password change from the personal data page: fields checked, old password verified, new one sent. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    @Test
    public void newPasswordIsCheckedVerifiedAndSaved() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            backend.put("111140", "{\"returnMap\":{\"state\":\"suc\",\"isAuth\":\"0\"}}");
            Ly_BasicDataActivity basic = Robolectric.buildActivity(Ly_BasicDataActivity.class).setup().get();
            basic.findViewById(R.id.leftmenu_MyMonitor).performClick();
            Ly_UpdatePasswordActivity a = Robolectric.buildActivity(Ly_UpdatePasswordActivity.class,
                    shadowOf(basic).getNextStartedActivity()).setup().get();
            EditText old = a.findViewById(R.id.bt_login_register_lod_num);
            EditText pwd = a.findViewById(R.id.bt_login_register123_123);
            EditText again = a.findViewById(R.id.bt_login_register_2_123);
            ArrayList<View> found = new ArrayList<>();
            // The save button is looked up by its visible text "保存", and the first match is used.
            a.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
            View save = found.get(0);

            // Each row gives the old, new and repeated password and the toast expected. The checks
            // run in order: old empty, new empty, new against the rule in R.string.password_hint,
            // repeat empty, repeat mismatch. "abc12345" fails the rule while "abc123!@" passes it.
            String[][] cases = {{"", "", "", "请输入原密码"}, {"old1!pass", "", "", "请输入新密码"},
                    {"old1!pass", "abc12345", "", a.getString(R.string.password_hint)},
                    {"old1!pass", "abc123!@", "", "请再次输入新密码"},
                    {"old1!pass", "abc123!@", "abc123!#", "两次输入的新密码不一致"}};
            for (String[] c : cases) {
                old.setText(c[0]);
                pwd.setText(c[1]);
                again.setText(c[2]);
                save.performClick();
                assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            }
            // No failing row reached the old-password check.
            assertTrue(backend.requests("400002").isEmpty());

            // 400002 answers in order, "err" for the first call and "suc" for the second.
            backend.put("400002", "{\"state\":\"err\"}", "{\"state\":\"suc\"}");
            backend.put("400001", "{\"state\":\"up_suc\"}");
            // The old and new fields still hold the last table row, so only the repeat needs
            // correcting for the fields to pass.
            again.setText("abc123!@");
            save.performClick();
            Waits.waitFor(() -> "原始密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("原始密码错误", ShadowToast.getTextOfLatestToast());
            // A rejected old password stops the flow before the change request is sent.
            assertTrue(backend.requests("400001").isEmpty());

            // The second save gets "suc" from 400002, which leads to the 400001 request. Its
            // "up_suc" answer closes the screen.
            save.performClick();
            Waits.waitFor(a::isFinishing);
            assertTrue(a.isFinishing());
            assertEquals("abc123!@", PrefUtilsData.getPwd());
            String body = backend.requests("400001").get(0).body;
            // The change request carries both the new and the old password.
            assertTrue(body.contains("abc123!@") && body.contains("old1!pass"));
        } finally {
            backend.stop();
        }
    }
}
