/*
 * Provides one shared clock that turns millisecond times into Date objects, adding an offset only
 * while a positive fixedTime is held; otherwise getOffset is 0 and dates match the system clock.
 */
package com.velralio.hotel.activity.my_hotel.shoucang;

import java.util.Date;

public class DateGetter {

    /**
     * Holder class: the instance is built when getInstance first touches it, so class
     * initialization gives one-time, thread-safe setup.
     */
    private static class Singleton{
        private static final DateGetter instance = new DateGetter();
    }

    private long offset = -1L;
    private long fixedTime = -1L;

    private boolean hasFixedTime(){
        return fixedTime > 0;
    }

    /**
     * get the only instance of DateGetter
     */
    public static DateGetter getInstance(){
        return Singleton.instance;
    }

    /**
     * get the inner time offset.
     */
    public long getOffset() {
        return hasFixedTime() ? offset : 0;
    }

    /**
     * get current time
     */
    public Date currentDate(){
        long time = System.currentTimeMillis();
        return this.toDate(time);
    }

    private DateGetter(){
    }

    public Date toDate(long time){
        return new Date(time + getOffset());
    }
}
