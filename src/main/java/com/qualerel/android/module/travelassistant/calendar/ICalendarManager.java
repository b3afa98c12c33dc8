package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;

/**
 * Implemented by CalendarManager. It forwards onDayCellSelected and onDayCellUnselected to its
 * listener, and it runs the selection logic for the current mode in onDayCellClick.
 */
public interface ICalendarManager<T> {
    /**
     * 获取当前的选择模式
     *
     * @return <ul>
     * <li>CalendarConstant.SELECT_MODE_SINGLE:单日期点击选择模式</li>
     * <li>CalendarConstant.SELECT_MODE_MULTI:多日期点击选择模式</li>
     * <li>CalendarConstant.SELECT_MODE_RANGE:范围选择模式,无序</li>
     * <li>CalendarConstant.SELECT_MODE_RANGE_SORTED:范围选择模式,有序</li>
     * <li>CalendarConstant.SELECT_MODE_SEGMENT:分段(区间)选择模式,无序</li>
     * <li>CalendarConstant.SELECT_MODE_SEGMENT_SORTED:分段(区间)选择模式,有序</li>
     * </ul>
     */
    int getSelectMode();

    /**
     * 当日期被选中
     *
     * @param dayCell 当前日期
     */
    void onDayCellSelected(DayCell<T> dayCell);

    /**
     * 当日期被取消选中
     *
     * @param dayCell
     */
    void onDayCellUnselected(DayCell<T> dayCell);

    /**
     * 当日期被点击
     *
     * @param dayCell 当前日期
     */
    void onDayCellClick(DayCell<T> dayCell);
}
