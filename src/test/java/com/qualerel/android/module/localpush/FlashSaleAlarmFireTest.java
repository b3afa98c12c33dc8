package com.qualerel.android.module.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.velralio.activity.others.AppGuidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Flash-sale reminder going off: the alarm's broadcast reaches the manifest's AlarmManagerReceiver, which posts the
 * reminder notification (tapping it opens the app's launcher screen) and drops the stored alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleAlarmFireTest {

    @Test
    public void firedAlarmPostsNotificationOpeningTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://m.example/seckill/activity?id=7";
        AlarmManagerHelper helper = AlarmManagerHelper.getInstance(app);
        assertTrue(helper.setAlarm(app, new AlarmManagerHelper.AlarmBuilder()
                .setActivityUrl(url).setNotificationTitle("Flash sale").setNotificationContent("Starts now")
                .setStartTime(SystemClock.elapsedRealtime() + 1_000)));

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarmManager).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Flash sale", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AppGuidActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertFalse(helper.hasAlarm(app, url));
    }
}
