/*
 * Collects a birth date for the sign-up flow and passes it on with the values received earlier.
 * onInitView reads sex, mobile and code from the launching intent, then setDatePicker builds a
 * spinner-style DatePicker in code and adds it to selectLayout. When the next button is tapped,
 * onClick reads the picker's current date, formats it as year-month-day and starts
 * Wjh_PerfectInfoPasswordActivity with it and the three earlier extras.
 */
package com.talvatia.app.activity.slidingmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;

import java.util.Calendar;

/**
 * 完善资料
 */

public class Wjh_PerfectInfoDateActivity extends BaseActivity implements View.OnClickListener{
    // 日期
    private DatePicker datePicker;
    private LinearLayout selectLayout;
    /**
     * Shows the chosen date. Only the date-change listener writes it, so it keeps whatever the
     * layout sets until the user first moves the picker.
     */
    private TextView perfectinfoDate;

    private String sexValue = "";
    private String phoneNum = "";
    private String code = "";

    @Override
    protected void onInitView() {
        setDefaultTitle("完善资料2/3");

        datePicker = (DatePicker) findViewById(R.id.perfectinfoDate_numpicker);
        selectLayout = (LinearLayout) findViewById(R.id.perfectinfoDate_lin);
        Button nextText = (Button) findViewById(R.id.perfectinfoDate_next);
        perfectinfoDate = (TextView) findViewById(R.id.perfectinfoDate_date);

        nextText.setOnClickListener(this);

        sexValue = getIntent().getStringExtra("sex");
        phoneNum = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");

        // An empty string makes the picker start at 1 January 1990.
        setDatePicker("");
    }

    @Override
    protected void onLoadData2Remote() {

    }

    private void setDatePicker(String birthDay) {

        // The picker looked up in onInitView is replaced here, so from now on datePicker refers to
        // this instance, which onClick reads.
        datePicker = new DatePicker(this);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 设置不显示日历
        datePicker.setCalendarViewShown(false);
        // 阻止子控件获取焦点，避免弹出软键盘
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthDay)) {
            // Expects three dash-separated numbers: "1985-07-09" gives year 1985, month 6 and day
            // 9, because DatePicker months run from 0. Fewer parts or non-numeric parts throw.
            String date[] = birthDay.split("-");
            int year = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]) - 1;
            int day = Integer.parseInt(date[2]);
            datePicker.init(year, month, day, null);
        } else {
            // Month 0 is January.
            datePicker.init(1990, 0, 1, null);
        }
        // Caps the picker at the current time, so a future birth date can't be chosen.
        datePicker.setMaxDate(calendar.getTime().getTime());
        selectLayout.addView(datePicker);
        // Re-initialising with the picker's own current values keeps the date set above and only
        // attaches the listener.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker picker, int year, int month,
                                              int date) {
                        perfectinfoDate.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.perfectinfoDate_next:
                // The month is shifted back to 1-based and nothing is zero-padded, so 5 March 1992
                // becomes "1992-3-5".
                String time = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                Intent intent = new Intent(Wjh_PerfectInfoDateActivity.this,Wjh_PerfectInfoPasswordActivity.class);
                intent.putExtra("sex",sexValue );
                intent.putExtra("date",time);
                intent.putExtra("sex",sexValue );
                intent.putExtra("mobile",phoneNum );
                intent.putExtra("code",code );
                startActivity(intent);
                break;
        }

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    public int setLayoutResource() {
        return R.layout.activity_perfectinfo_date;
    }

}
