package com.qualerel.android.module.travelassistant.addroute;

import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageView;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageWindow;

/**
 * Keeps the check-in and check-out labels in step with the manager's range after each day
 * selection.
 */
class POIAddJourneyOperation$5 implements VertWeekCalendarPageWindow.VertWeekCalendarWindowListener {
	POIAddJourneyOperation owner;

	@Override
	public void onWeekChanged(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {
	}

	@Override
	public void onDaySelected(DayCell dayCell) {
		// In select mode 3 the manager is refreshed before the range is read back.
		if (owner.calendarManager.getSelectMode() == 3) {
			owner.calendarManager.refresh();
		}
		owner.continuousItem =  owner.calendarManager.getContinuousItem();
		// Labels are shown when a range exists with at least one end set. Otherwise both prompts
		// are restored.
		if (owner.continuousItem != null && (owner.continuousItem == null || owner.continuousItem.startDay != null || owner.continuousItem.endDay != null)) {
			if (owner.continuousItem.startDay != null && owner.continuousItem.endDay == null) {
				owner.checkInView.setText(owner.formatDateLabel( owner.continuousItem.startDay, "", "入住"));
				owner.checkOutView.setText("请选择离店日期");
			} else {
				owner.checkInView.setText(owner.formatDateLabel( owner.continuousItem.startDay, "", "入住"));
				owner.checkOutView.setText(owner.formatDateLabel( owner.continuousItem.endDay, "", "离店"));
			}
		} else {
			owner.checkInView.setText("请选择入住日期");
			owner.checkOutView.setText("请选择离店日期");
		}
	}

	@Override
	public boolean shouldInterceptDayClick(DayCell dayCell) {
		// Cells with status 1 are intercepted, so they never become selected.
		if (1 == dayCell.getStatus()) {
			return true;
		} else if (owner.calendarManager.getSelectMode() == 3) {
			// a complete range is cleared so the next click starts a new one
			ContinuousSelectItem selectItem =  owner.calendarManager.getContinuousItem();
			if (selectItem != null && selectItem.startDay != null && selectItem.endDay != null) {
				 owner.calendarManager.setDefaultContinuous(null);
			}
		}
		return false;
	}

	@Override
	public void onDayLongClick(DayCell dayCell) {
	}

	@Override
	public void onDayClick(DayCell dayCell) {
	}
}
