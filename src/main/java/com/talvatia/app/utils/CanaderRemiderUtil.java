/*
 * Works with the device calendar through the CalendarContract provider, adding one-hour events and
 * finding or removing them by exact title. Adding looks up a calendar, inserts the event, then
 * attaches an alert reminder to the new event id. Provider errors, including a denied permission,
 * surface as RuntimeException and are caught here.
 */
package com.talvatia.app.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历提醒：按标题添加、删除、查询事件。没有日历账户或没有日历权限时返回失败（-1 / false）。
 */
public class CanaderRemiderUtil {

    /**
     * One hour in milliseconds, the length of each added event.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static long calendarId(Context context) {
        // Takes the first calendar row the provider returns, whatever account it belongs to;
        // errors here reach the caller's catch.
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /** 在 begin 时刻添加一小时的事件并在开始时提醒，返回事件 id，失败返回 -1 */
    public static long addCalendarEvent(Context context, String title, String description, long begin) {
        try {
            long calId = calendarId(context);
            if (calId < 0) return -1;
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, begin);
            // Example: a begin of 9:00 gives an end of 10:00.
            event.put(CalendarContract.Events.DTEND, begin + HOUR);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider needs a time zone on inserted events; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) return -1;
            // The new event id is the last path segment of the returned URI.
            long eventId = ContentUris.parseId(uri);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Zero minutes makes the alert fire at the event start.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder insert result is not checked; the event id is returned either way.
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** 删除标题为 title 的事件，返回删除条数，失败返回 -1 */
    public static int deleteCalendarEvent(Context context, String title) {
        try {
            // Deletes every event whose title matches exactly, in any calendar.
            return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static boolean checkCanader(Context context, String title) {
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?",
                new String[]{title}, null)) {
            // True when at least one event has exactly this title.
            return c != null && c.getCount() > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
