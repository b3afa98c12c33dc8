package com.velralio.lib.ui.view;

public class ElongCalendarView {
    public static final String DEFAULT_SOURCE_TYPE = "default";
    public static final String REPICK_SOURCE_TYPE = "repick";
    public static final String TIME_ZONE_ID = "GMT+08";
}
