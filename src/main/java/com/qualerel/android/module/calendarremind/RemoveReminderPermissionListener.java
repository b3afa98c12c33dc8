/*
 * Handles the calendar permission result for removing a reminder. When both permissions are
 * granted, it deletes matching events and reports FAIL or SUCCESS. A permanent denial opens the
 * settings dialog with no result, and other denials report ERR_PERMISSION.
 */
package com.qualerel.android.module.calendarremind;

import android.app.Activity;

import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;

class RemoveReminderPermissionListener implements PermissionListener {
    CalendarReminder.ReminderListener listener;
    CalendarReminder reminder;
    CalendarReminder.ReminderInfo info;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Too few results returns without notifying the listener.
        if (grantResults == null || grantResults.length < reminder.permissions.length) {
            return;
        }
        if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
            // removeEvent returns -1 for null info or no match, which gives FAIL; a match whose
            // delete removed 0 rows returns 0 and still reports SUCCESS.
            if (reminder.removeEvent(info) <= -1) {
                if (listener != null) {
                    listener.onResult(CalendarReminder.Status.FAIL);
                }
            } else {
                if (listener != null) {
                    listener.onResult(CalendarReminder.Status.SUCCESS);
                }
            }
        } else if (grantResults[0] == PermissionConfig.DENIED_PERMANENTLY || grantResults[1] == PermissionConfig.DENIED_PERMANENTLY) {
            PermissionUtils.showSettingDialog((Activity) reminder.context, reminder.permissions);
        } else {
            if (listener != null) {
                listener.onResult(CalendarReminder.Status.ERR_PERMISSION);
            }
        }
    }
}
