/*
 * Formats times read by TimeUtils.parse relative to the current day, and measures the gap between
 * two times. Day checks format both dates as yyyyMMdd and compare the strings, so only the
 * calendar day counts, not 24-hour spans. Each method parses its input again; unreadable input
 * falls back to the raw text, an empty string, false or the unchanged value, depending on the
 * method.
 */
package com.talvatia.app.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间显示（今天/昨天）、倒计时和数字判断。时间串格式见 {@link TimeUtils}。
 */
public class DateUtil {

    /**
     * Output pattern for getLongStr and addMonth.
     */
    private static final String LONG = "yyyy-MM-dd HH:mm:ss";

    private static String fmt(Date d, String p) {
        // A new formatter per call keeps SimpleDateFormat's mutable state from being shared
        // between threads.
        return new SimpleDateFormat(p, Locale.CHINA).format(d);
    }

    /** 是否为今天之前 days 天的日期，无法解析时抛 ParseException */
    private static boolean isDaysAgo(String time, int days) throws ParseException {
        Date d = TimeUtils.parse(time);
        if (d == null) throw new ParseException(String.valueOf(time), 0);
        Calendar c = Calendar.getInstance();
        // Example: at 2 a.m. with days 1, c moves back to 2 a.m. yesterday, and a time of 23:59
        // yesterday still matches because only the day strings are compared.
        c.add(Calendar.DAY_OF_YEAR, -days);
        return fmt(d, "yyyyMMdd").equals(fmt(c.getTime(), "yyyyMMdd"));
    }

    /**
     * The upper-case checks throw ParseException on unreadable input; the lower-case ones return
     * false instead.
     */
    public static boolean IsToday(String day) throws ParseException {
        return isDaysAgo(day, 0);
    }

    public static boolean IsYesterday(String day) throws ParseException {
        return isDaysAgo(day, 1);
    }

    public static boolean isToday(String day) {
        try {
            return IsToday(day);
        } catch (ParseException e) {
            return false;
        }
    }

    /** 今天显示 HH:mm，昨天显示“昨天”，更早显示 MM-dd */
    public static String DayOrTime(String time) {
        Date d = TimeUtils.parse(time);
        // Unreadable input is shown as is, and null as an empty string.
        if (d == null) return time == null ? "" : time;
        if (isToday(time)) return fmt(d, "HH:mm");
        // Anything older than yesterday, or later than today, shows only month and day.
        return isYesterday(time) ? "昨天" : fmt(d, "MM-dd");
    }

    /** 今天显示 HH:mm，昨天显示“昨天 HH:mm”，更早显示 yyyy-MM-dd */
    public static String setTimeShow(String time) {
        Date d = TimeUtils.parse(time);
        // Unreadable input is shown as is, and null as an empty string.
        if (d == null) return time == null ? "" : time;
        if (isToday(time)) return fmt(d, "HH:mm");
        if (isYesterday(time)) return "昨天 " + fmt(d, "HH:mm");
        return fmt(d, "yyyy-MM-dd");
    }

    private static boolean isYesterday(String time) {
        try {
            return IsYesterday(time);
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getLongStr(Date date) {
        return fmt(date, LONG);
    }

    /**
     * Negative months go back; a month-end day is clamped to the last day of a shorter target
     * month; unreadable input comes back unchanged.
     */
    public static String addMonth(String time, int months) {
        Date d = TimeUtils.parse(time);
        if (d == null) return time;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, months);
        return fmt(c.getTime(), LONG);
    }

    /** true：time1 晚于 time2 */
    public static boolean timeCompare(String time1, String time2) {
        Date a = TimeUtils.parse(time1), b = TimeUtils.parse(time2);
        // False when either side cannot be parsed or the two times are equal.
        return a != null && b != null && a.after(b);
    }

    /** end 与 now 之差："X天X小时X分"；withDay 为 false 时天数折入小时 */
    public static String getDistanceTime(String end, String now, boolean withDay) {
        return distance(end, now, withDay, false);
    }

    /** 倒计时，带秒："X天X小时X分X秒" */
    public static String getDistanceNewTime(String end, String now, boolean withDay) {
        return distance(end, now, withDay, true);
    }

    /** 距开始还有多久，"天:时:分:秒"；已开始（或时间不可读）时为"" */
    public static String getDistanceNewTime1(String end, String now, boolean withDay) {
        Date a = TimeUtils.parse(end), b = TimeUtils.parse(now);
        if (a == null || b == null || !a.after(b)) return "";
        // Example: 90061 seconds gives 1:1:1:1, with no zero padding.
        long s = (a.getTime() - b.getTime()) / 1000;
        return s / 86400 + ":" + s % 86400 / 3600 + ":" + s % 3600 / 60 + ":" + s % 60;
    }

    private static String distance(String end, String now, boolean withDay, boolean withSec) {
        Date a = TimeUtils.parse(end), b = TimeUtils.parse(now);
        if (a == null || b == null) return "";
        // The gap is absolute, so the order of end and now does not matter.
        long s = Math.abs(a.getTime() - b.getTime()) / 1000;
        // Without days, hours absorb them: 90061 seconds gives 25小时1分 instead of 1天1小时1分.
        long day = withDay ? s / 86400 : 0;
        long hour = (s - day * 86400) / 3600;
        String r = (withDay ? day + "天" : "") + hour + "小时" + s % 3600 / 60 + "分";
        return withSec ? r + s % 60 + "秒" : r;
    }

    public static String formatDouble1(double d) {
        // DecimalFormat rounds half-even by default, so 2.25 becomes 2.2.
        return new DecimalFormat("0.0").format(d);
    }

    /** 整数或小数 */
    public static boolean isNumeric(String s) {
        // No sign, exponent or leading dot: -1, 1e3 and .5 fail, 0.5 passes.
        return s != null && s.matches("\\d+(\\.\\d+)?");
    }

    /** 非负整数 */
    public static boolean isNumer(String s) {
        // Digits only; an empty string fails.
        return s != null && s.matches("\\d+");
    }
}
