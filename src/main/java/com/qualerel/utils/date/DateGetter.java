/*
 * Keeps one process-wide offset between a server clock and the local clock and uses it to turn
 * local time into server time. setServerTime records the server's reading and stores serverTime
 * minus the current local time as the delta, and every getter adds getTimeDelta to a local
 * timestamp. Until a positive server time is set, the delta reads as 0, so results equal local
 * time.
 */
package com.qualerel.utils.date;

import com.qualerel.utils.LogCat;

import java.util.Calendar;
import java.util.Date;

public final class DateGetter {
    private long serverTime = -1;
    private long timeDelta = -1;

    private boolean isTimeSynced() {
        return this.serverTime > 0;
    }

    public static DateGetter getInstance() {
        return Singleton.INSTANCE;
    }

    public Date toServerDate(long timeMillis) {
        return new Date(timeMillis + getTimeDelta());
    }

    /**
     * Example: server time 1,000,500 against local 1,000,000 stores delta 500, so
     * toServerDate(2,000,000) yields 2,000,500.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.timeDelta = this.serverTime - System.currentTimeMillis();
        LogCat.log("DateGetter", "Got server-time {%s} , local-time {%s} , delta {%s} ", Long.valueOf(this.serverTime), Long.valueOf(System.currentTimeMillis()), Long.valueOf(this.timeDelta));
    }

    public Date getServerDate() {
        return toServerDate(System.currentTimeMillis());
    }

    public long getServerTimeMillis() {
        return System.currentTimeMillis() + getTimeDelta();
    }

    private DateGetter() {
    }

    public Date now() {
        return getServerDate();
    }

    public Calendar calendar() {
        return getServerCalendar();
    }

    public Calendar getServerCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(getServerTimeMillis());
        return instance;
    }

    public long getTimeDelta() {
        return isTimeSynced() ? this.timeDelta : 0L;
    }

    private static class Singleton {
        private static final DateGetter INSTANCE = new DateGetter();
    }
}
