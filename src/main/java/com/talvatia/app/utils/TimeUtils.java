/*
 * Parses date strings from the server or the UI with one shared routine and rewrites them into
 * fixed display or request patterns. parse tries a list of patterns in order and accepts the first
 * one that consumes the whole trimmed string. Each String-taking formatter runs parse and falls
 * back to the input, or to "" for null, while the comparisons and weekday lookups treat an
 * unparsable input as having no result. The Date and Calendar overloads format directly with the
 * China locale.
 */
package com.talvatia.app.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化/解析工具。服务器时间形如 "2017-05-01T12:30:00"，
 * 入参字符串先按常见格式解析，解析失败时格式化方法返回原串（null 返回 ""）。
 */
public class TimeUtils {

    /**
     * Input patterns, tried in this order. Because a match must consume the whole string,
     * "yyyy-MM-dd" cannot accept "2020-03-04 08:15": it stops at the space, and a date-time
     * pattern accepts the string instead. A bare "HH:mm" yields that time on 1 January 1970.
     */
    private static final String[] IN = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日", "yyyy.MM.dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd",
            "yyyyMMddHHmmss", "yyyyMMdd", "yyyy-MM", "HH:mm"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static String fmt(Date d, String p) {
        // Builds a new formatter on each call, because SimpleDateFormat instances are not
        // thread-safe and must not be shared.
        return new SimpleDateFormat(p, Locale.CHINA).format(d);
    }

    /** 依次尝试常见格式，必须整串匹配；失败返回 null */
    static Date parse(String s) {
        if (s == null) return null;
        // Replacing 'T' lets ISO-style server times match the space-separated patterns:
        // "2020-03-04T08:15:00" becomes "2020-03-04 08:15:00".
        s = s.trim().replace('T', ' ');
        // Cuts off fractional seconds. A dot at index 11 or later, in a string that has a colon,
        // is dropped along with everything after it, so "2020-03-04 08:15:00.0" becomes
        // "2020-03-04 08:15:00"; the dots in "yyyy.MM.dd" sit before index 11 and are kept.
        int dot = s.indexOf('.', 11);
        if (dot > 0 && s.indexOf(':') > 0) s = s.substring(0, dot);
        for (String p : IN) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
            // Non-lenient, so out-of-range fields such as month 13 fail instead of rolling over
            // into the next year.
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            // A non-null Date is not enough on its own: the parse position must also reach the
            // end, otherwise trailing text would be silently ignored.
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    private static String fmt(String s, String p) {
        Date d = parse(s);
        // Null input gives "" and unparsable input comes back unchanged, so callers always get a
        // displayable string.
        return d != null ? fmt(d, p) : (s == null ? "" : s);
    }

    private static String week(String s, String prefix) {
        Date d = parse(s);
        if (d == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return prefix + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String DDHHMM(String s) { return fmt(s, "dd日 HH:mm"); }
    public static String DateYYYYMMDD(Calendar c) { return fmt(c.getTime(), "yyyyMMdd"); }

    /** true: currentTime 晚于 finishTime（已过期） */
    public static boolean compareTime(String currentTime, String finishTime) {
        Date a = parse(currentTime), b = parse(finishTime);
        // Returns false when either side cannot be parsed, so an unreadable finish time never
        // counts as expired.
        return a != null && b != null && a.after(b);
    }

    /** 1: d1 晚于 d2；-1: 早于；0: 相同或无法解析 */
    public static int compare_date(String d1, String d2) {
        Date a = parse(d1), b = parse(d2);
        // Unparsable input reports 0, the same result as equal dates, so callers cannot tell the
        // two cases apart.
        if (a == null || b == null) return 0;
        return Integer.signum(a.compareTo(b));
    }

    public static String formatDateDD1(String s) { return fmt(s, "dd"); }
    public static String formatDateDDHHMM(String s) { return fmt(s, "dd日 HH:mm"); }
    public static String formatDateDeleteT(String s) { return fmt(s, "yyyy-MM-dd HH:mm"); }
    public static String formatDateHH(Date d) { return fmt(d, "HH"); }
    public static String formatDateHHMM(Date d) { return fmt(d, "HH:mm"); }
    public static String formatDateHHMM(String s) { return fmt(s, "HH:mm"); }
    public static String formatDateHHMM2(Date d) { return fmt(d, "HHmm"); }
    public static String formatDateMM(String s) { return fmt(s, "MM月"); }
    public static String formatDateMM1(String s) { return fmt(s, "MM"); }
    public static String formatDateMMDD(String s) { return fmt(s, "MM月dd日"); }
    /** 显示日期转请求日期 yyyy-MM-dd */
    public static String formatDateMMDD1(String s) { return fmt(s, "yyyy-MM-dd"); }
    public static String formatDateMMDD24(String s) { return fmt(s, "yyyyMMdd"); }
    public static String formatDateMMDDHHMM23(String s) { return fmt(s, "MM月dd日 HH:mm"); }
    public static String formatDateMM_dd(String s) { return fmt(s, "MM-dd"); }
    public static String formatDateMMdd(String s) { return fmt(s, "yyyy年MM月dd日"); }
    public static String formatDateMMdd1(String s) { return fmt(s, "yyyy-MM-dd"); }
    /** 日期选择框的初始时间，须能被 parseToDateYYYYMMDDHHMM 解析 */
    public static String formatDateMMdd2(String s) { return fmt(s, "yyyy-MM-dd HH:mm"); }
    public static String formatDateMonitorRequestendTime(Date d) { return fmt(d, "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD(Date d) { return fmt(d, "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD(Calendar c) { return fmt(c.getTime(), "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD(String s) { return fmt(s, "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD2(Date d) { return fmt(d, "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD25(String s) { return fmt(s, "yyyy年MM月dd日"); }
    public static String formatDateYYYYMMDD3(Date d) { return fmt(d, "yyyy-MM-dd"); }
    /** 年-月-日-时:分，调用方按 "-" 拆分 */
    public static String formatDateYYYYMMDD4(String s) { return fmt(s, "yyyy-MM-dd-HH:mm"); }
    public static String formatDateYYYYMMDD5(String s) { return fmt(s, "yyyy-MM-dd"); }
    public static String formatDateYYYYMMDD6(Date d) { return fmt(d, "yyyy年MM月dd日"); }
    public static String formatDateYYYYMMDD6(String s) { return fmt(s, "yyyy年MM月dd日"); }
    public static String formatDateYYYYMMDD7(String s) { return fmt(s, "yyyy年MM月dd日"); }
    public static String formatDateYYYYMMDD8(Date d) { return fmt(d, "yyyy-MM-dd HH:mm:ss"); }
    public static String formatDateYYYYMMDDHHMM(Date d) { return fmt(d, "yyyy-MM-dd HH:mm"); }
    public static String formatDateYYYYMMDDHHMM(String s) { return fmt(s, "yyyy-MM-dd HH:mm"); }
    public static String formatDateYYYYMMDDHHMM1(String s) { return fmt(s, "yyyy年MM月dd日 HH:mm"); }
    public static String formatDateYYYYMMDDHHMM11(String s) { return fmt(s, "yyyy.MM.dd"); }
    public static String formatDateYYYYMMDDHHMMSS(String s) { return fmt(s, "yyyy-MM-dd HH:mm:ss"); }
    public static String formatDateYYYY_MM(String s) { return fmt(s, "yyyy-MM-dd HH:mm"); }
    public static String formatDateYYYY_MM1(String s) { return fmt(s, "yyyy-MM-dd HH:mm"); }
    public static String formatDateYYYY_MM_DD(String s) { return fmt(s, "yyyy-MM-dd"); }
    public static String formatDateYYYY_MM_dd(String s) { return fmt(s, "yyyy-MM-dd"); }
    public static String formatDateyy1(String s) { return fmt(s, "yyyy"); }
    public static String formatDateyyyy_MM_dd(String s) { return fmt(s, "yyyy-MM-dd"); }

    /** 秒数 → HH:mm:ss */
    public static String getHHMMSSTime(int seconds) {
        // Integer division splits the seconds: 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes
        // and 5 seconds, so "01:02:05"; hours above 99 simply print with more digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 分钟数 → HH:mm */
    public static String getHHMMSSTimeTwo(int minutes) {
        // Example: 125 minutes gives "02:05".
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    public static String getHHmmss() { return fmt(new Date(), "HHmmss"); }

    /** 当前时间加 minutes 分钟后的毫秒值 */
    public static long getTimeELse(String date, String time, int minutes) {
        // The multiplication is done in long (60000L), so a large minute count such as 60000 does
        // not overflow int before it is added to the current time.
        return System.currentTimeMillis() + minutes * 60000L;
    }

    public static String getTimeNow() { return fmt(new Date(), "yyyy-MM-dd HH:mm"); }
    public static String getToDayFormatDate(Date d) { return fmt(d, "yyyy-MM-dd HH:mm"); }

    public static String getTomorrowDay() {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, for example from 31 December to 1
        // January of the next year.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return fmt(c.getTime(), "yyyy年MM月dd日");
    }

    public static String getYYYMMddShow(Date d) { return fmt(d, "yyyyMMdd"); }
    /** "HH:mm" → "HHmm"，与 formatDateHHMM2 比较 */
    public static String parseDateHHMM(String s) { return fmt(s, "HHmm"); }
    /**
     * All parseDate and parseToDate variants share one routine, so each of them accepts any
     * pattern in IN and returns null on failure, whatever pattern its name mentions.
     */
    public static Date parseDateYYYYMMDD(String s) { return parse(s); }
    public static Date parseDateYYYYMMDD2(String s) { return parse(s); }
    /** 显示日期 → "yyyyMMdd"，调用方按数字比较 */
    public static String parseDateYYYYMMDD6(String s) { return fmt(s, "yyyyMMdd"); }
    public static Date parseDateYYYYMMDDHHMM(String s) { return parse(s); }
    public static Date parseDateYYYYMMDDHHMMSS(String s) { return parse(s); }
    public static Date parseToDateYYYYMMDDHHMM(String s) { return parse(s); }
    public static String showWeek(String s) { return week(s, "星期"); }
    public static String showWeek4(String s) { return week(s, "周"); }
}
