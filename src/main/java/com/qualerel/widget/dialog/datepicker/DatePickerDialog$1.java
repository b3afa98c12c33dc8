package com.qualerel.widget.dialog.datepicker;

import android.content.DialogInterface;

class DatePickerDialog$1
	implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Reports the chosen date through the owner; a no-op when no date listener is set.
		owner.dispatchDateSet();
	}

	DatePickerDialog owner;
}
