/*
 * Dialog-style activity that builds one picker into selectLayout based on the integer "type"
 * extra, and returns the picked value to the caller through setResult. onCreate wires views and
 * listeners, reads currentValue and monitorEntity from the intent, then showSelectType chooses the
 * picker. Types 1, 3 and 99 get a date picker, type 2 a 24-hour time picker, and any other type an
 * integer wheel, optionally followed by a decimal wheel. The ok handler switches on the same
 * shared type field to read back whichever picker was built, while the close icon returns
 * RESULT_CANCELED.
 */
package com.talvatia.app.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvatia.app.R;
import com.talvatia.app.bean.monitor.MonitorEntity;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.Arrays;
import java.util.Calendar;

/**
 *  type 取1 为日期选择框（返回年月日文字） 取 2 为时间选择框（选择的到小时和分钟）
 *  取3 为日期选择框（返回年、月、日） 取99 为日期选择框（返回 yyyy-MM-dd） 其余为数值选择框
 */

public class Cl_HealthMonitorTimeSelectDialog extends Activity {
    private Button okBtn;
    private ImageView closeImg;
    private LinearLayout selectLayout;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private NumberPicker numberPicker;
    private String currentValue;
    /**
     * Set once in showSelectType and read again by the ok handler, so both switch over the same
     * value; it stays 0 until showSelectType runs.
     */
    private int type = 0;
    private MonitorEntity monitorEntity;
    /**
     * Stays null when setDecWheelView skips the decimal part for excluded codes and types, so the
     * uses below guard it before reading.
     */
    private NumberPicker decimalPicker;//小数位
    /**
     * Two-digit labels used by the decimal wheel when the integer part is 0 for codes 10147,
     * 10148, 10149 and 10151; wheel value i shows label i+1.
     */
    private String[] xiaoshuArr = new String[99];//小数位数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_monitor_input_dialog);
        initViews();
        // The labels must exist before setDecWheelView can hand them to the decimal wheel;
        // setEvent only registers listeners, so it may run before any picker exists.
        showXiaoshuArr();
        setEvent();
        // Both extras must be read before showSelectType, because setDecWheelView uses
        // monitorEntity for ranges and currentValue for the starting position.
        currentValue = this.getIntent().getStringExtra("currentValue");
        monitorEntity = (MonitorEntity) getIntent().getSerializableExtra("monitorEntity");
        showSelectType();
    }

    /**
     * Index i gets i+1, zero-padded below 10: index 0 gives "01", index 8 gives "09", index 9
     * gives "10", index 98 gives "99".
     */
    private void showXiaoshuArr() {
        for (int i = 0; i < xiaoshuArr.length; i++) {
            if (i + 1 < 10) {
                xiaoshuArr[i] = "0" + (i + 1);
            } else {
                xiaoshuArr[i] = String.valueOf(i + 1);
            }
        }
    }

    private void showSelectType() {
        // A missing extra defaults to 0, which falls through to the number wheel branch.
        type = this.getIntent().getIntExtra("type", 0);
        String date = this.getIntent().getStringExtra("date");
        Log.w("qjq", "type=" + type);
        switch (type) {
            case 1://日期选择
                setDatePicker();
                break;
            case 2:

                setTimePicker();
                break;
            case 3:
                // Only type 3 preselects a date from the "date" extra and sets no minimum date;
                // types 1 and 99 use the overload that needs minCalendar.
                setDatePicker(date);
                break;
            case 99://日期选择
                setDatePicker();
                break;
            default:
                setDecWheelView();
        }
    }

    private void initViews() {
        okBtn = (Button) findViewById(R.id.okBtn);
        closeImg = (ImageView) findViewById(R.id.closeImg);
        selectLayout = (LinearLayout) findViewById(R.id.selectLayout);
    }

    private void setEvent() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case reads only the picker that showSelectType created for this type; the
                // other picker fields are still null here.
                switch (type) {
                    case 1://日期选择框
                        // DatePicker months are 0-based, hence +1; month index 2 with day 5
                        // becomes "03月05日".
                        String date1 = datePicker.getYear() + "年" + getTwoNumber(datePicker.getMonth() + 1) + "月" + getTwoNumber(datePicker.getDayOfMonth()) + "日";
                        setResult(RESULT_OK, new Intent().putExtra("value", date1));
                        break;
                    case 2:
                        // Hour 9 and minute 5 become "09:05".
                        String time = getTwoNumber(timePicker.getCurrentHour()) + ":" + getTwoNumber(timePicker.getCurrentMinute());
                        setResult(RESULT_OK, new Intent().putExtra("value", time));
                        break;
                    // Returns separate integer extras, with the month converted to 1-based,
                    // instead of one formatted string.
                    case 3:
                        Intent intent = new Intent();
                        intent.putExtra("year", datePicker.getYear());
                        intent.putExtra("month", datePicker.getMonth() + 1);
                        intent.putExtra("day", datePicker.getDayOfMonth());
                        setResult(RESULT_OK, intent);
                        break;
                    case 99://日期选择
                        // Same fields as type 1, joined with "-" into yyyy-MM-dd.
                        String date = datePicker.getYear() + "-" + getTwoNumber(datePicker.getMonth() + 1) + "-" + getTwoNumber(datePicker.getDayOfMonth());
                        setResult(RESULT_OK, new Intent().putExtra("value", date));

                        break;
                    default:
                        String value = numberPicker.getValue() + "";//整数数值
                        // For the four codes with two-digit labels, an integer part of 0 means
                        // decimalPicker's value is an index into xiaoshuArr, so it is mapped back
                        // to its label: index 4 gives "0.05". In every other case the raw digit
                        // 0–9 is appended, so 36 and 7 give "36.7".
                        if (numberPicker.getValue() == 0 && (monitorEntity.getDicCode().equals("10147") || monitorEntity.getDicCode().equals("10148") || monitorEntity.getDicCode().equals("10149") || monitorEntity.getDicCode().equals("10151")) && value.equals("0")) {
                            if (decimalPicker != null) {//当选择上一个控件为0
                                value = value + "." + xiaoshuArr[decimalPicker.getValue()];
                            }
                        } else {
                            if (decimalPicker != null) {
                                value = value + "." + decimalPicker.getValue();
                            }
                        }
                        // For every code except 10767 and 10766, a value equal to zero, such as
                        // "0" or "0.0", shows a toast and returns before finish, so the dialog
                        // stays open.
                        if (!monitorEntity.getDicCode().equals("10767") && !monitorEntity.getDicCode().equals("10766")) {//部分项目选择的值不能为0
                            if (value.contains(".")) {
                                if (Double.parseDouble(value) == 0) {
                                    ToastUtils.popUpToast(R.string.value_not_0);
                                    return;
                                }
                            } else {
                                if (Integer.parseInt(value) == 0) {
                                    ToastUtils.popUpToast(R.string.value_not_0);
                                    return;
                                }
                            }
                        }

                        setResult(RESULT_OK, new Intent().putExtra("value", value));
                }
                // Reached by every branch except the zero rejection, which returns early.
                finish();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Explicit cancel so the caller can tell the close icon apart from ok.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Used for types 1 and 99: the range runs from the minCalendar extra up to now, and the extra
     * must be present because its time is read without a check.
     */
    private void setDatePicker() {
        datePicker = new DatePicker(this);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        datePicker.setCalendarViewShown(false);
        // Blocking descendant focus keeps the inner fields from taking focus, so values change by
        // scrolling only.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar maxCalendar = Calendar.getInstance();
        Calendar minCalendar = (Calendar) this.getIntent().getSerializableExtra("minCalendar");
        datePicker.setMaxDate(maxCalendar.getTime().getTime());
        datePicker.setMinDate(minCalendar.getTime().getTime());
        selectLayout.addView(datePicker);
    }

    /**
     * Used for type 3: a date of the form year-month-day is split on "-", and the month is turned
     * 0-based for init. An empty or null date starts on the first day of 1990. A malformed string
     * throws here, because nothing catches it.
     */
    private void setDatePicker(String date) {
        datePicker = new DatePicker(this);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar maxCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            String[] datas = date.split("-");
            int year = Integer.parseInt(datas[0]);
            int month = Integer.parseInt(datas[1]) - 1;
            int day = Integer.parseInt(datas[2]);
            datePicker.init(year, month, day, null);
        } else {
            datePicker.init(1990, 0, 1, null);
        }
        // The maximum is the current moment, so future dates cannot be picked.
        datePicker.setMaxDate(maxCalendar.getTime().getTime());
        selectLayout.addView(datePicker);
    }

    private void setTimePicker() {
        timePicker = new TimePicker(this);
        timePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timePicker.setIs24HourView(true);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        selectLayout.addView(timePicker);
        Calendar calendar = Calendar.getInstance();
        // Starts at the current hour and minute in 24-hour form.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

    }

    /**
     * Builds the integer wheel with a range and default chosen by dicCode, and for some codes also
     * by type. It then adds an optional "·" separator with a 0–9 decimal wheel, then a unit label,
     * and finally positions both wheels from currentValue. A code that matches no branch leaves
     * the range unset here.
     */
    private void setDecWheelView() {
        numberPicker = new NumberPicker(this);
        numberPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        numberPicker.setPadding(0, 0, 10, 0);


        // Codes are compared as exact strings; the first matching branch wins.
        if (monitorEntity.getDicCode().equals("10003")) {
            numberPicker.setMaxValue(150);
            numberPicker.setMinValue(25);
            numberPicker.setValue(65);
        } else if (monitorEntity.getDicCode().equals("10004")) {

            if (type == 5) {//体重
                numberPicker.setMaxValue(150);
                numberPicker.setMinValue(25);
                numberPicker.setValue(65);
            } else if (type == 102) {//身高
                numberPicker.setMaxValue(250);
                numberPicker.setMinValue(50);
                numberPicker.setValue(170);
            }
        } else if (monitorEntity.getDicCode().equals("10010")) {
            numberPicker.setMaxValue(150);
            numberPicker.setMinValue(50);
            numberPicker.setValue(80);
        } else if (monitorEntity.getDicCode().equals("10013")) {
            numberPicker.setMaxValue(200);
            numberPicker.setMinValue(0);
            numberPicker.setValue(72);
        } else if (monitorEntity.getDicCode().equals("10244")) {
            numberPicker.setMaxValue(200);
            numberPicker.setMinValue(0);
            numberPicker.setValue(72);
        } else if (monitorEntity.getDicCode().equals("10002")) {
            numberPicker.setMaxValue(50);
            numberPicker.setMinValue(20);
            numberPicker.setValue(37);
        } else if (monitorEntity.getDicCode().equals("10018,10023")) {
            if (type == 10) {
                numberPicker.setMaxValue(150);
                numberPicker.setMinValue(40);
                numberPicker.setValue(70);
            } else if (type == 107) {
                numberPicker.setMaxValue(300);
                numberPicker.setMinValue(60);
                numberPicker.setValue(110);
            }

        } else if (monitorEntity.getDicCode().equals("10144,10145,10142")) {
            numberPicker.setMaxValue(30);
            numberPicker.setMinValue(2);
            numberPicker.setValue(5);
        } else if (monitorEntity.getDicCode().equals("10147")) {
            numberPicker.setMaxValue(20);
            numberPicker.setMinValue(0);
            numberPicker.setValue(2);
        } else if (monitorEntity.getDicCode().equals("10148")) {
            numberPicker.setMaxValue(50);
            numberPicker.setMinValue(0);
            numberPicker.setValue(3);
        } else if (monitorEntity.getDicCode().equals("10149")) {
            numberPicker.setMaxValue(20);
            numberPicker.setMinValue(0);
            numberPicker.setValue(3);
        } else if (monitorEntity.getDicCode().equals("10151")) {
            numberPicker.setMaxValue(50);
            numberPicker.setMinValue(0);
            numberPicker.setValue(4);
        } else if (monitorEntity.getDicCode().equals("10769")) {
            numberPicker.setMaxValue(200);
            numberPicker.setMinValue(1);
            numberPicker.setValue(10);
        } else if (monitorEntity.getDicCode().equals("10767")) {
            if (type == 114) {
                numberPicker.setMaxValue(100);
                numberPicker.setMinValue(0);
                numberPicker.setValue(10);
            } else {
                numberPicker.setMaxValue(50);
                numberPicker.setMinValue(0);
                numberPicker.setValue(5);
            }
        } else if (monitorEntity.getDicCode().equals("10766")) {
            numberPicker.setMaxValue(50);
            numberPicker.setMinValue(0);
            numberPicker.setValue(5);
        } else if (monitorEntity.getDicCode().equals("10770")) {
            numberPicker.setMaxValue(200);
            numberPicker.setMinValue(10);
            numberPicker.setValue(30);
        } else if (monitorEntity.getDicCode().equals("11141")) {
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(50);
            numberPicker.setValue(50);
        }

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        selectLayout.addView(numberPicker);
        // Whenever the integer wheel moves, the decimal wheel is re-ranged. At the integer maximum
        // it is pinned to 0, so a max of 150 only allows 150.0. For the four special codes at
        // integer 0 it switches to the 99 two-digit labels, and otherwise it goes back to plain
        // 0–9.
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                if (decimalPicker != null)
                    if (Cl_HealthMonitorTimeSelectDialog.this.numberPicker.getMaxValue() == numberPicker.getValue()) {//若整数值等于最大值，小数位控制最大值设置为零
                        decimalPicker.setMinValue(0);
                        decimalPicker.setMaxValue(0);
                        decimalPicker.setDisplayedValues(null);

                    } else if (numberPicker.getValue() == 0 && (monitorEntity.getDicCode().equals("10147") || monitorEntity.getDicCode().equals("10148") || monitorEntity.getDicCode().equals("10149") || monitorEntity.getDicCode().equals("10151"))) {
                        decimalPicker.setMinValue(0);
                        decimalPicker.setMaxValue(xiaoshuArr.length - 1);
                        decimalPicker.setDisplayedValues(xiaoshuArr);
                    } else {
                        decimalPicker.setMinValue(0);
                        decimalPicker.setMaxValue(9);
                        decimalPicker.setDisplayedValues(null);
                    }
            }
        });
        // The separator and decimal wheel are added only outside this exclusion list of codes and
        // types; when they are skipped, results are whole numbers.
        if (!(monitorEntity.getDicCode().equals("10013") || monitorEntity.getDicCode().equals("10766") || monitorEntity.getDicCode().equals("10018,10023") || type == 102 || type == 116 || type == 113 || monitorEntity.getDicCode().equals("11141"))) {
            TextView txt = new TextView(this);
            txt.setText("·");
            txt.setTextSize(30);
            selectLayout.addView(txt);

            decimalPicker = new NumberPicker(this);
            decimalPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decimalPicker.setPadding(10, 0, 0, 0);
            decimalPicker.setMinValue(0);
            decimalPicker.setMaxValue(9);
            decimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            selectLayout.addView(decimalPicker);
        }
        // Fixed unit text for three codes, otherwise the entity's own unit; for 10004 with a type
        // other than 5 or 102 the label stays empty.
        TextView unitTxt = new TextView(this);
        if (monitorEntity.getDicCode().equals("10004")) {
            if (type == 5) {
                unitTxt.setText("Kg");
            } else if (type == 102) {
                unitTxt.setText("cm");
            }
        } else if (monitorEntity.getDicCode().equals("10769")) {
            unitTxt.setText("克");
        } else if (monitorEntity.getDicCode().equals("10770")) {
            unitTxt.setText("分钟");
        } else
            unitTxt.setText(monitorEntity.getUnit());
        unitTxt.setTextSize(15);
        selectLayout.addView(unitTxt);
        // Restores currentValue for the four special codes. An integer part of 0 means the decimal
        // was stored as a two-digit label, so it is looked up in xiaoshuArr: "0.05" gives index 4.
        // Otherwise the digit is used directly. Parse errors are caught and leave the defaults in
        // place.
        if (monitorEntity.getDicCode().equals("10147") || monitorEntity.getDicCode().equals("10148") || monitorEntity.getDicCode().equals("10149") || monitorEntity.getDicCode().equals("10151"))
            try {//若初值
                if (currentValue != null && !currentValue.equals("")) {
                    if (currentValue.contains(".")) {
                        String[] data = currentValue.split("\\.");
                        numberPicker.setValue(Integer.parseInt(data[0]));
                        if (Integer.parseInt(data[0]) == 0) {
                            decimalPicker.setMinValue(0);
                            decimalPicker.setMaxValue(xiaoshuArr.length - 1);
                            decimalPicker.setDisplayedValues(xiaoshuArr);
                            if (decimalPicker != null)
                                decimalPicker.setValue(Arrays.asList(xiaoshuArr).indexOf(data[1]));
                        } else if (decimalPicker != null)
                            decimalPicker.setValue(Integer.parseInt(data[1]));
                    } else {
                        numberPicker.setValue(Integer.parseInt(currentValue));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        else {

            // For other codes "36.7" sets 36 and 7, and a value without "." sets only the integer
            // wheel; malformed numbers are caught and leave the defaults.
            try {//若初值
                if (currentValue != null && !currentValue.equals("")) {
                    if (currentValue.contains(".")) {
                        String[] data = currentValue.split("\\.");
                        numberPicker.setValue(Integer.parseInt(data[0]));
                        if (decimalPicker != null)
                            decimalPicker.setValue(Integer.parseInt(data[1]));
                    } else {
                        numberPicker.setValue(Integer.parseInt(currentValue));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setValue does not fire the change listener, so the max-integer rule has to be reapplied
        // here for the restored or default value.
        if (decimalPicker != null && numberPicker.getMaxValue() == numberPicker.getValue()) {//若整数值等于最大值，小数位控制最大值设置为零
            decimalPicker.setMinValue(0);
            decimalPicker.setMaxValue(0);
            decimalPicker.setDisplayedValues(null);
        }
    }

    /*
    * 如果数字小于10 为数字改为两位 前面添加 “0”
    * */
    private String getTwoNumber(int i) {
        if (i < 10)
            return "0" + i;
        else return "" + i;
    }

    @Override
    public void finish() {
        super.finish();
        // Both ok and close call finish, so this override removes the exit animation on every
        // result path.
        overridePendingTransition(0, 0);//去除界面切换动画
    }
}
