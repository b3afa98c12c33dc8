package com.qualerel.widget.dialog.datepicker;

import android.widget.NumberPicker;

class DateTimePicker$1
	implements NumberPicker.OnValueChangeListener
{

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// 5 is Calendar.DATE, so the calendar moves by the number of days scrolled.
		owner.calendar.add(5, newVal - oldVal);
		owner.refreshDateLabels();
		owner.notifyChanged();
	}

	DateTimePicker owner;
}
