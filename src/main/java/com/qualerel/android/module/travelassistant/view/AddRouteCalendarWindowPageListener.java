/*
 * Connects the week calendar page to the add-route window. Only cells whose status is 1 can be
 * picked. After each day change, the window title shows the chosen month and day, or a prompt when
 * nothing is selected. Clicks, long clicks and week changes are ignored.
 */
package com.qualerel.android.module.travelassistant.view;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

class AddRouteCalendarWindowPageListener implements VertWeekCalendarPageWindow.VertWeekCalendarWindowListener {
    AddRouteCalendarWindow calendarWindow;

    @Override
    public boolean isSelectable(DayCell cell) {
        return 1 == cell.getStatus();
    }

    @Override
    public void onDayChanged(DayCell cell) {
        DayCell singleSelect = calendarWindow.calendarManager.getSingleSelected();
        if (singleSelect == null) {
            calendarWindow.titleView.setText("请选择出游日期");
            return;
        }
        calendarWindow.titleView.setText(singleSelect.getMonth() + "月" + singleSelect.getDay() + "日出游");
    }

    @Override
    public void onDayClicked(DayCell cell) {

    }

    @Override
    public void onWeekChanged(int weekIndex, VertWeekCalendarPageView.WeekEntity weekEntity) {

    }

    @Override
    public void onDayLongClicked(DayCell cell) {

    }
}
