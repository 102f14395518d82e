/*
 * Date-and-time picker shown as an activity: it starts at the "dateTime" extra (today when empty)
 * and mirrors every change into calendar and the title. OK returns the formatted calendar as the
 * "value" result, and close returns RESULT_CANCELED.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvatia.app.R;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class Whn_TimePickDialog extends Activity implements DatePicker.OnDateChangedListener,TimePicker.OnTimeChangedListener {
    private Calendar calendar;
    private DatePicker datePicker;

    private Button okBtn;
    private ImageView closeImg;
    private TextView title;
    private TimePicker timePicker;

    private String dateTime;

    private int type = 0;

    public Whn_TimePickDialog() {
        this.calendar = Calendar.getInstance();
    }

    /**
     * Type 0 bars days before the start date and type 3 bars days after now; the default type 1
     * and any other value set no limit. The hour and minute are set before onCreate attaches the
     * time listener, so these calls don't run onTimeChanged.
     */
    public void initDateTime() {
        Date date = TimeUtils.parseToDateYYYYMMDDHHMM(dateTime);
        calendar.setTime(date);
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        if (type == 0) {
            datePicker.setMinDate(date.getTime());
        } else if (type == 3) {
            //不晚于系统时间
            Date date1 = TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.getTimeNow());
            datePicker.setMaxDate(date1.getTime());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whn_time_input_dialog);
        initViews();

        dateTime = getIntent().getStringExtra("dateTime");
        // A missing type defaults to 1, which sets no date limit.
        type = getIntent().getIntExtra("type",1);
        if (StringUtils.isEmpty(dateTime)) {
            dateTime = TimeUtils.getToDayFormatDate(new Date());
        }
        title.setText(dateTime);
        initDateTime();
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                // Formats the same calendar the title shows, so the returned value matches the
                // last title text.
                setResult(RESULT_OK, new Intent()
                        .putExtra("value",
                                TimeUtils.getToDayFormatDate(calendar.getTime())));
                finish();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(android.view.View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
    private void initViews() {
        title = (TextView) findViewById(R.id.title);
        okBtn = (Button) findViewById(R.id.okBtn);
        closeImg = (ImageView) findViewById(R.id.closeImg);
        datePicker = (DatePicker) findViewById(R.id.datepicker);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // onDateChanged ignores its arguments and reads both pickers, so placeholder values are
        // enough here.
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * Seconds and milliseconds are not set here and keep the values parsed from dateTime.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        title.setText(TimeUtils.getToDayFormatDate(calendar.getTime()));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
}
