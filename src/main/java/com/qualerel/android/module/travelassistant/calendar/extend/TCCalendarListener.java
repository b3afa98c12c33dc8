package com.qualerel.android.module.travelassistant.calendar.extend;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;

/**
 * 同程的日历监听器
 * <p>
 * 用于外部调用，接口定义了外部需要的一些方法.
 * <p>
 */
public interface TCCalendarListener<T extends HolidayCalendarObject> {
    /**
     * 重写这个方法，改变日历的内容
     * @param fromText 日历默认展示的文本
     */
    String formatDayText(String fromText, DayCell<T> dayCell);
}
