/*
 * Small display helpers: the current month as text, trimming trailing zeros from decimal strings,
 * formatting to one or two decimals, HH:mm formatting of millisecond timestamps, and a five-step
 * cycle of circle drawables for family members. The int and string constants name the values 1 to
 * 5 that getFormatPoint and getFamilyColor compare against.
 */
package com.talvatia.app.utils;

import com.talvatia.app.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {
    public static final int ONE = 1,TWO = 2,THREE = 3,FOUR=4,FIVE=5;
    public static final String ONE_STRING = "1",TWO_STRING = "2",THREE_STRING = "3",FOUR_STRING = "4",FIVE_STRING = "5";
    /**
     * 获取当前月份
     * @return
     */
    public static String getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to give "1" for January through "12" for
        // December.
        int month = cal.get(Calendar.MONTH)+1;
        return ""+month;
    }

    /**
     * 去掉结尾多余的0
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s) {
        // Zeros are trimmed only when a "." appears after the first character, so whole numbers
        // such as "100" keep their zeros. "1.500" becomes "1.5" and "2.0" becomes "2" once the
        // dangling dot is removed.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }


    /**
     * @param num ，number为你的输入信息
     * @param ind 保留几位小数点
     * @return
     */
    public static String getFormatPoint(String num,int ind) {
        DecimalFormat df = null;
        if(ind==ONE)
            df = new DecimalFormat("0.0");
        if(ind==TWO)
            df = new DecimalFormat("0.00");
        // num is parsed exactly by BigDecimal and then rounded by DecimalFormat, so "3.456" with
        // ind 2 gives "3.46". Non-numeric input throws NumberFormatException.
        return df.format(new BigDecimal(num));
    }

    /**
     * 将时间戳格式化为HH:mm
     * @param time
     * @return time
     */
    public static String DayOrTimeElse(long time){
        String where="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // time is read as milliseconds since the epoch and shown in the device's default time
            // zone.
            Date d=new Date(time);
            where=sdf.format(d);
        }catch (Exception e){
            e.printStackTrace();
        }
        return where;
    }

    /**
     * 家庭成员颜色循环
     * @param position
     * @return color
     */
    public static int getFamilyColor(int position){
        // This is position % 5, so drawables repeat every five members: 7 gives 2 (green) and 5
        // gives 0 (orange). A negative position leaves a negative remainder and falls through to
        // yellow.
        int index = position - 5 * (position / 5);
        if(index == ONE)
            return R.drawable.circle_yellow;
        if(index == TWO)
            return R.drawable.circle_green;
        if(index == THREE)
            return R.drawable.circle_pink;
        if(index == FOUR)
            return R.drawable.circle_blue;
        if(index == 0)
            return R.drawable.circle_orange;
        return R.drawable.circle_yellow;
    }
}
