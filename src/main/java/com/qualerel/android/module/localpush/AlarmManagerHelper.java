/*
 * Schedules local reminder notifications keyed by an activity URL. setAlarm stores the URL through
 * SeckillAlarmDaoUtils to get a row id. It then puts the alarm object as JSON into a broadcast for
 * AlarmManagerReceiver and schedules that broadcast on the elapsed-realtime clock, with the row id
 * as request code. cancelAlarm looks the id up again to cancel the matching PendingIntent and
 * delete the row, while hasAlarm only checks that a row exists. One shared instance holds the
 * AlarmManager.
 */
package com.qualerel.android.module.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * 本地消息推送
 */
public class AlarmManagerHelper {

    private final AlarmManager alarmManager;
    private static AlarmManagerHelper instance;

    private AlarmManagerHelper(Context context) {
        alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Synchronized so two first calls cannot create two instances; the context is read only on the
     * first call.
     */
    public synchronized static AlarmManagerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmManagerHelper(context);
        }
        return instance;
    }

    /**
     * A lookup with no matching row yields -1, so only a positive id counts as an existing alarm.
     */
    public boolean hasAlarm(Context context, String activityUrl) {
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        long alarmId = seckillAlarmDaoUtils.queryIdByUrl(activityUrl);
        return alarmId > 0;
    }

    /**
     * Fails on null input, an empty URL or an insert result of -1. Each call inserts a new row
     * even if the URL already has one, and the start time counts from boot, not wall-clock time.
     */
    public boolean setAlarm(Context context, AlarmBuilder alarmBuilder) {
        if (alarmBuilder == null || context == null) {
            return false;
        }
        SecKillAlarmObject seckillAlarmObject = alarmBuilder.build();
        String activityUrl = seckillAlarmObject.activityUrl;
        if (TextUtils.isEmpty(activityUrl)) {
            return false;
        }
        //存入数据库，获取id
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        //插入闹钟
        long alarmId = seckillAlarmDaoUtils.insertAlarm(activityUrl);
        if (alarmId == -1) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.seckill_alrm");
        // Set before serializing so the receiver gets the row id, both to delete the row and to
        // use as its notification id.
        seckillAlarmObject.alarmId = alarmId;
        intent.putExtra("seckillAlarmObj", JsonHelper.getInstance().toJson(seckillAlarmObject));
        intent.setClass(context, AlarmManagerReceiver.class);
        // Using the row id as request code gives each alarm a distinct PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long whenElapsedRealTime = seckillAlarmObject.startTimeInMillis;
        // From KitKat on, set() may be deferred by the system, so setExact is needed to fire on
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, whenElapsedRealTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, whenElapsedRealTime, pendingIntent);
        }

        return true;
    }


    /**
     * 取消定时任务
     */
    public void cancelAlarm(Context context, String activityUrl) {
        if (TextUtils.isEmpty(activityUrl) || context == null) {
            return;
        }
        // PendingIntent matching ignores extras, so the same action, class and request code find
        // the scheduled PendingIntent. With no row for the URL, the id is -1 and is used as is.
        Intent intent = new Intent("android.intent.action.seckill_alrm");
        intent.setClass(context, AlarmManagerReceiver.class);
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        long alarmId = seckillAlarmDaoUtils.queryIdByUrl(activityUrl);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmId, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        seckillAlarmDaoUtils.deleteAlarm(alarmId);
    }

    /**
     * build returns the builder's own object, not a copy, so later setter calls still change it.
     */
    public static class AlarmBuilder {
        private SecKillAlarmObject alarm = new SecKillAlarmObject();

        public AlarmBuilder setNotificationContent(String notificationContent) {
            if (alarm == null) {
                throw new NullPointerException();
            }
            alarm.notificationContent = notificationContent;
            return this;
        }

        public AlarmBuilder setNotificationTitle(String notificationTitle) {
            if (alarm == null) {
                throw new NullPointerException();
            }
            alarm.notificationTitle = notificationTitle;
            return this;
        }

        public AlarmBuilder setActivityUrl(String activityUrl) {
            if (alarm == null) {
                throw new NullPointerException();
            }
            alarm.activityUrl = activityUrl;
            return this;
        }

        public AlarmBuilder setRepeatInterval(long repeat) {
            if (alarm == null) {
                throw new NullPointerException();
            }
            alarm.alarmRepeatInterval = repeat;
            return this;
        }

        public AlarmBuilder setStartTime(long startTime) {
            if (alarm == null) {
                throw new NullPointerException();
            }
            alarm.startTimeInMillis = startTime;
            return this;
        }

        public SecKillAlarmObject build() {
            return alarm;
        }

    }
}
