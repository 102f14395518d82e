package com.talvatia.app.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker for birthdays: no day after today can be chosen, and the title shows the date as
 * it is turned (yyyy年M月d日).
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int day) {
        super(context, theme, listener, year, month, day);
        // The picker is capped at today before the title is built. The title reads the date back
        // from the picker, so it shows any date the cap moved.
        getDatePicker().setMaxDate(System.currentTimeMillis());
        showTitle(getDatePicker().getYear(), getDatePicker().getMonth(), getDatePicker().getDayOfMonth());
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        showTitle(year, month, day);
    }

    /**
     * DatePicker months start at 0, so month 0 is shown as 1月.
     */
    private void showTitle(int year, int month, int day) {
        setTitle(year + "年" + (month + 1) + "月" + day + "日");
    }
}
