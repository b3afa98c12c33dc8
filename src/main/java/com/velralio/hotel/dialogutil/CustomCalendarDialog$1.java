package com.velralio.hotel.dialogutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Month grid adapter. Position n is the month index 0-11 within dialog.year.
 */
class CustomCalendarDialog$1 extends ArrayAdapter
{

    CustomCalendarDialog dialog;

    @Override
    public View getView(int n, View view, ViewGroup viewgroup)
    {
        View itemView;
        if (dialog.selectedDate != null)
        {
            int layoutId;
            if (dialog.selectedDate.get(Calendar.YEAR) == dialog.year && dialog.selectedDate.get(Calendar.MONTH) == n)
            {
                layoutId = dialog.layoutIds[6];
            } else
            {
                layoutId = dialog.layoutIds[5];
            }
            itemView = LayoutInflater.from(dialog.context).inflate(layoutId, null);
            ((TextView) itemView.findViewById(dialog.layoutIds[7])).setText((String)getItem(n));
        } else
        {
            itemView = super.getView(n, view, viewgroup);
        }
        // Reset first because super.getView may return a recycled view that was left disabled.
        // Months are limited only in the bound's own year.
        itemView.setEnabled(true);
        if (dialog.minDate != null && dialog.year == dialog.minDate.get(Calendar.YEAR))
        {
            itemView.setEnabled(n >= dialog.minDate.get(Calendar.MONTH));
        }
        if (dialog.maxDate != null && dialog.year == dialog.maxDate.get(Calendar.YEAR))
        {
            itemView.setEnabled(itemView.isEnabled() && n <= dialog.maxDate.get(Calendar.MONTH));
        }
        if (!itemView.isEnabled())
        {
            itemView.setOnClickListener(null);
        }
        return itemView;
    }

    protected CustomCalendarDialog$1()
    {
        super(null, 0);
    }
}
