package com.qualerel.android.module.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Flash-sale reminder: setting an alarm stores it in tongcheng.db's SECKILL_ALARM table and schedules it with
 * the AlarmManager; the same activity is then known to have an alarm, and cancelling removes both.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleAlarmTest {

    @Test
    public void alarmIsStoredScheduledAndCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://m.example/seckill/activity?id=42";
        AlarmManagerHelper helper = AlarmManagerHelper.getInstance(app);
        assertFalse(helper.hasAlarm(app, url));

        long start = SystemClock.elapsedRealtime() + 60_000;
        assertTrue(helper.setAlarm(app, new AlarmManagerHelper.AlarmBuilder()
                .setActivityUrl(url).setNotificationTitle("Flash sale").setNotificationContent("Starts in a minute")
                .setStartTime(start)));

        assertTrue(helper.hasAlarm(app, url));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(start, next.triggerAtTime);

        helper.cancelAlarm(app, url);
        assertFalse(helper.hasAlarm(app, url));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
