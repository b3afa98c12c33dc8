package com.qualerel.widget.dialog.datepicker;

import android.widget.NumberPicker;

class DateTimePicker$3
	implements NumberPicker.OnValueChangeListener
{

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// Minute is the wheel index times minuteStep.
		owner.minute = owner.minutePicker.getValue() * owner.minuteStep;
		// Wrapping from the last minute entry to 0 carries one hour forward, the reverse borrows
		// one, and the hour wheel is updated; a 0–1 wheel is excluded as for hours.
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
