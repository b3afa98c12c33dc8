package com.qualerel.widget.dialog.datepicker;

import android.widget.NumberPicker;

class DateTimePicker$2
	implements NumberPicker.OnValueChangeListener
{

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		// The wheel holds hour / hourStep, so the hour is the value times the step.
		owner.hour = owner.hourPicker.getValue() * owner.hourStep;
		// Wrapping from the last entry to 0 advances the day, the reverse goes back; a 0–1 wheel
		// is excluded, where 1 to 0 is also an ordinary step.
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
