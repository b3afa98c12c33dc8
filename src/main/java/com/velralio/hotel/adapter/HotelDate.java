/*
 * Builds the month-by-month grid model behind a check-in and check-out calendar, and marks days on
 * it. A static initializer reads two cached JSON files into holidayByDate, keyed by Day status
 * keys and name keys. refresh rebuilds lines from baseDate through baseDate plus daysAhead, then
 * flags days out of range as well as today, tomorrow and the day after. markCheckIn and
 * selectRange each call refresh first and only then set the check-in, check-out and in-range
 * flags, so any earlier selection is discarded.
 */
package com.velralio.hotel.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velralio.hotel.adapter.HotelBaseDateLine.LineStatus;
import com.velralio.hotel.adapter.HotelDateItem.Day;
import com.velralio.hotel.adapter.HotelDateItem.Status;
import com.velralio.hotel.entity.GetStatutoryHoliday;
import com.velralio.hotel.entity.GetStatutoryHoliday.StatutoryHoliday;
import com.velralio.entity.HolidayDatesAndNames;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDate {

    /**
     * Per-date entry in holidayByDate. In addMonth, isHoliday picks holiday or normal status,
     * holidayName supplies the day's name and statusDesc supplies its status text.
     */
    public static class Holiday {
        public Holiday(boolean isHoliday, String holidayName) {
            this.isHoliday = isHoliday;
            this.holidayName = holidayName;
        }

        public Holiday(boolean isHoliday, int status, String statusDesc) {
            this.isHoliday = isHoliday;
            this.statusDesc = statusDesc;
        }

        public boolean isHoliday;
        public String holidayName;
        public String statusDesc;
    }

    /**
     * Title and week lines in display order. They are cleared and refilled on every refresh, so a
     * line from getLine reflects the grid only until the next refresh, markCheckIn or selectRange.
     */
    private List<HotelDateLine> lines;
    /**
     * 基准日期，在此日期前的日期无法选择
     */
    private Calendar baseDate;
    /**
     * 最远可以选择的日期为：baseDate基础上加上daysAhead天的日期
     */
    private int daysAhead;

    private int nightCount;

    public HotelDate(Calendar baseDate, int daysAhead) {
        this.lines = new ArrayList<>();
        this.baseDate = baseDate;
        this.daysAhead = daysAhead;
    }

    private static List<GetStatutoryHoliday.StatutoryHoliday> statutoryHolidays;

    /**
     * Static and filled once at class load, then shared by every instance. A date can have both a
     * status-key entry and a name-key entry, and addMonth looks these up separately.
     */
    private static Map<Integer, Holiday> holidayByDate = new HashMap<>();

    static {

        // Each date string is split on '-' into year, month and day. Status 1 is stored as a
        // holiday, status 2 as a working day, and any other status is skipped. A JSONException
        // leaves the list null, which skips this loop and the cross-check below.
        try {
            statutoryHolidays = JSON.parseArray(HotelUtils.readFileAsString(HotelUtils.getCacheDirPath() +
                    "/datepickerholidaydes"), GetStatutoryHoliday.StatutoryHoliday.class);
        } catch (JSONException e) {
            statutoryHolidays = null;
        }
        if (statutoryHolidays != null) {
            for (StatutoryHoliday s : statutoryHolidays) {
                String[] str = s.holidayWorkdayDate.split("-");
                if (s.status == 1) {
                    holidayByDate.put(new HotelDateItem.Day(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                            Integer.parseInt(str[2])).getStatusKey(), new Holiday(true, s.status, s.statusDes));
                } else if (s.status == 2) {
                    holidayByDate.put(new HotelDateItem.Day(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                            Integer.parseInt(str[2])).getStatusKey(), new Holiday(false, s.status, s.statusDes));
                }
            }
        }
        HolidayDatesAndNames holidayDatesAndNames = null;
        // Named holidays arrive as parallel date and name lists. They are used only when both
        // lists have the same non-zero length, so that index i pairs a date with its name.
        try {
            holidayDatesAndNames = JSON.parseObject(HotelUtils.readFileAsString(HotelUtils.getCacheDirPath() +
                    "/holidaydatenames"), HolidayDatesAndNames.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != holidayDatesAndNames && null != holidayDatesAndNames.holidayAndNames) {
            if (null != holidayDatesAndNames.holidayAndNames
                    && holidayDatesAndNames.holidayAndNames.date.size() > 0) {
                if (holidayDatesAndNames.holidayAndNames.date.size() == holidayDatesAndNames.holidayAndNames.name
                        .size()) {
                    for (int i = 0; i < holidayDatesAndNames.holidayAndNames.date.size(); i++) {
                        String date = holidayDatesAndNames.holidayAndNames.date.get(i);
                        String holidayName = holidayDatesAndNames.holidayAndNames.name.get(i);
                        String[] str = date.split("-");
                        // Each date is first stored as a non-holiday name entry. It is then
                        // overwritten as a holiday if it falls on Sunday (1) or Saturday (7), or
                        // if its string exactly equals a statutory entry's date. A weekday with no
                        // statutory match keeps its name but normal status.
                        holidayByDate.put(
                                new HotelDateItem.Day(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                                        Integer.parseInt(str[2])).getNameKey(), new Holiday(false, holidayName));
                        if (getDayOfWeek(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                                Integer.parseInt(str[2])) == 1
                                || getDayOfWeek(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                                Integer.parseInt(str[2])) == 7) {
                            holidayByDate.put(
                                    new HotelDateItem.Day(Integer.parseInt(str[0]), Integer.parseInt(str[1]),
                                            Integer.parseInt(str[2])).getNameKey(), new Holiday(true, holidayName));
                        } else {
                            if (null != statutoryHolidays) {
                                for (StatutoryHoliday s : statutoryHolidays) {
                                    if (date.equals(s.holidayWorkdayDate)) {
                                        holidayByDate.put(
                                                new HotelDateItem.Day(Integer.parseInt(str[0]), Integer
                                                        .parseInt(str[1]), Integer.parseInt(str[2])).getNameKey(),
                                                new Holiday(true, holidayName));
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Copies only year, month and day into two calendars cloned from the same instant, so their
     * times of day match. Rounding absorbs a daylight-saving hour: a 23-hour span gives 0.958
     * days, which rounds to 1. From the 1st to the 3rd gives 2.
     */
    private int getDayDifference(Calendar from, Calendar to) {
        Calendar day1 = Calendar.getInstance();
        Calendar day2 = (Calendar) day1.clone();

        day1.set(Calendar.YEAR, from.get(Calendar.YEAR));
        day1.set(Calendar.MONTH, from.get(Calendar.MONTH));
        day1.set(Calendar.DAY_OF_MONTH, from.get(Calendar.DAY_OF_MONTH));

        day2.set(Calendar.YEAR, to.get(Calendar.YEAR));
        day2.set(Calendar.MONTH, to.get(Calendar.MONTH));
        day2.set(Calendar.DAY_OF_MONTH, to.get(Calendar.DAY_OF_MONTH));

        long diff = (day2.getTimeInMillis() - day1.getTimeInMillis());

        int dayDiff = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
        return dayDiff;
    }

    /**
     * Rebuilds first, then marks the first matching non-padding item as check-in and stops; a date
     * outside the built months marks nothing.
     */
    public void markCheckIn(Calendar calendar) {
        refresh();
        // Calendar months are 0-based while Day takes 1-based months, hence the +1 here and in
        // every Day built from a Calendar.
        Day day = new Day(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (item.getStatus().equals(Status.nothing))
                    continue;
                if (item.compareTo(day) == 0) {
                    item.setStatus(Status.in);
                    return;
                }
            }
        }
    }

    public void selectRange(Calendar checkIn, Calendar checkOut) {
        refresh();
        // refresh has already run, so even a null bound leaves the grid cleared of any earlier
        // selection.
        if (checkIn == null || checkOut == null)
            return;
        // 晚数
        markSelection(new Day(checkIn.get(Calendar.YEAR), checkIn.get(Calendar.MONTH) + 1, checkIn
                .get(Calendar.DAY_OF_MONTH)), new Day(checkOut.get(Calendar.YEAR), checkOut
                .get(Calendar.MONTH) + 1, checkOut.get(Calendar.DAY_OF_MONTH)));
        // Counts whole days between the two dates; a check-in on the 5th and a check-out on the
        // 8th give 3 nights.
        nightCount = getDayDifference(checkIn, checkOut);
        HotelDateLine line;
        // Finds the first check-out item, flags the item in the same column one line up and stops.
        // Padding is never marked out, so check-out only falls on week lines, and lines[0] is
        // always a title line, so i - 1 is never negative.
        for (int i = 0; i < lines.size(); i++) {
            line = lines.get(i);
            for (int j = 0; j < 7; j++) {
                if (line.getItems().get(j).getStatus().equals(Status.out)) {
                    lines.get(i - 1).getItems().get(j).setAboveCheckOut(true);
                    return;
                }
            }
        }

    }

    /**
     * Appends one title line and then seven-column week lines with Sunday first. Items of status
     * nothing pad the week before the 1st and after the last day; a month starting on a Wednesday
     * (day-of-week 4) gets three leading blanks.
     */
    public void addMonth(int year, int month) {
        int maxDay = getDaysInMonth(year, month);

        // 添加月标题栏
        HotelDateLine line = new HotelDateLine(LineStatus.title);
        line.setTitle(year + "年" + month + "月");
        for (int i = 0; i < 7; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(Status.nothing);
            line.addItem(item);
        }
        lines.add(line);

        // 添加日历内容
        line = new HotelDateLine(LineStatus.line);

        for (int i = 1, firstWeekday = getDayOfWeek(year, month, 1); i < firstWeekday; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(Status.nothing);
            line.addItem(item);
        }

        for (int i = 1; i <= maxDay; i++) {
            // A line is pushed only when a Sunday arrives and the current line is full, so the
            // padded first week is closed by the month's first Sunday.
            if (getDayOfWeek(year, month, i) == 1 && line.getItemCount() == 7) {// 1表示星期日
                lines.add(line);
                line = new HotelDateLine(LineStatus.line);
            }
            HotelDateItem item = new HotelDateItem(year, month, i);
            if (getDayOfWeek(year, month, i) == 1 || getDayOfWeek(year, month, i) == 7) {// 周末
                item.setStatus(Status.holiday);
            } else {
                item.setStatus(Status.normal);
            }
            // 节日名称
            Holiday sunHoliday = holidayByDate.get(item.getDay().getNameKey());
            if (sunHoliday != null) {
                if (sunHoliday.isHoliday) {
                    item.setStatus(Status.holiday);
                } else {
                    item.setStatus(Status.normal);
                }
                if (sunHoliday.holidayName != null && sunHoliday.holidayName.length() > 0) {
                    item.setHolidayName(sunHoliday.holidayName);
                }
            }
            // 法定节假日状态
            Holiday moonHoliday = holidayByDate.get(item.getDay().getStatusKey());
            if (moonHoliday != null) {
                if (moonHoliday.isHoliday) {
                    item.setStatus(Status.holiday);
                } else {
                    item.setStatus(Status.normal);
                }
                if (StringUtils.isNotEmpty(moonHoliday.statusDesc)) {
                    item.setStatusDesc(moonHoliday.statusDesc);
                }
            }
            line.addItem(item);
        }

        // Pads the final week to seven items; a month ending on a Saturday adds none here, and the
        // last line is still appended below.
        for (int i = line.getItemCount(); i < 7; i++) {
            HotelDateItem item = new HotelDateItem();
            item.setStatus(Status.nothing);
            line.addItem(item);
        }
        lines.add(line);
    }

    public int getNightCount() {
        return nightCount;
    }

    /**
     * Builds from the baseDate and daysAhead given to the constructor. All marks are cleared and
     * rebuilt on each call.
     */
    public void refresh() {
        // today comes from the clock, not from baseDate, so the today, tomorrow and day-after
        // flags land only if those dates fall inside the built months.
        Calendar today = Calendar.getInstance();
        Calendar end = (Calendar) baseDate.clone();
        // For example, baseDate 30 January with daysAhead 3 gives 2 February, so January and
        // February are built.
        end.add(Calendar.DAY_OF_YEAR, daysAhead);

        lines.clear();
        Calendar dayIterator = (Calendar) baseDate.clone();
        // Loops month by month up to and including end's month. Adding a month to a late day
        // clamps to the next month's last day, which still sits in the month being compared.
        while (isMonthBeforeOrEqual(dayIterator, end)) {
            addMonth(dayIterator.get(Calendar.YEAR), dayIterator.get(Calendar.MONTH) + 1);
            dayIterator.add(Calendar.MONTH, 1);
        }

        // Runs before the day flags, and those flags skip only padding, check-in and check-out
        // items, so they can still land on unavailable days.
        markUnavailable(new Day(baseDate.get(Calendar.YEAR), baseDate.get(Calendar.MONTH) + 1, baseDate
                .get(Calendar.DAY_OF_MONTH)), new Day(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH)));
        markSpanStart(new Day(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today
                .get(Calendar.DAY_OF_MONTH)));

        Calendar span = (Calendar) today.clone();
        span.add(Calendar.DAY_OF_YEAR, 1);
        markPreviewRange(new Day(span.get(Calendar.YEAR), span.get(Calendar.MONTH) + 1, span
                .get(Calendar.DAY_OF_MONTH)));

        span = (Calendar) today.clone();
        span.add(Calendar.DAY_OF_YEAR, 2);
        markSpan(new Day(span.get(Calendar.YEAR), span.get(Calendar.MONTH) + 1, span.get(Calendar.DAY_OF_MONTH)));
    }

    public void markUnavailable(Day start, Day end) {
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (item.getStatus().equals(Status.nothing))
                    continue;
                // Items comparing as -1 against start or as 1 against end lie outside the range;
                // padding is skipped, so it keeps status nothing.
                if (item.compareTo(start) == -1 || item.compareTo(end) == 1) {
                    item.setStatus(Status.cannotChoose);
                }
            }
        }
    }

    /**
     * Flags only the one matching date, and skips padding, check-in and check-out items; markSpan
     * and markSpanStart below follow the same pattern.
     */
    public void markPreviewRange(Day start) {
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (!item.getStatus().equals(Status.nothing) && !item.getStatus().equals(Status.in)
                        && !item.getStatus().equals(Status.out) && item.compareTo(start) == 0) {
                    item.setTomorrow(true);
                }
            }
        }
    }

    private int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Setting day 1 keeps the current day of month from rolling the date into the next month
        // before the maximum is read; February 2024 yields 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void markSpan(Day dayWithSpn) {
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (!item.getStatus().equals(Status.nothing) && !item.getStatus().equals(Status.in)
                        && !item.getStatus().equals(Status.out) && item.compareTo(dayWithSpn) == 0) {
                    item.setDayAfterTomorrow(true);
                }
            }
        }
    }

    public void markSpanStart(Day dayWithSpnStart) {
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (!item.getStatus().equals(Status.nothing) && !item.getStatus().equals(Status.in)
                        && !item.getStatus().equals(Status.out) && item.compareTo(dayWithSpnStart) == 0) {
                    item.setToday(true);
                }
            }
        }
    }

    /**
     * 标识入住、离店日期，并标记两个日期之间的日期
     *
     * @param start
     *            起始日期
     * @param end
     *            结束日期
     */
    public void markSelection(Day start, Day end) {
        // Marks start as check-in, end as check-out and items strictly between them as in range.
        // If start equals end, the first branch wins and no check-out is marked.
        for (HotelDateLine line : lines) {
            for (HotelDateItem item : line.getItems()) {
                if (item.getStatus().equals(Status.nothing))
                    continue;
                if (item.compareTo(start) == 0) {
                    item.setStatus(Status.in);
                } else if (item.compareTo(end) == 0) {
                    item.setStatus(Status.out);
                } else if (item.compareTo(start) == 1 && item.compareTo(end) == -1) {
                    item.setInRange(true);
                }
            }
        }
    }

    /**
     * Takes a 1-based month and returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
     */
    private static int getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Gets whether month1 is before month 2
     *
     * @param month1
     *            测试月份
     * @param month2
     *            参考对比月份
     * @return 若参数month1在参数month2之前或者在同一个月，返回true.<br>
     *         若参数month1在参数month2之后，返回false.
     */
    public boolean isMonthBeforeOrEqual(Calendar month1, Calendar month2) {
        if (month1.get(Calendar.YEAR) < month2.get(Calendar.YEAR))
            return true;
        if (month1.get(Calendar.YEAR) == month2.get(Calendar.YEAR)
                && month1.get(Calendar.MONTH) <= month2.get(Calendar.MONTH))
            return true;
        return false;
    }

    public int getLineCount() {
        if (null == lines) {
            return 0;
        }
        return lines.size();
    }

    public HotelDateLine getLine(int position) {
        if (null == lines) {
            return null;
        }
        return lines.get(position);
    }
}
