package com.qualerel.android.module.localpush;

import java.io.Serializable;

/**
 * A flash-sale reminder: the activity page it opens, the notification's title and text, when it fires
 * (elapsed-realtime millis), how often it repeats and its row id in the SECKILL_ALARM table.
 */
public class SecKillAlarmObject implements Serializable {
    public String activityUrl;
    public String notificationTitle;
    public String notificationContent;
    public long startTimeInMillis;
    public long alarmRepeatInterval;
    public long alarmId;
}
