package com.qualerel.widget.dialog.datepicker;

import android.content.DialogInterface;

class DatePickerDialog$2
	implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes the dialog without reporting any date.
		owner.dismiss();
	}

	DatePickerDialog owner;
}
