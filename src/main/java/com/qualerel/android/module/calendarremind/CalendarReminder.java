/*
 * Adds, finds and removes alert events in the device calendar through the Calendar content
 * provider. Adding finds a calendar id, creating a local calendar when none exists, then inserts
 * the event and a reminder row for it. Finding and removing both scan every event row and match on
 * title plus start and end times. Zero acts as a wildcard, on the stored side when finding and on
 * the info side when removing. The permission listeners in this package call these methods and
 * read context and permissions.
 */
package com.qualerel.android.module.calendarremind;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * 日历提醒管理类
 */
public class CalendarReminder {
    /**
     * Content URIs for calendars, events and reminders; every query, insert and delete goes
     * through the context's ContentResolver against one of these.
     */
    private Uri calendarUri;
    private Uri eventUri;
    private Uri reminderUri;
    /**
     * Package-visible for the permission listeners, which cast it to Activity to show the settings
     * dialog.
     */
    Context context;
    /**
     * The listeners compare the grant result count against this array's length.
     */
    String[] permissions;

    /**
     * Outcome codes, each carrying a fixed int from 0 to 4 in status.
     */
    public enum Status {
        SUCCESS(0),
        FAIL(1),
        HAS_REMIND(2),//已经提醒过了
        ERR_PERMISSION(3),
        NO_REMIND(4);

        public int status;

        private Status(int status) {
            this.status = status;
        }
    }

    public interface ReminderListener {
        void onResult(Status status);
    }

    /**
     * Times are milliseconds since the epoch, as the Calendar provider expects; remindMillis is
     * how long before the start the alert fires, later truncated to whole minutes.
     */
    public static class ReminderInfo {
        public long startTime;
        public long endTime;
        public long remindMillis;
        public String title;
        public String description;
        public String location;
    }

    /**
     * Returns the first existing calendar id, or the id of a newly created one; -1 only when both
     * steps fail.
     */
    private long getCalendarId() {
        long calId = queryCalendarId();
        if (calId == -1) {
            calId = createCalendar();
        }
        return calId;
    }

    /**
     * Takes the _ID of the first calendar row returned, whatever its account; -1 when the cursor
     * is null or empty.
     */
    private long queryCalendarId() {
        long calId = -1;
        Cursor query = context.getContentResolver().query(calendarUri, null, null, null, null);
        if (query != null) {
            if (query.getCount() > 0) {
                query.moveToFirst();
                int idCol = query.getColumnIndex(CalendarContract.Calendars._ID);
                calId = query.getInt(idCol);
            }
            query.close();
        }
        return calId;
    }

    /**
     * Inserts a visible, syncing local calendar owned by a fixed account in the default time zone,
     * returning its row id or -1 if the insert returns null.
     */
    private long createCalendar() {
        final String CALENDAR_TIMEZONE = TimeZone.getDefault().getID();
        // 新建一个 Calendar 账户
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "tc_calendar_remind");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "reminder@example.com");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example.reminder");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "calendar.example");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, CALENDAR_TIMEZONE);
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "reminder@example.com");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);


        Uri calendarUri = this.calendarUri;
        // The provider accepts calendar inserts only from a sync adapter, so the URI marks the
        // caller as one and names the same account and type as the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "reminder@example.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example.reminder")
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    final long addEvent(ReminderInfo info) {
        long calId = -1;
        // The id lookup comes last in the condition, so an empty title or description returns -1
        // before any calendar is queried or created.
        if (TextUtils.isEmpty(info.title) || TextUtils.isEmpty(info.description) || (calId = getCalendarId()) < 0) {
            return -1;
        }

        long eventId = -1;
        try {
            final String CALENDAR_TIMEZONE = TimeZone.getDefault().getID();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.DTSTART, info.startTime);
            event.put(CalendarContract.Events.DTEND, info.endTime);
            event.put(CalendarContract.Events.TITLE, info.title);
            if (!TextUtils.isEmpty(info.location)) {
                event.put(CalendarContract.Events.EVENT_LOCATION, info.location);
            }
            event.put(CalendarContract.Events.DESCRIPTION, info.description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, CALENDAR_TIMEZONE);

            Uri newEvent = context.getContentResolver().insert(eventUri, event);

            // A null insert result makes parseId throw, and the catch leaves the -1 return in
            // place.
            eventId = ContentUris.parseId(newEvent);
            // An id of 0 or a failed reminder insert also yields -1, so callers see one failure
            // value for every case.
            if (eventId == 0 || !addAlarm(eventId, info.remindMillis)) {
                eventId = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventId;
    }

    /**
     * Scans every event row and returns true if any has the same title and, for both start and
     * end, a stored value of 0 or one equal to info's; a stored event with DTSTART 0 and DTEND
     * 5000 matches info with any start and end 5000.
     */
    public boolean hasReminder(ReminderInfo info) {
        if (info == null) {
            return false;
        }

        boolean result = false;
        Cursor query = context.getContentResolver().query(eventUri, null, null, null, null);
        int id = -1;
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            while (!query.isAfterLast()) {
                final String title = query.getString(query.getColumnIndex(CalendarContract.Events.TITLE));
                final long startTime = query.getLong(query.getColumnIndex(CalendarContract.Events.DTSTART));
                final long endTime = query.getLong(query.getColumnIndex(CalendarContract.Events.DTEND));

                if (TextUtils.equals(info.title, title) &&
                        (startTime == 0 || (startTime > 0 && info.startTime == startTime)) &&
                        (endTime == 0 || (endTime > 0 && info.endTime == endTime))) {
                    int idCol = query.getColumnIndex(CalendarContract.Events._ID);
                    id = query.getInt(idCol);
                }
                query.moveToNext();
            }
        }
        if (query != null) {
            query.close();
        }
        // id stays -1 unless some row matched; only the last matching row's id is kept.
        if (id != -1) {
            result = true;
        }
        return result;
    }

    /**
     * Inserts one alert reminder for the event; minutes come from integer division, so 1,800,000
     * ms gives 30 and 90,000 ms gives 1.
     */
    private boolean addAlarm(long eventId, long remindMillis) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        long minutes = remindMillis / 1000 / 60;
        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri result = context.getContentResolver().insert(reminderUri, values);
        return result != null && ContentUris.parseId(result) != -1;
    }

    /**
     * Deletes every event whose title matches and whose times match info, where a 0 in info's
     * start or end matches any stored value.
     */
    public int removeEvent(ReminderInfo info) {
        if (info == null) {
            return -1;
        }

        // rows holds only the last delete's count, so two matches each deleting one row return 1;
        // -1 means null info, no cursor, or no match.
        int rows = -1;
        Cursor query = context.getContentResolver().query(eventUri, null, null, null, null);
        if (query != null && query.getCount() > 0) {
            query.moveToFirst();
            while (!query.isAfterLast()) {
                final String title = query.getString(query.getColumnIndex(CalendarContract.Events.TITLE));
                final long startTime = query.getLong(query.getColumnIndex(CalendarContract.Events.DTSTART));
                final long endTime = query.getLong(query.getColumnIndex(CalendarContract.Events.DTEND));
                if (TextUtils.equals(info.title, title) &&
                        (info.startTime == 0 || (info.startTime > 0 && info.startTime == startTime)) &&
                        (info.endTime == 0 || (info.endTime > 0 && info.endTime == endTime))) {
                    int idCol = query.getColumnIndex(CalendarContract.Events._ID);
                    int id = query.getInt(idCol);
                    Uri deleteUri = ContentUris.withAppendedId(eventUri, id);
                    int result = context.getContentResolver().delete(deleteUri, null, null);
                    rows = result;
                }
                query.moveToNext();
            }
        }
        if (query != null) {
            query.close();
        }
        return rows;
    }

}
