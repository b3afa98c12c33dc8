package com.velralio.hotel.entity;

import java.io.Serializable;

public class LimitingCondition implements Serializable {
    private long refreshIntervalTime;

    public long getRefreshIntervalTime() {
        return refreshIntervalTime;
    }

    public void setRefreshIntervalTime(long refreshIntervalTime) {
        this.refreshIntervalTime = refreshIntervalTime;
    }
}
