// Stand-in for EaseUI (the Hyphenate chat UI kit, as customised by the app), which is not served: only the members the app calls.
package com.hyphenate.easeui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilElse {
    /** Millis of a "yyyy-MM-dd HH:mm:ss" date (or a "yyyy-MM-dd" date), 0 when it can't be read. */
    public static long getTime(String date) {
        if (date == null) return 0;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** "HH:mm" for a time today, "MM-dd" for another day this year, else "yyyy-MM-dd". */
    public static String DayOrTime(long millis) {
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String f = now.get(Calendar.YEAR) != then.get(Calendar.YEAR) ? "yyyy-MM-dd"
                : now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(f, Locale.US).format(new Date(millis));
    }
}
