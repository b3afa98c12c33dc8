package com.velralio.hotel.dialogutil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Day grid adapter over dialog.dayItems.
 */
class CustomCalendarDialog$2 extends SimpleAdapter
{

    CustomCalendarDialog dialog;

    @Override
    public int getCount()
    {
        return dialog.dayItems.size();
    }

    @Override
    public View getView(int n, View view, ViewGroup viewgroup)
    {
        Calendar calendar = (Calendar)((HashMap)dialog.dayItems.get(n)).get("c");
        int layoutIndex;
        // Layout priority is the selected day, then today, then a day outside the shown month,
        // then a normal day. compareDate == 0 means the same calendar day at any time of day.
        if (dialog.selectedDate != null && CustomCalendarDialog.compareDate(calendar, dialog.selectedDate) == 0)
        {
            layoutIndex = 14;
        } else
        if (CustomCalendarDialog.compareDate(calendar, dialog.today) == 0)
        {
            layoutIndex = 12;
        } else
        if (calendar.get(Calendar.MONTH) != dialog.month)
        {
            layoutIndex = 13;
        } else
        {
            layoutIndex = 10;
        }
        View dayView = LayoutInflater.from(dialog.getContext()).inflate(dialog.layoutIds[layoutIndex], null);
        // with flag 8, days outside the shown month are left blank and disabled
        boolean hideDay = calendar.get(Calendar.MONTH) != dialog.month && (dialog.modeFlags & 8) != 0;
        ((TextView) dayView.findViewById(dialog.layoutIds[11])).setText(!hideDay ? "" + calendar.get(Calendar.DATE) : "");
        if (hideDay)
        {
            dayView.setEnabled(false);
        }
        // Days before minDate or after maxDate are disabled. A disabled view also loses its click
        // listener.
        if (dialog.minDate != null)
        {
            if (dayView.isEnabled() && CustomCalendarDialog.compareDate(calendar, dialog.minDate) < 0)
            {
                dayView.setEnabled(false);
            }
            dayView.findViewById(dialog.layoutIds[15]);
        }
        if (dialog.maxDate != null && dayView.isEnabled() && CustomCalendarDialog.compareDate(calendar, dialog.maxDate) > 0)
        {
            dayView.setEnabled(false);
        }
        if (!dayView.isEnabled())
        {
            dayView.setOnClickListener(null);
        }
        return dayView;
    }

    protected CustomCalendarDialog$2()
    {
        super(null, null, 0, null, null);
    }
}
