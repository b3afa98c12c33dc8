/*
 * Holds a holiday-calendar response, the page and title views, a CalendarManager and a callback
 * listener for the route-date window. loadHolidays turns each dated holiday entry into a
 * year/month/day DayCell and hands the whole list to calendarManager, so holidayResBody and
 * calendarManager must be set before it runs.
 */
package com.qualerel.android.module.travelassistant.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.utils.date.DateGetter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddRouteCalendarWindow {

    BaseActionBarActivity activity;

    GetJourneyHolidayCalendarResBody holidayResBody;
    VertWeekCalendarPageWindow weekCalendarWindow;
    TextView titleView;

    /**
     * Dereferenced after the early return, so it must be non-null whenever the holiday list has
     * entries.
     */
    CalendarManager calendarManager;
    AddRouteCalendarWindowListener listener;

    /**
     * Builds one DayCell per holiday entry and hands the list to calendarManager. It does nothing
     * when the response or its list is null or empty.
     */
    void loadHolidays() {
        if (holidayResBody == null || holidayResBody.calendarHolidayBJList == null || holidayResBody.calendarHolidayBJList.size() == 0) {
            return;
        }
        List<DayCell<HolidayCalendarObject>> dayCells = new ArrayList<>();
        for (HolidayCalendarObject obj : holidayResBody.calendarHolidayBJList) {
            // A null entry or blank date is skipped; the remaining entries are still loaded
            // and passed to setData.
            if (obj == null || TextUtils.isEmpty(obj.holidayDate)) {
                continue;
            }
            // With yyyy-MM-dd, text with trailing characters after the day still parses, since
            // parse(String) reads from the start.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = dateFormat.parse(obj.holidayDate);
                // The server calendar supplies the time zone used to split the parsed instant into
                // year, month and day.
                Calendar calendar = DateGetter.getInstance().getServerCalendar();
                calendar.clear();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, so the +1 yields 1 to 12: a parsed third month
                // reads as 2 and becomes 3 here.
                DayCell<HolidayCalendarObject> dayCell = new DayCell<>(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE));
                dayCell.setData(obj);
                dayCells.add(dayCell);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // If every entry was skipped or failed to parse, setData receives an empty list.
        calendarManager.setData(dayCells);
    }

    /**
     * Two outcomes a listener receives: a selected Date, or a cancel.
     */
    public interface AddRouteCalendarWindowListener {
        void onDateSelected(Date date);

        void onCancel();
    }
}
