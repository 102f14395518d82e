/*
 * Computes two values from fixed inputs and shows the results: a half-hour value becomes an HH:30
 * label for the text view, and a character comparison of two date-time strings picks which toast
 * appears.
 */
package com.talvatia.app.adapter.healthexpert;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Calendar;

public class TestActivity extends AppCompatActivity {

    private Calendar mCalendar;
    private String timeTxt;
    private TextView vTxt;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        double v1 = Double.parseDouble("12.5");
        // The fractional part chooses the branch. 12.5 % 1 is 0.5, so the else branch runs; floor
        // gives 12, which needs no leading zero, and the label is "12:30". A value such as 9.5
        // would give "09:30".
        double v = v1 % 1;
        if (v == 0.0) {
            //整点
            if (v1 < 10) {
                timeTxt = "0" + "12.5" + ":00";
            } else {
                timeTxt = "12.5" + ":00";
            }
        } else {
            int floor = (int) Math.floor(v1);
            if (floor < 10) {
                timeTxt = "0" + floor + ":30";
            } else {
                timeTxt = floor + ":30";
            }
        }
       mCalendar = Calendar.getInstance() ;
         int hour = mCalendar.get( Calendar.HOUR_OF_DAY ) ;
         int minute = mCalendar.get( Calendar.MINUTE ) ;
        //时间判断
         String tiem1 = "2017-4-26" + " " +"10:22";
         String tiem2 = "2017-5-1" + " " + "10:22";
         // compareTo orders the strings character by character, not as dates. The first difference
         // here is a month digit, '4' before '5', so i is negative and the first toast is shown.
         int i = tiem1.compareTo(tiem2);
         if(i < 0 ){
             ToastUtils.popUpToast("小于当前时间");
         }else if (i > 0){
             ToastUtils.popUpToast("大于当前时间");
         }else if (i == 0){
             ToastUtils.popUpToast("两个时间相等了");
         }
        // The view lookup must come after setContentView.
        vTxt = (TextView) findViewById(R.id.textView) ;

        vTxt.setText(timeTxt);

    }
}
