/*
 * Hook letting callers style each calendar cell from its MonthCellDescriptor and decide whether
 * cells are enabled.
 */
package com.qualerel.calendar;

import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.MonthCellDescriptor;

/**
 * 格子UI设定接口
 */
public interface CalendarCellLookInterface {

    void styleCell(CalendarCellView cell, MonthCellDescriptor descriptor);

    /**
     * 格子的样式设定
     */
    boolean isCellEnabled();

}
