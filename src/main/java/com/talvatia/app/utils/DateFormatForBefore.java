/*
 * Turns a past Date into a Chinese relative-time phrase such as "5分钟前", picking the unit by how
 * far the date lies before the current time. Each unit is derived by dividing the one below it, so
 * a month counts as 30 days and a year as 12 such months.
 */
package com.talvatia.app.utils;

import java.util.Date;

public class DateFormatForBefore {
    /**
     * Durations in milliseconds. ONE_WEEK is 7 × 86400000.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    public static String format(Date date) {
        // A date in the future gives a negative delta. It falls into the seconds branch, where the
        // clamp turns it into "1秒前".
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            // The clamp keeps the count at least 1, so a delta of 400 ms reads "1秒前", not "0秒前".
            return (seconds <= 0L ? 1L : seconds) + ONE_SECOND_AGO;
        }
        if (delta < 60L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0L ? 1L : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0L ? 1L : hours) + ONE_HOUR_AGO;
        }
        // Any delta from 24 up to 48 hours reads "昨天", whatever the calendar day is.
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0L ? 1L : days) + ONE_DAY_AGO;
        }
        // The months branch covers 30 days up to 48 weeks (336 days), so 45 days gives 45 / 30 =
        // 1, "1月前".
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0L ? 1L : months) + ONE_MONTH_AGO;
        } else {
            // Years come from whole 30-day months divided by 12. At 340 days that is 11 months and
            // 0 years, which the clamp shows as "1年前".
            long years = toYears(delta);
            return (years <= 0L ? 1L : years) + ONE_YEAR_AGO;
        }
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }
}
