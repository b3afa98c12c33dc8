package com.qualerel.android.module.travelassistant.addroute;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageView;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageWindow;

/**
 * Mirrors the manager's single selection into singleItem and the trip-date label.
 */
class POIAddJourneyOperation$6 implements VertWeekCalendarPageWindow.VertWeekCalendarWindowListener {
	POIAddJourneyOperation owner;

	@Override
	public void onWeekChanged(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {
	}

	@Override
	public void onDaySelected(DayCell dayCell) {
		owner.singleItem =  owner.calendarManager.getSingleSelected();
		if (owner.singleItem == null) {
			owner.tripDateView.setText("请选择出游日期");
		} else {
			owner.tripDateView.setText(owner.formatDateLabel( owner.singleItem, "", "出游"));
		}
	}

	@Override
	public boolean shouldInterceptDayClick(DayCell dayCell) {
		// Cells with status 1 are blocked. Single mode has no range to clear first.
		return 1 == dayCell.getStatus();
	}

	@Override
	public void onDayLongClick(DayCell dayCell) {
	}

	@Override
	public void onDayClick(DayCell dayCell) {
	}
}
