/*
 * Opens Jq_PregnantWomanActivity with the last period's year, month and day as string extras. It
 * checks the title count, the 40-row week list, the date-picker dialog and the state after
 * recreation. Expected day counts come from dayOf, because a begun day is counted, and they are
 * formatted as doubles (孕第11.0天) as the title shows them. Dates are built with Calendar relative
 * to now, so the tests give the same result on any day.
 */
package com.talvatia.app.activity.healthtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 孕期跟踪 as the tracking page opens it: the last period's year, month and day as strings. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyTrackingTest {

    /**
     * Any of the three extras may be null; noDateGivesNoCount passes all three as null.
     */
    private Jq_PregnantWomanActivity open(String year, String month, String day) {
        Intent intent = new Intent().putExtra("year", year).putExtra("month", month).putExtra("day", day);
        return Robolectric.buildActivity(Jq_PregnantWomanActivity.class, intent).setup().get();
    }

    /** A day begun counts: full days gone, plus one once the current hour is past midnight. */
    private static int dayOf(int fullDays) {
        // Run at 14:00 ten days after the start date, this gives 10 + 1 = 11. Run during the
        // midnight hour, it gives 10.
        return fullDays + (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 0 ? 1 : 0);
    }

    @Test
    public void daysGoneAndLeftWithTheWeeks() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -10);
        Jq_PregnantWomanActivity a = open(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "");
        // The counts add up to 300 days: with 11 days gone the title reads 孕第11.0天 and 289.0 days
        // left.
        assertEquals("孕第" + (double) dayOf(10) + "天,距离预产期还有" + (double) (300 - dayOf(10)) + "天", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ListView weeks = (ListView) a.findViewById(R.id.lv_week);
        assertEquals(40, weeks.getAdapter().getCount());
        android.view.View second = weeks.getAdapter().getView(1, null, weeks);
        c.add(Calendar.DAY_OF_MONTH, 7);
        // Row 1 is week 2, dated 7 days after the start date (here 3 days ago), in yyyy-MM-dd
        // form.
        assertEquals("孕2周", ((TextView) second.findViewById(R.id.lv_week1)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), ((TextView) second.findViewById(R.id.lv_data)).getText().toString());
    }

    @Test
    public void noDateGivesNoCount() {
        Jq_PregnantWomanActivity a = open(null, null, null);
        // Without a date the title stays empty and the week list has no rows.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_week)).getAdapter().getCount());
    }

    @Test
    public void tappingTheDateOpensThePickerAndConfirmCountsFromThePickedDay() {
        Calendar c = Calendar.getInstance();
        // Starts from today. The date picked 20 days earlier is what confirm must count from.
        Jq_PregnantWomanActivity a = open(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "");
        a.findViewById(R.id.et_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        c.add(Calendar.DAY_OF_MONTH, -20);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH),
                ((TextView) a.findViewById(R.id.et_data)).getText().toString());
        // Confirm recounts from the picked date, not from the date the activity was opened with.
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("孕第" + (double) dayOf(20) + "天,距离预产期还有" + (double) (300 - dayOf(20)) + "天", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void turningTheScreenWithThePickerOpenLeavesNoEmptyDialog() {
        Calendar c = Calendar.getInstance();
        Intent intent = new Intent().putExtra("year", c.get(Calendar.YEAR) + "").putExtra("month", (c.get(Calendar.MONTH) + 1) + "").putExtra("day", c.get(Calendar.DAY_OF_MONTH) + "");
        ActivityController<Jq_PregnantWomanActivity> controller = Robolectric.buildActivity(Jq_PregnantWomanActivity.class, intent).setup();
        controller.get().findViewById(R.id.et_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating with the picker open simulates a configuration change. Afterwards no fragment
        // tagged "dialog" may be restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("dialog"));
    }
}
