package com.qualerel.android.module.travelassistant.calendar.model;

import java.util.List;

/**
 * Description:组成周的对象模型的接口
 */
public interface IWeekCell<T> {
    /**
     * 按时间顺序排列的一周内的天
     */
    List<DayCell<T>> getDayCells();
}
