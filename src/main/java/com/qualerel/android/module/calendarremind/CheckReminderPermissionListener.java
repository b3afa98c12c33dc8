/*
 * Handles the calendar permission result for checking a reminder. When both permissions are
 * granted, it reports HAS_REMIND if hasReminder finds a matching event and NO_REMIND otherwise,
 * without changing the calendar. A permanent denial of either opens the settings dialog with no
 * result, and any other denial reports ERR_PERMISSION.
 */
package com.qualerel.android.module.calendarremind;

import android.app.Activity;

import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;

class CheckReminderPermissionListener implements PermissionListener {
    CalendarReminder.ReminderListener listener;
    CalendarReminder reminder;
    CalendarReminder.ReminderInfo info;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result array shorter than the requested permissions ends the call without a report to
        // the listener.
        if (grantResults == null || grantResults.length < reminder.permissions.length) {
            return;
        }
        if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
            if(reminder.hasReminder(info)){
                if (listener != null) {
                    listener.onResult(CalendarReminder.Status.HAS_REMIND);
                }
            }else {
                if (listener != null) {
                    listener.onResult(CalendarReminder.Status.NO_REMIND);
                }
            }
        } else if (grantResults[0] == PermissionConfig.DENIED_PERMANENTLY || grantResults[1] == PermissionConfig.DENIED_PERMANENTLY) {
            // The context is cast to Activity, so it must be one here.
            PermissionUtils.showSettingDialog((Activity) reminder.context, reminder.permissions);
        } else {
            if (listener != null) {
                listener.onResult(CalendarReminder.Status.ERR_PERMISSION);
            }
        }
    }
}
