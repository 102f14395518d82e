/*
 * Shows a pregnancy tracker for a start date passed in as year, month and day strings: the date
 * fills an EditText, a day count goes into the title, and a list shows 40 weeks. Tapping the
 * EditText opens a picker dialog that rewrites the shared year, month, day and nowtime fields.
 * Pressing confirm recomputes the title from nowtime and refreshes the list. nowDate, set by
 * parsing nowtime, is what the adapter reads, so the list stays empty until a parse succeeds.
 * initView must run first because it is the only place myAdapter is created.
 */
package com.talvatia.app.activity.healthtools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.app.R;
import com.talvatia.app.view.Jq_AbDialogUtil;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Jq_PregnantWomanActivity extends BaseActivity {
    private final String TAG = Jq_PregnantWomanActivity.class.getSimpleName();
    private TextView title;
    private EditText et_data;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Used by MyAdapter.getView to format each row's week-start date.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start date as text, with a 1-based month; the date dialog overwrites all four, and nowtime
     * is always year, month and day joined by dashes.
     */
    private String year, month,day,nowtime;
    private DatePicker datePicker;
    private MyAdapter myAdapter;
    /**
     * Written only by initData: seven copies of the date text in year-month-day form and the
     * digits 1 to 7.
     */
    private String day1,day2,week1,week2,week3,week4,week5,week6,week7,tvday2,tvday3,tvday4,tvday5,tvday6;
    private Calendar c;
    /**
     * Parsed start date; while it is null the adapter reports no rows.
     */
    private Date nowDate;
    private Date curDate;


    @Override
    public int setLayoutResource() {
        return R.layout.jq_fragment_pregnantwomanl;
    }

    @Override
    protected void onInitView() {
        setDefaultTitle("孕期跟踪");
        year = getIntent().getStringExtra("year");
        month = getIntent().getStringExtra("month");
        day = getIntent().getStringExtra("day");
        initView();
    }


    public void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        et_data = (EditText) findViewById(R.id.et_data);
        nowtime = year + "-" + month + "-" + day;
        et_data.setText(nowtime);
        final ListView lv_week = (ListView) findViewById(R.id.lv_week);
        final Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
        if (!"".equals(nowtime)) {
            curDate = new Date(System.currentTimeMillis());
            c = Calendar.getInstance();
            c.set(curDate.getYear(), curDate.getMonth(), curDate.getDate(), curDate.getHours(), 0, 0);
            // s is the reference moment for the day count, taken from c with minutes and seconds
            // set to zero.
            long s = c.getTimeInMillis();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            nowDate = null;
            if (nowtime != "") {
                try {
                    // The adapter is attached before parsing, so the list exists even if parsing
                    // fails; it then shows no rows because nowDate stays null.
                    myAdapter = new MyAdapter();
                    lv_week.setAdapter(myAdapter);
                    lv_week.setDividerHeight(0);
                    lv_week.setCacheColorHint(0);
                    // Single-digit month or day text, as the picker produces, still parses,
                    // because SimpleDateFormat accepts fewer digits than the pattern when parsing.
                    nowDate = sf.parse(nowtime);
                    c.set(nowDate.getYear(), nowDate.getMonth(), nowDate.getDate(), nowDate.getHours(), 0, 0);
                    // c is reused, so liquidationtime is the chosen date at the same resolution as
                    // s.
                    long liquidationtime = c.getTimeInMillis();
                    Date afiDate = new Date(150196224L + liquidationtime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date = sdf.format(afiDate);
                    // The divisor is a double, so Math.ceil sees the fractional day:
                    // a gap of 36 hours gives 2.
                    double day = Math.ceil((s - liquidationtime) / (24.0 * 60 * 60 * 1000));
                    // day is a double, so the text shows a decimal: for a day of 12.0 the title
                    // reads 12.0 and 288.0, from 300 minus 12.0.
                    title.setText("孕第" + day + "天," + "距离预产期还有" + (300 - day) + "天");
                    // Makes the ListView ask getCount again, which now returns 40 because nowDate
                    // is set.
                    myAdapter.notifyDataSetChanged();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.popUpToast("请选择时间");
            }
        }


        // Hides the soft keyboard that focusing the EditText can raise, then opens the picker.
        et_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) Jq_PregnantWomanActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_data.getWindowToken(), 0);
                showTimeDialog();
            }
        });
        // Repeats the computation from initView with the current nowtime, so a date chosen in the
        // dialog changes the title and list only after this button is pressed; it relies on
        // myAdapter from initView.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(nowtime)) {
                    curDate = new Date(System.currentTimeMillis());
                    c = Calendar.getInstance();
                    c.set(curDate.getYear(), curDate.getMonth(), curDate.getDate(), curDate.getHours(), 0, 0);
                    long s = c.getTimeInMillis();
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    nowDate = null;
                    if (nowtime != "") {
                        try {
                            // If parsing throws, nowDate stays null from the line above and
                            // notifyDataSetChanged is skipped.
                            nowDate = sf.parse(nowtime);
                            c.set(nowDate.getYear(), nowDate.getMonth(), nowDate.getDate(), nowDate.getHours(), 0, 0);
                            long liquidationtime = c.getTimeInMillis();
                            Date afiDate = new Date(150196224L + liquidationtime);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String date = sdf.format(afiDate);
                            double day = Math.ceil((s - liquidationtime) / (24.0 * 60 * 60 * 1000));
                            title.setText("孕第" + day + "天," + "距离预产期还有" + (300 - day) + "天");
                            myAdapter.notifyDataSetChanged();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.popUpToast("请选择时间");
                    }
                }

            }
        });
        // Runs with the year, month and day from the intent, since no dialog choice can exist yet.
        initData();
    }

    /**
     * Builds the picker dialog from the current year, month and day; Integer.parseInt throws
     * NumberFormatException for null or non-numeric text, and nothing here catches it.
     */
    private void showTimeDialog(){
        final View view = View.inflate(Jq_PregnantWomanActivity.this,R.layout.jq_pregnant_time_dalog,null);
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        // With the calendar view hidden and child focus blocked, the picker's fields cannot take
        // focus, so the date is changed through the picker controls rather than typed in.
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        int Year= Integer.parseInt(year);
        //Calendar.MONTH下标从0开始，现在要减1
        int Month=Integer.parseInt(month)-1;
        int Day= Integer.parseInt(day);
        datePicker.updateDate(Year, Month, Day);
        final Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_health_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jq_AbDialogUtil.removeDialog(Jq_PregnantWomanActivity.this);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置显示的格式
                year =  datePicker.getYear () +"" ;
                // DatePicker months are 0-based, so adding 1 restores the 1-based text that
                // showTimeDialog later reduces by 1: picker month 0 is stored as "1".
                month = (datePicker.getMonth () + 1) +"";
                day = datePicker.getDayOfMonth () +"";
                // Only the text and fields change here; the title and list are updated when
                // confirm is pressed.
                nowtime = year + "-" + month + "-" + day;
                et_data.setText(nowtime);
                Jq_AbDialogUtil.removeDialog(Jq_PregnantWomanActivity.this);
            }
        });
        Jq_AbDialogUtil.showDialog(view);
    }

    /**
     * Fills the day and week fields from the current year, month and day.
     */
    public void initData() {
        day1 = year + "年" + month + "月" + day + "日";
        day2 = year + "年" + month + "月" + day + "日";
        tvday2 = year + "年" + month + "月" + day + "日";
        tvday3 = year + "年" + month + "月" + day + "日";
        tvday4 = year + "年" + month + "月" + day + "日";
        tvday5 =year + "年" + month + "月" + day + "日";
        tvday6 = year + "年" + month + "月" + day + "日";
        week1 = "1";
        week2 = "2";
        week3 = "3";
        week4 = "4";
        week5 = "5";
        week6 = "6";
        week7 = "7";
    }

    @Override
    protected void onLoadData2Remote() {

    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    public class MyAdapter extends BaseAdapter{
        private View view;

        /** 孕期共40周 */
        @Override
        public int getCount() {
            // Returning 0 while nowDate is null means getView is not called for any row while
            // there is no date to read.
            return nowDate == null ? 0 : 40;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** 每行: 第几周及其第一天的日期 */
        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The ViewHolder is stored as the view's tag so that recycled rows skip
                // findViewById.
                view = View.inflate(Jq_PregnantWomanActivity.this, R.layout.jq_pregnant_week_item, null);
                holder = new ViewHolder();
                holder.lv_week1 = (TextView) view.findViewById(R.id.lv_week1);
                holder.lv_data = (TextView) view.findViewById(R.id.lv_data);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.lv_week1.setText("孕" + (position + 1) + "周");
            // Row n starts n times 7 days after nowDate; the 7L keeps the product in long
            // arithmetic, since row 39 needs 39 × 604,800,000 = 23,587,200,000 ms, which is beyond
            // the int range.
            holder.lv_data.setText(mFormatter.format(new Date(nowDate.getTime() + position * 7L * 24 * 60 * 60 * 1000)));
            return view;
        }
    }
    /**
     * Holds a row's views; getView fills only lv_week1 and lv_data.
     */
    public static class ViewHolder {
        public TextView lv_data;
        public TextView lv_week1;
        public TextView tv_month;            //月份
        public TextView tv_day1, tv_day2, tv_day3, tv_day4, tv_day5, tv_day6, tv_day7;           //日期
        public TextView tv_week1, tv_week2, tv_week3, tv_week4, tv_week5, tv_week6, tv_week7;
        public TextView tv_text;
        public TextView tv_hint;
        public ImageView img;                //图标
    }
}
