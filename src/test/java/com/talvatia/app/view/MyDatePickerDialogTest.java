/*
 * Shows a MyDatePickerDialog on a plain activity, changes its date, presses the positive button
 * and checks that the listener got those values. It then sets a date two years ahead and expects
 * the picker to hold no year past the current one.
 */
package com.talvatia.app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MyDatePickerDialogTest {

    @Test
    public void handsBackThePickedBirthdayAndRefusesTheFuture() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An array, because a lambda can only capture effectively final locals but may write into
        // their elements.
        final int[] picked = new int[3];
        MyDatePickerDialog dialog = new MyDatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT,
                (view, y, m, d) -> {
                    picked[0] = y;
                    picked[1] = m;
                    picked[2] = d;
                }, 1990, 0, 1);
        dialog.show();
        dialog.updateDate(1985, 4, 6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted click handling reach the listener before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{1985, 4, 6}, picked);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        dialog.updateDate(thisYear + 2, 0, 1);
        // The future year must be held back to this year or earlier.
        assertTrue(dialog.getDatePicker().getYear() <= thisYear);
    }
}
