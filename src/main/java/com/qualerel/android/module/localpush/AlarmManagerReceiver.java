/*
 * Handles the broadcast that AlarmManagerHelper schedules. It recovers the alarm object from the
 * extra, shows a notification that opens a loading activity, deletes the fired row, and schedules
 * the next alarm when a repeat interval is set. The alarm id carries from the database row into
 * the notification id and the request code.
 */
package com.qualerel.android.module.localpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.android.module.notification.NotificationCompatHelper;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * 接收闹钟广播接收器
 */
public class AlarmManagerReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        SecKillAlarmObject seckillAlarmObject = null;
        // setAlarm stores JSON here; an object extra is also accepted, and any other type leaves
        // null, so the broadcast is dropped.
        if (intent.hasExtra("seckillAlarmObj")) {
            Object alarmExtra = intent.getExtras().get("seckillAlarmObj");
            if (alarmExtra instanceof SecKillAlarmObject) {
                seckillAlarmObject = (SecKillAlarmObject) alarmExtra;
            } else if (alarmExtra instanceof String) {
                String alarmJson = (String) alarmExtra;
                seckillAlarmObject = JsonHelper.getInstance().fromJson(alarmJson, SecKillAlarmObject.class);
            } else {
                seckillAlarmObject = null;
            }
        }
        if (seckillAlarmObject == null) {
            return;
        }
        // The target activity is resolved by name at runtime; if no such class loads, the variable
        // is left null.
        Class<?> loadingActivityClass;
        try {
            loadingActivityClass = Class.forName("com.velralio.activity.others.AppGuidActivity");
        } catch (ClassNotFoundException e) {
            loadingActivityClass = null;
        }
        Intent backIntent = new Intent(context, loadingActivityClass);
        // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing instance of the activity
        // instead of stacking another one.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        backIntent.putExtra("fromAlarmNotificaion", "fromAlarmNotificaion");
        long mAlarmId = seckillAlarmObject.alarmId;
        backIntent.putExtra("seckillAlarmObj", seckillAlarmObject);
        // 显示通知
        showNotification(context, seckillAlarmObject.notificationTitle, seckillAlarmObject.notificationContent,
                backIntent, mAlarmId);
        // Deleting before rescheduling means the repeat gets a fresh row and id, and the URL
        // lookup no longer finds the fired row.
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        seckillAlarmDaoUtils.deleteAlarm(mAlarmId);
        rescheduleRepeat(context, seckillAlarmObject);
    }

    // 循环定时提醒
    private void rescheduleRepeat(Context context, SecKillAlarmObject seckillAlarmObject) {
        if (seckillAlarmObject == null) {
            return;
        }
        // The next alarm is due at elapsedRealtime plus the interval: 1,000,000 plus 60000 gives
        // 1,060,000. An interval of zero or less ends the chain.
        long repeat = seckillAlarmObject.alarmRepeatInterval;
        if (repeat > 0) {
            seckillAlarmObject.startTimeInMillis = repeat;
            AlarmManagerHelper.AlarmBuilder alarmBuilder = new AlarmManagerHelper.AlarmBuilder()
                    .setActivityUrl(seckillAlarmObject.activityUrl)
                    .setNotificationContent(seckillAlarmObject.notificationContent)
                    .setNotificationTitle(seckillAlarmObject.notificationTitle)
                    .setRepeatInterval(repeat)
                    .setStartTime(SystemClock.elapsedRealtime() + repeat);
            AlarmManagerHelper.getInstance(context).setAlarm(context, alarmBuilder);
        }
    }


    /**
     * An empty title or content shows nothing, yet the caller still deletes and reschedules. The
     * alarm id serves as both notification id and request code, so separate alarms keep separate
     * notifications and content intents.
     */
    private void showNotification(Context context, String title, String content,
                                  Intent target, long id) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        int mId;
        mId = (int) id;
        PendingIntent appIntent = PendingIntent.getActivity(context, mId, target, 0x8000000 | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(mId, NotificationCompatHelper.createNotificationBuilder(context)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(appIntent)
                // 设置通知的一些默认属性
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .build());
    }
}
