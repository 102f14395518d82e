/*
 * Both edits start from Ly_UserInfoActivity with the sex cleared, an empty birth date and the auth
 * flag off, and every 111119 update gets a success reply. The sex edit runs through a separate
 * editor activity, and its result is fed back by hand. The birth date is picked in a dialog on the
 * info page itself. The count of 111119 requests is what shows that a rejected date sends nothing.
 */
package com.talvatia.app.activity.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talvatia.app.R;
import com.talvatia.app.Waits;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.stubs.server.FakeBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

/** The user info page's sex and birth date edits: what is sent, then what the page shows. */
@RunWith(RobolectricTestRunner.class)
public class SexBirthEditTest {

    /**
     * Takes the most recent dialog, which must be a DatePickerDialog or the cast fails, then sets
     * the date and presses the positive button as a user would. The month is zero-based, as in
     * Calendar.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sexAndBirthDateAreSentThenShownLocked() throws Exception {
        FakeBackend backend = FakeBackend.start(0);
        try {
            PrefUtilsData.setGender(0);
            PrefUtilsData.setBirthDate("");
            PrefUtilsData.setIsAuth(false);
            backend.put("111119", "{\"state\":\"up_suc\"}");
            Ly_UserInfoActivity info = Robolectric.buildActivity(Ly_UserInfoActivity.class).setup().get();
            EditText sex = info.findViewById(R.id.tv_user_info_sex);
            sex.performClick();
            // The intent is kept so the editor's result can be matched to it later.
            Intent toEditor = shadowOf(info).getNextStartedActivity();
            Wj_UpdateUserInfoActivity a = Robolectric.buildActivity(Wj_UpdateUserInfoActivity.class, toEditor).setup().get();
            ((RadioButton) a.findViewById(R.id.rb_sex_woman)).setChecked(true);
            ArrayList<View> found = new ArrayList<>();
            a.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            Waits.waitFor(a::isFinishing);
            assertTrue(backend.requests("111119").get(0).body.contains("\"gender\":\"2\""));
            // Robolectric does not carry the result of a separately built activity back on its
            // own, so it is handed to the info page with the same intent. The page must then show
            // 女 and lock the field.
            shadowOf(info).receiveResult(toEditor, shadowOf(a).getResultCode(), null);
            assertEquals("女", sex.getText().toString());
            assertFalse(sex.isEnabled());

            EditText birth = info.findViewById(R.id.et_user_info_birthday);
            birth.performClick();
            Calendar now = Calendar.getInstance();
            // A date ten years back from the current year, on the first of January, is rejected:
            // the request count stays at one.
            pickDate(now.get(Calendar.YEAR) - 10, 0, 1);
            assertEquals(1, backend.requests("111119").size());
            birth.performClick();
            // Month index 2 is the third month, so the stored, sent and shown value has 03 as its
            // month part.
            pickDate(2000, 2, 5);
            // Waiting on the stored preference, rather than on the request, ensures the reply has
            // been handled before the view is read.
            Waits.waitFor(() -> "2000-03-05".equals(PrefUtilsData.getBirthDate()));
            assertTrue(backend.requests("111119").get(1).body.contains("\"birthDate\":\"2000-03-05\""));
            assertEquals("2000-03-05", birth.getText().toString());
            assertFalse(birth.isEnabled());
        } finally {
            backend.stop();
        }
    }
}
