package com.velralio.payment.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Month-mode adapter. The selected month gets its own layout, and months past minDate or maxDate
 * in the bound's year are disabled and lose click handling.
 */
class CustomCalendarDialog$1 extends ArrayAdapter
{
  CustomCalendarDialog dialog;

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = null;
    if (dialog.selected != null) {
      // Field 2 is Calendar.MONTH. The month number is matched against the position and the
      // year against the displayed year.
      view = LayoutInflater.from(dialog.context).inflate(dialog.layoutIds[(dialog.selected.get(2) == position && dialog.selected.get(Calendar.YEAR) == dialog.year ? 6 : 5)], null);
      ((TextView)view.findViewById(dialog.layoutIds[7])).setText((String)getItem(position));
    } else {
      view = super.getView(position, convertView, parent);
    }
    view.setEnabled(true);
    if ((dialog.minDate != null) && (dialog.year == dialog.minDate.get(Calendar.YEAR))) {
      view.setEnabled(position >= dialog.minDate.get(Calendar.MONTH));
    }
    if ((dialog.maxDate != null) && (dialog.year == dialog.maxDate.get(Calendar.YEAR))) {
      view.setEnabled(view.isEnabled() && position <= dialog.maxDate.get(Calendar.MONTH));
    }
    if (!view.isEnabled()) {
      view.setOnClickListener(null);
    }
    return view;
  }

	protected CustomCalendarDialog$1() {
		super(null, 0);
	}
}
