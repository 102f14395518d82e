/*
 * Checks that each picker screen returns the picked value in the form its caller expects. Two
 * tests go through a real caller. pickFrom reads the start-for-result intent that the caller's
 * click recorded, launches the picker from it, lets the test set the pickers, and presses OK. It
 * then feeds the result back to the caller, which shows it. The other two tests launch a picker
 * directly and read its result intent.
 */
package com.talvatia.app.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvatia.app.R;
import com.talvatia.app.activity.friendchat.ModifyVaccinationActivity;
import com.talvatia.app.activity.homesquare.IssueActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** The date, time and array pickers hand back what is picked, to their callers as the callers open them. */
@RunWith(RobolectricTestRunner.class)
public class PickDialogsTest {

    /** Opens the picker the caller started, lets {@code pick} act on it, presses OK and hands the result back. */
    private static <T extends Activity> Activity pickFrom(Activity caller, Class<T> picker, java.util.function.Consumer<T> pick) {
        // Pops the intent that the caller's click just started for a result, so the picker is
        // built with the caller's own extras.
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(picker.getName(), sent.intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(picker, sent.intent).setup().get();
        pick.accept(opened);
        opened.findViewById(R.id.okBtn).performClick();
        // OK must both finish the picker and leave RESULT_OK with a result intent.
        assertTrue(opened.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(opened).getResultCode());
        // Passing the same intent lets Robolectric match the result to the request the caller
        // made.
        shadowOf(caller).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(opened).getResultIntent());
        return opened;
    }

    @Test
    public void vaccinationDateComesBackFromTheDatePicker() {
        Intent start = new Intent().putExtra("vaccine_name", "乙肝疫苗").putExtra("birthDate", "2015-03-01")
                .putExtra("dicId", "7").putExtra("userId", "u1");
        ModifyVaccinationActivity screen = Robolectric.buildActivity(ModifyVaccinationActivity.class, start).setup().get();
        screen.findViewById(R.id.re_vaccibation_date1).performClick();
        pickFrom(screen, Whn_DatePickDialog.class,
                d -> ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(2016, 4, 20));
        assertEquals("2016年05月20日", ((TextView) screen.findViewById(R.id.tv_vaccibation_date1)).getText().toString());
    }

    @Test
    public void actionStartTimeComesBackFromTheTimePicker() {
        IssueActionActivity screen = Robolectric.buildActivity(IssueActionActivity.class).setup().get();
        screen.findViewById(R.id.ll_action_start_time).performClick();
        pickFrom(screen, Whn_TimePickDialog.class, d -> {
            ((DatePicker) d.findViewById(R.id.datepicker)).updateDate(2030, 0, 9);
            TimePicker time = (TimePicker) d.findViewById(R.id.timepicker);
            time.setCurrentHour(7);
            time.setCurrentMinute(5);
        });
        assertEquals("2030-01-09 07:05", ((TextView) screen.findViewById(R.id.tv_action_start_time)).getText().toString());
    }

    @Test
    public void monitorDateAndTimeAsTheAddScreenAsksThem() {
        Calendar min = Calendar.getInstance();
        min.set(1900, 0, 1);
        // Type 1 asks for a date, with a lower bound of 1 January 1900; the date picker is the
        // first child of selectLayout.
        Intent date = new Intent().putExtra("type", 1).putExtra("minCalendar", min);
        Cl_HealthMonitorTimeSelectDialog d = Robolectric.buildActivity(Cl_HealthMonitorTimeSelectDialog.class, date).setup().get();
        ((DatePicker) ((LinearLayout) d.findViewById(R.id.selectLayout)).getChildAt(0)).updateDate(2020, 2, 5);
        d.findViewById(R.id.okBtn).performClick();
        assertEquals("2020年03月05日", shadowOf(d).getResultIntent().getStringExtra("value"));

        // Type 2 asks for a time and is given no bound; 7:05 comes back as 07:05.
        d = Robolectric.buildActivity(Cl_HealthMonitorTimeSelectDialog.class, new Intent().putExtra("type", 2)).setup().get();
        TimePicker time = (TimePicker) ((LinearLayout) d.findViewById(R.id.selectLayout)).getChildAt(0);
        time.setCurrentHour(7);
        time.setCurrentMinute(5);
        d.findViewById(R.id.okBtn).performClick();
        assertEquals("07:05", shadowOf(d).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void arrayPickerStartsOnTheCurrentValueAndReturnsIndexAndType() {
        Intent intent = new Intent().putExtra("valueArr", new String[]{"三甲", "二甲", "一级"})
                .putExtra("type", 4).putExtra("currentSelValue", "二甲");
        Cl_ArraySelectDialog d = Robolectric.buildActivity(Cl_ArraySelectDialog.class, intent).setup().get();
        NumberPicker picker = (NumberPicker) ((LinearLayout) d.findViewById(R.id.selectLayout)).getChildAt(0);
        // currentSelValue 二甲 is index 1 of valueArr, so the picker starts there.
        assertEquals(1, picker.getValue());
        picker.setValue(2);
        d.findViewById(R.id.okBtn).performClick();
        // Index 2 is 一级, and type comes back unchanged as 4.
        assertEquals(2, shadowOf(d).getResultIntent().getIntExtra("index", -1));
        assertEquals(4, shadowOf(d).getResultIntent().getIntExtra("type", -1));
    }
}
