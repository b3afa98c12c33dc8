/*
 * Wraps a DatePicker in an AlertDialog that keeps the selection between minDate and maxDate. Each
 * change the picker reports is copied into current and snapped to the nearer bound when it falls
 * outside. The chosen day reaches the OnDateSetListener only through dispatchDateSet, which the
 * set button's DateSetClickListener calls, while the cancel listener only dismisses. Year, month
 * and day survive recreation through the instance-state bundle.
 */
package com.qualerel.widget.dialog.datepicker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DatePicker.OnDateChangedListener {

    public interface OnDateSetListener {

        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Month is zero-based like Calendar.MONTH; toString adds one, so month 0 prints as 1.
     */
    public static class DateLimit {
        public Integer year;
        public Integer month;
        public Integer day;

        @Override
        public String toString() {
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    private DatePicker picker;
    private OnDateSetListener dateSetListener;
    private Calendar current;
    private Calendar minDate, maxDate;


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Re-initialising with this as listener keeps the dialog receiving later changes while the
        // picker shows the new date.
        picker.init(year, monthOfYear, dayOfMonth, this);
        current.set(year, monthOfYear, dayOfMonth);
        // clamp the selection into [minDate, maxDate]
        if (current.before(minDate)) {
            int y = minDate.get(Calendar.YEAR);
            int m = minDate.get(Calendar.MONTH);
            int d = minDate.get(Calendar.DATE);
            picker.updateDate(y, m, d);
            current.set(y, m, d);
        } else if (current.after(maxDate)) {
            int y = maxDate.get(Calendar.YEAR);
            int m = maxDate.get(Calendar.MONTH);
            int d = maxDate.get(Calendar.DATE);
            picker.updateDate(y, m, d);
            current.set(y, m, d);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys onSaveInstanceState writes; a key that is missing reads as 0.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        picker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("year", picker.getYear());
        state.putInt("month", picker.getMonth());
        state.putInt("day", picker.getDayOfMonth());
        return state;
    }

    @Override
    protected void onStop() {
        if (dateSetListener != null) {
            // Clearing focus makes a spinner field that is being edited give up focus, so a typed
            // value is taken into the picker before the dialog stops.
            picker.clearFocus();
        }
        super.onStop();
    }

    final void dispatchDateSet() {
        if (dateSetListener != null) {
            picker.clearFocus();
            // Values are read from the picker, so they are the date after onDateChanged has
            // clamped it, with a zero-based month.
            dateSetListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }
    }

    protected DatePickerDialog() {
        super(null);
    }

    static class DateSetClickListener
        implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // owner must be assigned before the button is pressed; the which argument is ignored.
            owner.dispatchDateSet();
        }

        DatePickerDialog owner;
    }

    static class CancelClickListener
        implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            owner.dismiss();
        }

        DatePickerDialog owner;
    }
}
