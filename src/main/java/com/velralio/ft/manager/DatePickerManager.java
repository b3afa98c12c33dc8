/*
 * Process-wide singleton that builds the horizontal date strip for a date picker. Each day gets a
 * label: "today" for the current day, a holiday name when one is known, or the week-day name
 * otherwise. Each day can also carry a price looked up from a date-keyed map. Holiday and
 * rest-work maps are filled once by the setters and then only read by getHoliday, getRestWorkDay
 * and the label logic, so the setters must run before buildDateItem for holiday labels to appear.
 */
package com.velralio.ft.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dp.android.elong.Utils;
import com.velralio.ft.base.manager.BaseManager;
import com.velralio.ft.entity.DateItem;
import com.velralio.entity.GetStatutoryHoliday;
import com.velralio.ft.entity.HolidayEntity;
import com.velralio.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatePickerManager extends BaseManager {
    /**
     * Month-day pattern used for each item's selectDay text; the one formatter instance is reused
     * for every item built.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
    private static volatile DatePickerManager INSTANCE = null;

    private DatePickerManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        restWorkMap = new HashMap<>();
        holidayMap = new HashMap<>();
    }

    /**
     * Double-checked locking on the volatile field; only the Context from the first call is kept.
     */
    public static DatePickerManager getInstance(Context mContext) {
        if (INSTANCE == null) {
            synchronized (DatePickerManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DatePickerManager(mContext);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The check for today comes first, so a holiday that falls on today is still labelled as
     * today. Holidays are looked up by the string from DateTimeUtils.getDateString, which must
     * match the keys given to setHolidayList.
     */
    private String getWeekDay(Calendar calendar) {
        String weekDay;
        if (DateTimeUtils.compareDay(calendar, DateTimeUtils.getCurrentCalendar()) == 0) {
            weekDay = "今天";
        } else {
            String holiday = getHoliday(DateTimeUtils.getDateString(calendar));
            if (TextUtils.isEmpty(holiday)) {
                weekDay = "周" + DateTimeUtils.getWeekName(calendar);
            } else {
                weekDay = holiday;
            }
        }
        return weekDay;
    }


    public ArrayList<DateItem> buildDateItem(Calendar calendar) {
        return buildDateItem(calendar, null, null);
    }

    /**
     * Returns 0 when no item is flagged current, which the caller cannot tell apart from a match
     * at the first index.
     */
    public int getCurrentDateTimePosition(ArrayList<DateItem> dateItems) {
        int size = dateItems.size();
        for (int i = 0; i < size; i++) {
            if (dateItems.get(i).isCurrent) {
                return i;
            }
        }
        return 0;
    }

    public HashMap<String, String> holidayMap;
    public HashMap<String, GetStatutoryHoliday.StatutoryHoliday> restWorkMap;

    public String getHoliday(String date) {
        if (holidayMap != null && !holidayMap.isEmpty() && holidayMap.containsKey(date)) {
            return holidayMap.get(date);
        }
        return null;
    }

    public GetStatutoryHoliday.StatutoryHoliday getRestWorkDay(String date) {
        if (restWorkMap != null && !restWorkMap.isEmpty() && restWorkMap.containsKey(date)) {
            return restWorkMap.get(date);
        }
        return null;
    }

    /**
     * Filled only while the map is empty, so the first non-empty list wins and later lists are
     * ignored for the life of the singleton.
     */
    public void setHolidayList(List<HolidayEntity> list) {
        if (list != null && !list.isEmpty() && holidayMap.isEmpty()) {
            for (HolidayEntity entity : list) {
                holidayMap.put(entity.date, entity.holiday);
            }
        }
    }

    /**
     * Keyed by holidayWorkdayDate; like setHolidayList, it fills the map only once, and a later
     * entry with the same date replaces an earlier one.
     */
    public void setRestWorkList(List<GetStatutoryHoliday.StatutoryHoliday> list) {
        if (list != null && !list.isEmpty() && restWorkMap.isEmpty()) {
            for (GetStatutoryHoliday.StatutoryHoliday holiday : list) {
                restWorkMap.put(holiday.holidayWorkdayDate, holiday);
            }
        }
    }


    /**
     * Builds before + 1 + after = 15 days around calendar. Example: if calendar is 3 days after
     * the start date (firstCalendar, or today when it is null), before is 3 and after is 11,
     * giving 3 earlier days, the selected day and 11 later days.
     */
    public ArrayList<DateItem> buildDateItem(Calendar calendar, Calendar firstCalendar, Map<String, String> dateToPriceMap) {
        int WEEK_PER_DAY = 7;
        // at most one week before the selected day, two weeks shown in total
        int before = Math.min(WEEK_PER_DAY, firstCalendar != null ? DateTimeUtils.getIntervalDays(firstCalendar, calendar) : DateTimeUtils.getIntervalDays(DateTimeUtils.getCurrentCalendar(), calendar));
        int after = 2 * WEEK_PER_DAY - before;
        ArrayList<Calendar> dateList = new ArrayList<>();
        for (int k = -before; k < 0; k++) {
            dateList.add(DateTimeUtils.addDays(calendar, k));
        }
        dateList.add(calendar);
        for (int k = 1; k <= after; k++) {
            dateList.add(DateTimeUtils.addDays(calendar, k));
        }
        ArrayList<DateItem> dateItems = new ArrayList<>();
        for (Calendar i : dateList) {
            DateItem item = new DateItem();
            item.calendar = i;
            item.day = i.get(Calendar.DAY_OF_MONTH);
            item.selectDay = dateFormat.format(i.getTime());
            item.week = getWeekDay(i);
            // A price is set only when a non-empty map is given. A missing key or a value that is
            // not a number falls back to 0; without a map the item's price stays at its default.
            if (dateToPriceMap != null && !dateToPriceMap.isEmpty()) {
                int price = 0;
                try {
                    price = Integer.parseInt(dateToPriceMap.get(Utils.toJSONDate(i)));
                } catch (Exception ignored) {
                }
                item.price = price;
            }
            // Identity comparison, so only the passed calendar object itself, added unchanged
            // above, is flagged; the dates produced by addDays are never flagged.
            item.isCurrent = i == calendar;
            dateItems.add(item);
        }
        return dateItems;
    }
}
