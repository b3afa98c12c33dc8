package com.velralio.lib.ui.view.calendar;

import java.util.Calendar;

public interface OnDatePickerListener {

    void onDatePicked(Calendar date);

    boolean canPickRange(Calendar startDate, Calendar endDate);
}
