package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * A seckill session: start and end in epoch milliseconds.
 */
public class TimeInterval implements Serializable {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
