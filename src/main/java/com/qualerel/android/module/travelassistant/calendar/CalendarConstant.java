/*
 * Integer codes for the six selection modes; CalendarManager compares its selectMode against them
 * to choose how a day click changes the selection.
 */
package com.qualerel.android.module.travelassistant.calendar;

public class CalendarConstant {
    // 单选模式----
    public static final int SELECT_MODE_SINGLE = 0X0001;
    // 多选模式----
    public static final int SELECT_MODE_MULTI = 0X0002;
    // 范围选择
    public static final int SELECT_MODE_RANGE = 0X0003;
    // 有序范围选择
    public static final int SELECT_MODE_RANGE_SORTED = 0X0004;
    // 分段选择
    public static final int SELECT_MODE_SEGMENT = 0X0005;
    // 有序分段选择
    public static final int SELECT_MODE_SEGMENT_SORTED = 0X0006;
}
