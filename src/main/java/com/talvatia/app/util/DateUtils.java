package com.talvatia.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 健康监测（旧版）的日期格式
 */
public class DateUtils {

    private static String f(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 页面显示的日期：yyyy年MM月dd日 */
    public static String formatDate(Date date) {
        return f("yyyy年MM月dd日", date);
    }

    /** 请求用的日期：yyyy-MM-dd */
    public static String formatDate(Calendar calendar) {
        return f("yyyy-MM-dd", calendar.getTime());
    }

    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static String formatTime(Date date) {
        return f("HH:mm", date);
    }

    public static String formatDateNumber(Date date) {
        return f("yyyyMMdd", date);
    }

    public static String formatDayLabel(Calendar calendar) {
        return f("MM-dd", calendar.getTime());
    }

    public static String getCurrentYearMonth() {
        return f("yyyyMM", new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss"取"MM-dd"作图表横轴 */
    public static String formatMeasureTime(String measureTime) {
        return measureTime != null && measureTime.length() >= 10 ? measureTime.substring(5, 10) : measureTime;
    }

    /** "yyyy-MM-dd HH:mm:ss"或"yyyy-MM-ddTHH:mm:ss"变为"yyyy-MM-dd-HH:mm:ss" */
    public static String toDashedDateTime(String time) {
        return time.trim().replace('T', ' ').replaceFirst(" ", "-");
    }

    /** 上传用"yyyy-MM-dd HH:mm:ss" */
    public static String toUploadTime(String time) {
        return time == null ? "" : time.trim().replace('T', ' ');
    }
}
