/*
 * Handles the confirm button of the add-route calendar window. If no day is selected, it only
 * shows a toast asking for a travel date. Otherwise, if a listener is set, it tracks the choice
 * with the date formatted as yyyyMMdd, passes the date to the listener and dismisses the week
 * window.
 */
package com.qualerel.android.module.travelassistant.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@NBSInstrumented
class AddRouteCalendarWindowConfirmListener implements View.OnClickListener {
    AddRouteCalendarWindow calendarWindow;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        DayCell cell = calendarWindow.calendarManager.getSingleSelected();
        // Nothing is tracked or dismissed on this branch, so the window stays open for another
        // choice.
        if (cell == null) {
            UiKit.showToast("请选择出游日期", calendarWindow.activity);
        } else if (calendarWindow.listener != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date dayCelldate = CalendarTool.toDate(cell);
            // If the conversion returns null, the event is still recorded, with nothing after the
            // "queding_" prefix.
            String dayCelldateStr = dayCelldate != null ? dateFormat.format(dayCelldate) : "";
            Track.getInstance(calendarWindow.activity).trackActivity(calendarWindow.activity, "a_1537", "queding_" + dayCelldateStr);
            calendarWindow.listener.onDateSelected(CalendarTool.toDate(cell));
            if (calendarWindow.weekCalendarWindow != null) {
                calendarWindow.weekCalendarWindow.dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
