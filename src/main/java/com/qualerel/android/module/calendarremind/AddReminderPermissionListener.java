/*
 * Handles the calendar permission result for adding a reminder. When both permissions are granted,
 * it reports HAS_REMIND if a matching event exists; otherwise it inserts the event and reports
 * SUCCESS or FAIL. A permanent denial opens the settings dialog instead of reporting, and other
 * denials report ERR_PERMISSION.
 */
package com.qualerel.android.module.calendarremind;

import android.app.Activity;

import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionUtils;

class AddReminderPermissionListener implements PermissionListener {
    CalendarReminder.ReminderListener listener;
    CalendarReminder reminder;
    CalendarReminder.ReminderInfo info;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result array shorter than the requested permissions returns without notifying the
        // listener.
        if (grantResults == null || grantResults.length < reminder.permissions.length) {
            return;
        }
        if (grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
            if (reminder.hasReminder(info)) {
                if (listener != null) {
                    listener.onResult(CalendarReminder.Status.HAS_REMIND);
                }
            } else {
                // addEvent returns -1 for an empty title or description, no calendar, or a failed
                // event or alarm insert.
                if (reminder.addEvent(info) != -1) {
                    if (listener != null) {
                        listener.onResult(CalendarReminder.Status.SUCCESS);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(CalendarReminder.Status.FAIL);
                    }
                }
            }
        } else if (grantResults[0] == PermissionConfig.DENIED_PERMANENTLY || grantResults[1] == PermissionConfig.DENIED_PERMANENTLY) {
            // The context is cast to Activity, so it must be one here; the listener gets no result
            // on this path.
            PermissionUtils.showSettingDialog((Activity) reminder.context, reminder.permissions);
        } else {
            if (listener != null) {
                listener.onResult(CalendarReminder.Status.ERR_PERMISSION);
            }
        }
    }
}
