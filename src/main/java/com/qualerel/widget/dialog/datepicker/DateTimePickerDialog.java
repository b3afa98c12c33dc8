/*
 * An AlertDialog around a DateTimePicker that mirrors each picker change into calendar. When the
 * selection falls outside minCalendar or maxCalendar, it is pulled back to that limit. A button
 * click reports calendar's time in milliseconds to the OnDateTimeSetListener, so the reported
 * value is the last selection after clamping.
 */
package com.qualerel.widget.dialog.datepicker;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DateTimePicker.OnDateTimeChangedListener {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(AlertDialog dialog, long date);
    }

    private Calendar minCalendar, maxCalendar, calendar;
    private OnDateTimeSetListener listener;
    private DateTimePicker picker;

    @Override
    public void onDateTimeChanged(DateTimePicker picker, int year, int month, int day, int hour, int minute) {
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DATE, day);
        this.calendar.set(Calendar.HOUR_OF_DAY, hour);
        this.calendar.set(Calendar.MINUTE, minute);
        // Zeroing seconds keeps stale seconds out of the before and after comparisons that follow.
        this.calendar.set(Calendar.SECOND, 0);
        // clamp the selection into [minCalendar, maxCalendar]
        if (calendar.before(minCalendar)) {
            int y = minCalendar.get(Calendar.YEAR);
            int m = minCalendar.get(Calendar.MONTH);
            int d = minCalendar.get(Calendar.DATE);
            int h = minCalendar.get(Calendar.HOUR_OF_DAY);
            int mn = minCalendar.get(Calendar.MINUTE);
            // setDateTime moves every wheel to the limit without calling back here. calendar then
            // copies the minimum limit exactly, seconds included, while the maximum branch
            // rebuilds calendar from fields with seconds set to 0.
            this.picker.setDateTime(y, m, d, h, mn);
            calendar.setTimeInMillis(minCalendar.getTimeInMillis());
        } else if (calendar.after(maxCalendar)) {
            int y = maxCalendar.get(Calendar.YEAR);
            int m = maxCalendar.get(Calendar.MONTH);
            int d = maxCalendar.get(Calendar.DATE);
            int h = maxCalendar.get(Calendar.HOUR_OF_DAY);
            int mn = maxCalendar.get(Calendar.MINUTE);
            this.picker.setDateTime(y, m, d, h, mn);
            calendar.set(y, m, d, h, mn, 0);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button of this dialog reports the selection; with no listener
        // the click does nothing here.
        if (this.listener != null) {
            this.listener.onDateTimeSet(this, this.calendar.getTimeInMillis());
        }
    }

    protected DateTimePickerDialog() {
        super(null);
    }


}
