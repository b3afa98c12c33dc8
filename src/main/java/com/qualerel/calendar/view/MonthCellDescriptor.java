package com.qualerel.calendar.view;

import java.util.Calendar;
import java.util.Date;

public class MonthCellDescriptor {
    private final Date date;
    private final int day;
    private final boolean currentMonth;
    private final boolean selectable;
    private final boolean today;
    private boolean selected;
    public boolean highlighted;
    private int paintStyle;

    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected, boolean today) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
    }

    public Date getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isToday() {
        return today;
    }

    public int getPaintStyle() {
        return paintStyle;
    }

    public void setPaintStyle(int paintStyle) {
        this.paintStyle = paintStyle;
    }
}
