/*
 * Callback that receives the Calendar of the tapped calendar grid cell.
 */
package com.qualerel.calendar;

import java.util.Calendar;

public interface CalendarCellClickListener {
    /**
     * 格子点击监听接口
     */
    void onCellClick(Calendar calendar);
}
