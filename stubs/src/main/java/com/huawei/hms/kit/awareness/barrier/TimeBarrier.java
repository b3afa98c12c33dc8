/* Stand-in for Huawei Awareness Kit (com.huawei.hms.kit.awareness.barrier): time conditions. */
package com.huawei.hms.kit.awareness.barrier;

import java.util.TimeZone;

public final class TimeBarrier extends AwarenessBarrier {
    final int dayOfWeek;
    final long startTimeOfDay;
    final long stopTimeOfDay;

    private TimeBarrier(int dayOfWeek, long start, long stop) {
        this.dayOfWeek = dayOfWeek;
        this.startTimeOfDay = start;
        this.stopTimeOfDay = stop;
    }

    public static AwarenessBarrier duringPeriodOfWeek(int dayOfWeek, TimeZone timeZone, long startTimeOfDay, long stopTimeOfDay) {
        return new TimeBarrier(dayOfWeek, startTimeOfDay, stopTimeOfDay);
    }
}
