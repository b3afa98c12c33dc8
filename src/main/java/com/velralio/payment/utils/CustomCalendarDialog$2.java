package com.velralio.payment.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

class CustomCalendarDialog$2 extends SimpleAdapter {
	CustomCalendarDialog dialog;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Calendar date = (Calendar) ((HashMap) dialog.cells.get(position))
				.get("c");
		int layoutId;
		// Layout precedence: the selected day, then today, then days of another month, then
		// ordinary days.
		if (dialog.selected != null
				&& CustomCalendarDialog.compareDates(date, dialog.selected) == 0)
			layoutId = 14;
		else if (CustomCalendarDialog.compareDates(date, dialog.today) == 0)
			layoutId = 12;
		else if (date.get(Calendar.MONTH) != dialog.month)
			layoutId = 13;
		else
			layoutId = 10;
		View baseView = LayoutInflater.from(dialog.getContext()).inflate(
				dialog.layoutIds[layoutId], null);
		// flag 8 hides the days of neighbouring months
		boolean disableDayCell = layoutId == 13
				&& (dialog.flags & 8) != 0;
		TextView dayText = (TextView) baseView
				.findViewById(dialog.layoutIds[11]);
		dayText.setText(disableDayCell ? "" : (new StringBuilder())
				.append(date.get(Calendar.DAY_OF_MONTH)).toString());
		if (disableDayCell)
			baseView.setEnabled(false);

		if(dialog.minDate!=null){
			if (baseView.isEnabled() && CustomCalendarDialog.compareDates(date, dialog.minDate) < 0)
				baseView.setEnabled(false);
			View markView=baseView.findViewById(dialog.layoutIds[15]);

			// The mark is shown only where the date is before today and daysBetween gives 1, and
			// it is checked only when minDate is set.
			if(dialog.markVisible&&dialog.markEnabled&&date.before(dialog.today)&&PaymentUtil.daysBetween(date, dialog.today)==1){
				if(markView!=null)
					markView.setVisibility(View.VISIBLE);
			}else{
				if(markView!=null)
				markView.setVisibility(View.GONE);
			}

		}

		if (dialog.maxDate != null && baseView.isEnabled()
				&& CustomCalendarDialog.compareDates(date, dialog.maxDate) > 0)
			baseView.setEnabled(false);
		// Disabled cells drop their click listener. These are cells before minDate, after maxDate,
		// or hidden by flag 8.
		if (!baseView.isEnabled())
			baseView.setOnClickListener(null);
		return baseView;
	}

	protected CustomCalendarDialog$2() {
		super(null, null, 0, null, null);
	}
}
