/*
 * Draws CustomCalendarDialog's month grid, one cell per month position in the shown year. With a
 * selected date, cells are inflated from layoutIds[5], or layoutIds[6] for the selected month of
 * that year; otherwise ArrayAdapter's default view is used.
 */
package com.dp.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;

class MonthAdapter extends ArrayAdapter  {
	CustomCalendarDialog dialog;
	
	@SuppressWarnings("unchecked")
	protected MonthAdapter() {
		super(null,0);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (dialog.selectedDate != null) {
			int style = dialog.selectedDate.get(Calendar.YEAR) == dialog.year
					&& dialog.selectedDate.get(Calendar.MONTH) == position ? 6
					: 5;
			view = LayoutInflater.from(dialog.context).inflate(dialog.layoutIds[style], null);
			((TextView)view.findViewById(dialog.layoutIds[7])).setText((String)getItem(position));
		} else
			view = super.getView(position, view, parent);
		
		// The enabled state is reset first because super.getView may hand back a reused view. In a
		// bound's year, months before minDate's or after maxDate's are disabled; for example,
		// minDate in April (MONTH 3) disables positions 0 to 2.
		view.setEnabled(true);
		if(dialog.minDate!=null && dialog.year==dialog.minDate.get(Calendar.YEAR))
			view.setEnabled(position>=dialog.minDate.get(Calendar.MONTH));
		if(dialog.maxDate!=null && dialog.year==dialog.maxDate.get(Calendar.YEAR))
			view.setEnabled(view.isEnabled() && position<=dialog.maxDate.get(Calendar.MONTH));
		if(!view.isEnabled())
			view.setOnClickListener(null);
		return view;
	}

}
