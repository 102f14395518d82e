/*
 * Date-only picker shown as an activity; the int "type" extra decides which days can be chosen and
 * how the result is delivered. onCreate reads "dateTime", "initDateTime" and "type", initDateTime
 * sets the start date and the limits, and onDateChanged keeps calendar in step with the picker.
 * The OK button formats calendar into a TextView set through setTextDataView, or else into the
 * "value" result extra. get() exposes the last created instance through a weak reference.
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

import com.talvatia.app.R;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class Whn_DatePickDialog extends Activity implements DatePicker.OnDateChangedListener {
    /**
     * Holds the picked date, and the OK handler formats this rather than reading the picker.
     */
    private Calendar calendar;
    private DatePicker datePicker;
    private Button okBtn;
    private ImageView closeImg;
    private TextView title;

    private String dateTime;
    private String initDateTime;

    private int type = 0;
    private TextView tvDataView;

    //判断Dialog是否打开
    private static WeakReference<Whn_DatePickDialog> sRef;

    /**
     * Null before any onCreate or once the instance has been garbage collected.
     */
    public static Whn_DatePickDialog get() {
        return sRef != null ? sRef.get() : null;
    }

    public Whn_DatePickDialog() {
        this.calendar = Calendar.getInstance();
    }

    /**
     * Needs initViews and dateTime set first. Type 0 bars days before dateTime, 101 and 102 bar
     * days after now, 103 bars days before now, and 23 and 24 restart from initDateTime with
     * dateTime as the lower limit (23 also caps at now). Other types set no limit.
     */
    public void initDateTime() {
        Date date = TimeUtils.parseToDateYYYYMMDDHHMM(dateTime);
        calendar.setTime(date);
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        if (type == 0) {
            datePicker.setMinDate(date.getTime());
        } else if (type == 101 || type == 102) {
            //不晚于系统时间
            Date date1 = TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.getTimeNow());
            datePicker.setMaxDate(date1.getTime());
        }else if (type == 103) {
            //怀孕时间 不早于系统时间
            Date date1 = TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.getTimeNow());
            datePicker.setMinDate(date1.getTime());
        }else if (type == 23) {
            /**
             * 1-最后一次月经开始时间（不能晚于系统时间）
             * 2-与系统时间比较（不能早于出生渠道时间）
             */
            initDatePicker();
            Date date1 = TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.getTimeNow());
            //开始时间
            datePicker.setMinDate(TimeUtils.parseToDateYYYYMMDDHHMM(dateTime).getTime());
            //结束时间
            datePicker.setMaxDate(date1.getTime());
        }else if (type == 24) {
            /**
             * 2-与系统时间比较（不能早于出生渠道时间）
             */
            initDatePicker();
            datePicker.setMinDate(TimeUtils.parseToDateYYYYMMDDHHMM(dateTime).getTime());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sRef = new WeakReference<Whn_DatePickDialog>(this);
        setContentView(R.layout.whn_date_input_dialog);
        initViews();

        dateTime = getIntent().getStringExtra("dateTime");
        initDateTime = getIntent().getStringExtra("initDateTime");

        try {
            // getExtras() is null when the intent carries no extras; the exception is caught and
            // type stays 0, the mode that only bars days before dateTime.
            type = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or missing dateTime falls back to today, so initDateTime always has a string to
        // parse.
        if (StringUtils.isEmpty(dateTime)) {
            dateTime = TimeUtils.getToDayFormatDate(new Date());
        }
        initDateTime();
        okBtn.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                String value = TimeUtils.getToDayFormatDate(calendar.getTime());
                // With a TextView registered, the day is written there and no result is set. Types
                // 101 and 102 keep only the text before the first space, and 102 also reformats it
                // with formatDateMMDD1 and appends 日.
                if (tvDataView != null) {
                    if (type == 101) {
                        String[] string = value.split(" ");
                        tvDataView.setText(string[0]);
                    } else if (type == 102) {
                        String[] string = value.split(" ");
                        String formatDateMMDD1 = TimeUtils.formatDateMMDD1(string[0]);
                        tvDataView.setText(formatDateMMDD1 + "日");
                    } else {
                        tvDataView.setText(value);
                    }
                } else {
                    setResult(RESULT_OK, new Intent()
                            .putExtra("value", value));
                }
                finish();
            }
        });

        closeImg.setOnClickListener(new android.view.View.OnClickListener() {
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
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Reads the picker, not the arguments. set(year, month, day) leaves the time fields parsed
     * from dateTime unchanged.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void setTextDataView(TextView textDataView) {
        this.tvDataView = textDataView;
    }

    /**
     * Acts only for types 23 and 24: it replaces the start date taken from dateTime with
     * initDateTime, or with the current time when initDateTime is empty.
     */
    public void initDatePicker(){
        if (type == 23 || type == 24) {
            if (!StringUtils.isEmpty(initDateTime)) {
                Date date = TimeUtils.parseToDateYYYYMMDDHHMM(initDateTime);
                calendar.setTime(date);
                datePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
            }else {
                Date date = TimeUtils.parseToDateYYYYMMDDHHMM(TimeUtils.getTimeNow());
                calendar.setTime(date);
                datePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
            }
        }
    }

}
