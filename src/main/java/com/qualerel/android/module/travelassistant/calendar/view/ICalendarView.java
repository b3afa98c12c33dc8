/*
 * Sets out what a calendar view offers its manager: range checks on days and pairs, pushing
 * per-day data, and applying single-day, day-list, single-range and range-list selection changes.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

import java.util.List;

public interface ICalendarView<T> {

    public void refreshView();

    public void setData(List<DayCell<T>> dayCellList);

    public boolean isInRange(DayCell<T> targetDayCell, DayCell<T> notDayCell);

    public boolean isSelectable(
            ContinuousSelectItem<T> existContinuousItem, DayCell<T> nowStartDayCell,
            DayCell<T> nowEndDayCell);

    /**
     * applyChange asks the view to redraw after the cell statuses are updated.
     */
    public void onDayCellChanged(DayCell<T> dayCell, boolean applyChange);

    public void onDayCellListChanged(List<DayCell<T>> dayCellList, boolean applyChange);

    public void onContinuousItemListChanged(
            List<ContinuousSelectItem<T>> continuousSelectItemList, boolean applyChange);

    public void onContinuousItemChanged(ContinuousSelectItem<T> continuousSelectItem,
            boolean applyChange);

    public void updateAllDayCells();
}
