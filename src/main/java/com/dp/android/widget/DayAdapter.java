/*
 * Draws CustomCalendarDialog's day grid from its dayItems, reading its dates, flags and layoutIds
 * directly, so dialog must be assigned before any view is requested. Each cell gets a layout based
 * on how its date relates to the selected date, today and the shown month. Cells outside minDate
 * and maxDate are then disabled.
 */
package com.dp.android.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dp.android.elong.Utils;

import java.util.Calendar;
import java.util.HashMap;

class DayAdapter extends SimpleAdapter {

	CustomCalendarDialog dialog;

	@SuppressWarnings("unchecked")
	protected DayAdapter() {
		super(null, null, 0, null, null);
	}

	@Override
	public int getCount() {
		return dialog.dayItems.size();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Calendar c = (Calendar) ((HashMap<?, ?>) dialog.dayItems.get(position))
				.get("c");
		int style;
		// Priority order is selected date, then today, then a day outside the shown month, then a
		// normal day. A day that is both today and selected takes style 14.
		if (dialog.selectedDate != null && CustomCalendarDialog.compareDays(c, dialog.selectedDate) == 0)
			style = 14;
		else if (CustomCalendarDialog.compareDays(c, dialog.today) == 0)
			style = 12;
		else if (c.get(Calendar.MONTH) != dialog.month)
			style = 13;
		else
			style = 10;
		view = LayoutInflater.from(dialog.getContext()).inflate(dialog.layoutIds[style],
				null);
		// With flags bit 8 set, days from adjacent months show empty text and are disabled.
		boolean hideDay = style == 13
				&& (dialog.flags & 8) != 0;
		((TextView) view.findViewById(dialog.layoutIds[11])).setText(hideDay ? ""
				: "" + c.get(Calendar.DAY_OF_MONTH));
		if (hideDay)
			view.setEnabled(false);
		if (dialog.minDate != null) {
			if (view.isEnabled() && CustomCalendarDialog.compareDays(c, dialog.minDate) < 0)
				view.setEnabled(false);
			// The marker is updated only when minDate is set. It is shown only when both marker
			// switches are on and Utils.getDaysBetween gives 1 for a day before today.
			View marker = view.findViewById(dialog.layoutIds[15]);
			if (dialog.markPrevDay && dialog.showPrevDayMarker && c.before(dialog.today)
					&& Utils.getDaysBetween(c, dialog.today) == 1) {
				if (marker != null)
					marker.setVisibility(View.VISIBLE);
			} else {
				if (marker != null)
					marker.setVisibility(View.GONE);
			}
		}
		if (dialog.maxDate != null)
			if (view.isEnabled() && CustomCalendarDialog.compareDays(c, dialog.maxDate) > 0)
				view.setEnabled(false);
		// Disabled cells drop any click listener.
		if (!view.isEnabled())
			view.setOnClickListener(null);
		return view;
	}
}
