package com.velralio.lib.ui.view.calendar.enums;

public enum PickTypeEnum {
    RANGE_PICKER,
    SINGLE_PICKER
}
