package com.qualerel.android.module.database.table;

/**
 * A row of the SECKILL_ALARM table.
 */
public class SeckillAlarm {
    private Long id;
    private String activityUrl;

    public SeckillAlarm() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
