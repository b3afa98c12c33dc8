package com.qualerel.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.calendar.CalendarCellClickListener;
import com.qualerel.calendar.CalendarCellLookInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends ListView {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final List<Calendar> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Calendar minCal;
    private Calendar maxCal;
    private Date selectedDate;
    private int selectionMode;
    private boolean reuseView;
    private CalendarCellClickListener cellClickListener;
    private CalendarCellLookInterface cellLookListener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    public void setBReuseView(boolean reuseView) {
        this.reuseView = reuseView;
    }

    public void setCellClickListener(CalendarCellClickListener listener) {
        cellClickListener = listener;
    }

    public void setCellLookListener(CalendarCellLookInterface listener) {
        cellLookListener = listener;
    }

    public void init(Date selectedDate, Date minDate, Date maxDate, int selectionMode, Context context) {
        this.selectedDate = selectedDate;
        this.selectionMode = selectionMode;
        minCal = Calendar.getInstance();
        minCal.setTime(minDate);
        maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);
        months.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.before(maxCal)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(adapter);
        for (int i = 0; i < months.size() && selectedDate != null; i++) {
            if (sameMonth(months.get(i), selectedDate)) {
                setSelection(i);
            }
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private static boolean sameMonth(Calendar month, Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH);
    }

    private static boolean sameDay(Calendar a, Date date) {
        if (date == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == a.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == a.get(Calendar.DAY_OF_YEAR);
    }

    private View buildMonth(Calendar month) {
        Context context = getContext();
        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        monthView.addView(title);
        CalendarGridView grid = new CalendarGridView(context, null);
        CalendarRowView header = new CalendarRowView(context, null);
        for (String day : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(day);
            header.addView(label);
        }
        grid.addView(header);
        Calendar cell = (Calendar) month.clone();
        cell.add(Calendar.DAY_OF_MONTH, 1 - cell.get(Calendar.DAY_OF_WEEK));
        Calendar today = Calendar.getInstance();
        for (int week = 0; week < 6; week++) {
            CalendarRowView row = new CalendarRowView(context, null);
            for (int i = 0; i < 7; i++) {
                final Calendar day = (Calendar) cell.clone();
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                boolean selectable = inMonth && !day.before(minCal) && day.before(maxCal);
                final MonthCellDescriptor descriptor = new MonthCellDescriptor(day.getTime(), inMonth, selectable,
                        sameDay(day, selectedDate), sameDay(today, day.getTime()));
                CalendarCellView cellView = new CalendarCellView(context);
                cellView.setGravity(Gravity.CENTER);
                cellView.setText(String.valueOf(descriptor.getDay()));
                cellView.setSelectable(selectable);
                cellView.setCurrentMonth(inMonth);
                cellView.setToday(descriptor.isToday());
                if (cellLookListener != null) {
                    cellLookListener.styleCell(cellView, descriptor);
                }
                cellView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the page's styleCell/bindCellView decides, per cell, whether it can be picked
                        if (!descriptor.isSelectable() || !v.isEnabled()) {
                            return;
                        }
                        if (selectionMode == 0) {
                            selectedDate = descriptor.getDate();
                            descriptor.setSelected(true);
                        }
                        if (cellClickListener != null) {
                            cellClickListener.onCellClick(day);
                        }
                    }
                });
                row.addView(cellView);
                cell.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }
        monthView.addView(grid);
        return monthView;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (reuseView && convertView != null && months.get(position).equals(convertView.getTag())) {
                return convertView;
            }
            View view = buildMonth(months.get(position));
            view.setTag(months.get(position));
            return view;
        }
    }
}
