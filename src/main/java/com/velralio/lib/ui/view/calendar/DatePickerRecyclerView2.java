package com.velralio.lib.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;

public class DatePickerRecyclerView2 extends RecyclerView {
    private WeekViewAdapterNew2 weekAdapter;

    public DatePickerRecyclerView2(Context context) {
        this(context, null);
    }

    public DatePickerRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRangePickerParams(Calendar minDate, Calendar maxDate, Calendar rangeStart, Calendar rangeEnd,
                                     String startLabel, String endLabel, OnDatePickerListener listener, boolean isLateNight) {
        show(new WeekViewAdapterNew2(getContext(), minDate, maxDate, rangeStart, rangeEnd, startLabel, endLabel, listener, isLateNight));
    }

    public void setSinglePickerParams(boolean isReadOnly, Calendar minDate, Calendar maxDate, Calendar date,
                                      String label, OnDatePickerListener listener, boolean isLateNight) {
        show(new WeekViewAdapterNew2(getContext(), isReadOnly, minDate, maxDate, date, label, listener, isLateNight));
    }

    public void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> holidays) {
        if (weekAdapter != null && holidays != null && !holidays.isEmpty()) {
            weekAdapter.setHolidays(holidays);
        }
    }

    private void show(WeekViewAdapterNew2 adapter) {
        weekAdapter = adapter;
        setAdapter(adapter);
        int position = adapter.getEndPosition();
        if (position >= 0) {
            scrollToPosition(Math.min(position, adapter.getItemCount() - 1));
        }
    }
}
