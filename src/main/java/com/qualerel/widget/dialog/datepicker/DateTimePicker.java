/*
 * A composite view of three NumberPicker wheels, for date, hour and minute, that together edit one
 * Calendar plus separate hour and minute fields. After each refresh the date wheel holds seven
 * labels centred on the selected day, so each date move shifts calendar and puts the wheel back on
 * its middle slot. The hour and minute wheel listeners carry a wrap into the next larger unit,
 * minute into hour and hour into date. After each user change, notifyChanged reports the date from
 * calendar and the time from the hour and minute fields, while setDateTime moves the wheels
 * without reporting.
 */
package com.qualerel.widget.dialog.datepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.qualerel.utils.date.DateGetter;
import com.qualerel.widget.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker extends FrameLayout {

    /**
     * Month is zero-based and printed plus one; the fields are boxed, so one that is unset is
     * null.
     */
    public static class DateTimeLimit {
        public Integer year;
        public Integer month;
        public Integer day;
        public Integer hour;
        public Integer minute;

        @Override
        public String toString() {
            return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
        }
    }

    public interface OnDateTimeChangedListener {

        void onDateTimeChanged(DateTimePicker view, int year, int month, int day, int hour, int minute);
    }

    private boolean minuteFixed = false;
    private final NumberPicker datePicker;
    /**
     * One label per slot of the date wheel, with index 3 as the selected day; the array is reused
     * and overwritten on each refresh.
     */
    private String[] dateLabels = new String[7];
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    Calendar calendar;
    private Calendar today;
    private OnDateTimeChangedListener changeListener;
    int hour;
    int minute;
    /**
     * A minute-wheel index times minuteStep gives minutes, so indexes 0 to 5 map to 0 to 50.
     */
    int minuteStep = 10;
    int hourStep = 1;

    public DateTimePicker(Context context) {
        // Starts from the server's current time and a selectable minute.
        this(context, DateGetter.getInstance()
                .getServerCalendar(), null, null, false);
    }

    public DateTimePicker(Context context, Calendar currentCal, DateTimeLimit minLimit, DateTimeLimit maxLimit, boolean minuteFixed) {
        super(context);
        this.minuteFixed = minuteFixed;
        this.calendar = currentCal;
        this.minute = calendar.get(Calendar.MINUTE);
        // round the minute up to the next multiple of ten
        if (this.minute % 10 != 0) {
            this.minute = (toMinuteIndex(this.minute) + 1) * 10;
            this.calendar.set(Calendar.MINUTE, this.minute);
        }
        // Captured once, so the today, tomorrow and day-after labels stay relative to this moment
        // even if the picker stays open past midnight.
        today = DateGetter.getInstance().getServerCalendar();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        inflate(context, R.layout.tcw__date_time_picker, this);
        datePicker = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_date);
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        datePicker.setMinValue(0);
        // Seven fixed slots, matching dateLabels; refreshDateLabels recentres the wheel on slot 3
        // after each move.
        datePicker.setMaxValue(6);
        refreshDateLabels();
        datePicker.setOnValueChangedListener(dateChangeListener);
        hourPicker = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_hour);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setValue(hour);
        hourPicker.setOnValueChangedListener(hourChangeListener);
        minutePicker = (NumberPicker) findViewById(R.id.tcw__date_time_picker_np_minute);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A fixed minute shows only 00 and sets the minute field to 0, while calendar keeps the
        // minute it was given.
        if (this.minuteFixed) {
            minutePicker.setMaxValue(0);
            minutePicker.setMinValue(0);
            minutePicker.setDisplayedValues(new String[]{"00"});
            minutePicker.setValue(0);
            minute = 0;
        } else {
            minutePicker.setMaxValue(5);
            minutePicker.setMinValue(0);
            minutePicker.setDisplayedValues(new String[]{"00", "10", "20", "30", "40", "50", "60"});
            minutePicker.setValue(toMinuteIndex(minute));
        }
        minutePicker.setOnValueChangedListener(minuteChangeListener);
    }

    private NumberPicker.OnValueChangeListener dateChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The day shift is the difference of the wheel values. Example: scrolling from slot 3
            // to 4 adds one day, then refreshDateLabels puts the wheel back on 3 with labels
            // shifted by a day, so the next change is again measured from 3.
            calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            refreshDateLabels();
            notifyChanged();
        }
    };

    private NumberPicker.OnValueChangeListener hourChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // calendar's own hour is not changed here; the hour lives in the hour field, which
            // notifyChanged reports.
            hour = hourPicker.getValue();
            // wrapping past midnight moves the date as well
            if (oldVal == 23 && newVal == 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                refreshDateLabels();
            }else if (oldVal == 0 && newVal == 23) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                refreshDateLabels();
            }
            notifyChanged();
        }
    };

    private NumberPicker.OnValueChangeListener minuteChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Index times ten, so index 3 gives 30 minutes.
            minute = minutePicker.getValue() * 10;
            // wrapping the minute wheel moves the hour as well
            if (oldVal == 5 && newVal == 0) {
                // Example: at 23:50, scrolling the minute from 50 to 00 makes hour 24, so it wraps
                // to 0 and calendar moves to the next day. setValue on the hour wheel does not
                // fire its listener, so the day is carried here only once.
                hour += 1;
                if (hour > 23) {
                    hour = 0;
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    refreshDateLabels();
                }
                hourPicker.setValue(hour);
            } else if (oldVal == 0 && newVal == 5) {
                hour -= 1;
                if (hour < 0) {
                    hour = 23;
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    refreshDateLabels();
                }
                hourPicker.setValue(hour);
            }
            notifyChanged();
        }
    };

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
        changeListener = callback;
    }

    final void notifyChanged() {
        if (changeListener != null) {
            // Date parts come from calendar and time parts from the hour and minute fields,
            // because the wheel listeners update those two fields and leave calendar's time
            // unchanged.
            changeListener.onDateTimeChanged(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                    hour, minute);
        }
    }

    // shows seven days with the selected date in the middle
    final void refreshDateLabels() {
        // Example: with the 10th selected, cal starts at the 6th and the loop's first step moves
        // it to the 7th, so slots 0 to 6 show the 7th to the 13th and slot 3 is the 10th.
        Calendar cal = DateGetter.getInstance().getServerCalendar();
        cal.setTimeInMillis(calendar.getTimeInMillis());
        cal.add(Calendar.DAY_OF_YEAR, -4);
        // dateLabels is the same array on every call, so clearing first lets the picker take the
        // refilled labels as a new set.
        datePicker.setDisplayedValues(null);
        for (int i = 0; i < 7; i++) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            if (isToday(cal)) {
                dateLabels[i] = (String.valueOf(DateFormat.format("MM月dd日", cal)).toString() + " 今天");
            } else if (isTomorrow(cal)) {
                dateLabels[i] = (String.valueOf(DateFormat.format("MM月dd日", cal)).toString() + " 明天");
            } else if (isDayAfterTomorrow(cal)) {
                dateLabels[i] = (String.valueOf(DateFormat.format("MM月dd日", cal)).toString() + " 后天");
            } else {
                // Days other than today and the next two show the weekday name, shortened by
                // replacing its prefix.
                dateLabels[i] = String.valueOf(DateFormat.format("MM月dd日 EEEE", cal)).replace("星期", "周");
            }
        }
        datePicker.setDisplayedValues(dateLabels);
        datePicker.setValue(3);
        datePicker.invalidate();
    }

    public void refreshHourPicker() {
        // With hourStep 1 the wheel index equals the hour.
        hourPicker.setValue(hour / hourStep);
    }

    public void refreshMinutePicker() {
        minutePicker.setValue(toMinuteIndex(minute));
    }

    /**
     * Shifts a copy back two days and compares year, month and day with today; isTomorrow does the
     * same with one day, so the time of day never matters.
     */
    private boolean isDayAfterTomorrow(Calendar dateTime) {
        Calendar target = DateGetter.getInstance().getServerCalendar();
        target.setTimeInMillis(dateTime.getTimeInMillis());
        target.add(Calendar.DAY_OF_MONTH, -2);
        return today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isToday(Calendar dateTime) {
        return today.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == dateTime.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == dateTime.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isTomorrow(Calendar dateTime) {
        Calendar tomorrow = DateGetter.getInstance().getServerCalendar();
        tomorrow.setTimeInMillis(dateTime.getTimeInMillis());
        tomorrow.add(Calendar.DAY_OF_MONTH, -1);
        return today.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == tomorrow.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == tomorrow.get(Calendar.DAY_OF_MONTH);
    }


    private int toMinuteIndex(int minute) {
        return minute / minuteStep;
    }

    public void setDateTime(int year, int month, int day, int hourOfDay, int minute) {
        // Seconds are zeroed and milliseconds keep their value. Programmatic setValue calls do not
        // fire the wheel listeners, so this neither notifies nor calls back into the dialog that
        // is clamping.
        this.calendar.set(year, month, day, hourOfDay, minute, 0);
        this.hour = hourOfDay;
        this.minute = minute;
        refreshDateLabels();
        refreshHourPicker();
        refreshMinutePicker();
    }

    public static Date getDefaultMaxDate() {
        Calendar dateTime = DateGetter.getInstance().getServerCalendar();
        // Month index 11 is December, so this is the last day of 2100 at the server calendar's
        // current time of day.
        dateTime.set(2100, 11, 31);
        return dateTime.getTime();
    }

    public static Date getDefaultMinDate() {
        Calendar minDate = DateGetter.getInstance().getServerCalendar();
        // On a lenient calendar, day 0 of month index 1 becomes the last day of month index 0, 31
        // January 1900.
        minDate.set(1900, 1, 0);
        return minDate.getTime();
    }

    static class DateChangeListener
        implements NumberPicker.OnValueChangeListener
    {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            // Shifts owner.calendar by the wheel difference and refreshes, as dateChangeListener
            // does; owner must be set before use.
            owner.calendar.add(5, newVal - oldVal);
            owner.refreshDateLabels();
            owner.notifyChanged();
        }

        DateTimePicker owner;
    }

    static class HourChangeListener
        implements NumberPicker.OnValueChangeListener
    {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            // The hour is the index times hourStep, and the date moves only on a wrap between the
            // wheel's maximum and 0.
            owner.hour = owner.hourPicker.getValue() * owner.hourStep;
            if(oldVal == owner.hourPicker.getMaxValue() && newVal == 0 && oldVal != 1)
            {
                owner.calendar.add(5, 1);
                owner.refreshDateLabels();
            } else
            if(newVal == owner.hourPicker.getMaxValue() && oldVal == 0 && newVal != 1)
            {
                owner.calendar.add(5, -1);
                owner.refreshDateLabels();
            }
            owner.notifyChanged();
        }

        DateTimePicker owner;
    }

    static class MinuteChangeListener
        implements NumberPicker.OnValueChangeListener
    {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal)
        {
            // On a wrap between the wheel's maximum and 0 the hour moves by one, without wrapping
            // past 23 or 0 and without moving the date.
            owner.minute = owner.minutePicker.getValue() * owner.minuteStep;
            if(oldVal == owner.minutePicker.getMaxValue() && newVal == 0 && oldVal != 1)
            {
                DateTimePicker timePicker = owner;
                timePicker.hour = timePicker.hour + 1;
                owner.hourPicker.setValue(owner.hour);
            } else
            if(oldVal == 0 && newVal == owner.minutePicker.getMaxValue() && newVal != 1)
            {
                DateTimePicker timePicker1 = owner;
                timePicker1.hour = timePicker1.hour - 1;
                owner.hourPicker.setValue(owner.hour);
            }
            owner.notifyChanged();
        }

        DateTimePicker owner;
    }
}
