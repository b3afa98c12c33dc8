/*
 * A month-or-year picker dialog. It keeps a shown year and 0-based month, and refreshDays builds a
 * 35- or 42-cell day list for the day grid adapter; in month mode a twelve-cell month grid is
 * shown instead. Button clicks and flings move the view through prevMonth, nextMonth, prevYear and
 * nextYear, which clamp the month to the minDate/maxDate bounds and then rebuild the list, title
 * and navigation-button states. Picking a cell hands a Calendar to the listener. Then release
 * drops every view, date and listener reference before dismiss, so no navigation method may run
 * afterwards. Behaviour is tuned by modeFlags bits and by resource ids held in layoutIds.
 */
package com.velralio.hotel.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.utils.CalendarUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@NBSInstrumented
public class CustomCalendarDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener
{

    /*
     * 初始化显示日期模式
     * */
    public static final int MODE_DAY = 0x0;

    /**
     * Bits of modeFlags. With VERTICAL set, the year buttons respond only in month view. With GONE
     * set, the month buttons do nothing and are never re-enabled. FIT lets the day grid stop at
     * five weeks when the month fits.
     */
    public static final int CALENDAR_MODE_VERTICAL = 0x01;
    public static final int CALENDAR_MODE_GONE = 0x02;
    public static final int CALENDAR_MODE_FIT = 0x10;
    /**
     * displayMode value for the twelve-month grid; MODE_DAY selects the day grid instead.
     */
    private static final int MODE_MONTH = 0x1;
    Context context;
    /**
     * Resource ids read by slot: the month adapter uses slots 5 to 7, and the day adapter uses
     * slots 10 to 15.
     */
    int[] layoutIds;

    private int displayMode;;
    /**
     * Shown year and month; month is 0-based (0 to 11), and prevMonth and nextMonth carry it over
     * into year.
     */
    int year;
    int month;
    /**
     * One map per day cell: key "c" holds the cell's Calendar and key "d" its day of month.
     * Leading cells from the previous month carry only "c".
     */
    ArrayList<HashMap<String, ?>> dayItems;
    private SimpleAdapter dayAdapter;
    private ArrayAdapter monthAdapter;
    private GridView dayGrid;
    private GridView monthGrid;
    Calendar today;
    Calendar selectedDate;
    Calendar minDate;
    Calendar maxDate;
    int modeFlags;
    private View nextYearButton;
    private View prevYearButton;
    private View nextMonthButton;
    private View prevMonthButton;
    private TextView titleText;
    private String[] dateLabels;
    private GestureDetector gestureDetector;
    private OnCalendarSelectedListener selectedListener;
    /**
     * Width applied to the window in show; -1 keeps the dialog's own width.
     */
    private int dialogWidth;
    private boolean englishTitle;

    protected CustomCalendarDialog()
    {
        super(null);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Year buttons act only when VERTICAL is clear or the month grid is showing; month buttons
        // act only while GONE is clear.
        if ((modeFlags & CALENDAR_MODE_VERTICAL) == 0 || displayMode == MODE_MONTH) {
            if (view == nextYearButton) {
                nextYear(true);
            } else if (view == prevYearButton) {
                prevYear(true);
            }
        }
        if ((modeFlags & CALENDAR_MODE_GONE) == 0) {
            if (view == nextMonthButton) {
                nextMonth();
            } else if (view == prevMonthButton) {
                prevMonth();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        if (adapterView == dayGrid) {
            if (selectedListener != null) {
                // Position i indexes dayItems directly, so the grid must be backed by the list
                // that refreshDays built.
                selectedListener.onDateSelected((Calendar) dayItems.get(i).get("c"));
            }
            // The listener is called before release because release nulls it; dismiss follows once
            // the references are dropped.
            release();
            dismiss();
        } else if (adapterView == monthGrid) {
            // A month cell's position is its 0-based month, and the listener receives the first
            // day of that month in the shown year.
            month = i;
            if (selectedListener != null) {
                Calendar calendar = CalendarUtils.getCalendar();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, 1);
                selectedListener.onDateSelected(calendar);
            }
            release();
            dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key drops the references first; the default handling that follows closes
            // the dialog.
            release();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Passes raw touches on so GestureListener.onFling can turn swipes into navigation;
        // gestureDetector is null after release.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void show()
    {
        // -1 means no width override; otherwise the window's layout width is replaced before the
        // dialog is shown.
        if (dialogWidth != -1) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.width = dialogWidth;
            window.setAttributes(layoutparams);
        }
        super.show();
    }

    private void refreshDays() {
        if (displayMode == MODE_DAY) {
            if (dayItems == null)
                dayItems = new ArrayList<>();
            else
                dayItems.clear();
            // Starts from the first day of the shown month. Each later cell is a clone of this
            // Calendar shifted by whole days, and this instance is itself stored as a cell, so it
            // must not be changed afterwards.
            Calendar calendar = CalendarUtils.getCalendar();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, 1);
            int firstDay = calendar.get(Calendar.DAY_OF_WEEK); // weekday of the 1st
            if (firstDay > Calendar.SUNDAY) { // leading days from the previous month
                // Example: a month whose 1st is a Wednesday gives DAY_OF_WEEK 4, so i runs from 1
                // to 3 and adds the days at offsets -3, -2 and -1.
                for (int i = Calendar.SUNDAY; i < firstDay; i++) {
                    Calendar c1 = (Calendar) calendar.clone();
                    c1.add(Calendar.DATE, i - firstDay);
                    HashMap<String, Calendar> empty = new HashMap<>();
                    empty.put("c", c1);
                    dayItems.add(empty);
                }
            }
            HashMap<String, Object> item = new HashMap<>(); // first day of the month
            item.put("c", calendar);
            item.put("d", calendar.get(Calendar.DATE));
            dayItems.add(item);
            // fill a six-week grid; with CALENDAR_MODE_FIT stop after five weeks once the month has ended
            for (int i = 0; dayItems.size() < 42; i++) {
                Calendar c1 = (Calendar) calendar.clone();
                c1.add(Calendar.DATE, i + 1);
                HashMap<String, Object> day = new HashMap<>();
                day.put("c", c1);
                day.put("d", c1.get(Calendar.DATE));
                dayItems.add(day);
                // Example: a 28-day month starting on a Sunday fills cells 1 to 28, and cells 29
                // to 35 with the next month's first week. At 35 cells the following day is also
                // outside the month, so FIT stops there. A 31-day month starting on a Saturday has
                // 6 leading cells, so at 35 cells the next day is the 30th and the grid runs on to
                // 42.
                if ((modeFlags & CALENDAR_MODE_FIT) != 0
                        && dayItems.size() == 35) {
                    Calendar c2 = (Calendar) c1.clone();
                    c2.add(Calendar.DATE, 1);
                    if (c2.get(Calendar.MONTH) != month)
                        break;
                }
            }
            // The first build runs before the adapter exists, so only later refreshes notify the
            // grid and update the buttons and title.
            if (dayAdapter != null) {
                dayAdapter.notifyDataSetChanged();
                updateNavButtons();
                updateTitle();
            }
        } else if (displayMode == MODE_MONTH) {
            // Month view has no list to rebuild; the twelve cells only re-check their enabled
            // state and highlight for the new year.
            updateNavButtons();
            updateTitle();
            monthAdapter.notifyDataSetChanged();
        }
    }

    private void prevMonth() {
        // Going below January wraps to December of the previous year. prevYear is told not to
        // refresh because refreshDays runs right after.
        month--;

        if (month < 0) {
            month = 11;
            prevYear(false);
        }

        refreshDays();
    }

    private void nextMonth() {
        month++;

        // Going past December wraps to January of the next year; as in prevMonth, the refresh is
        // left to the final refreshDays.
        if (month > 11) {
            month = 0;
            nextYear(false);
        }

        refreshDays();
    }

    /**
     * Pulls month into the bounds, but only when year equals the bound's year; the year itself is
     * never clamped. Example: maxDate is in June (5) and the view shows October (9) of the year
     * before. After nextYear the years match, so month becomes 5.
     */
    private void clampToRange()
    {
        if (maxDate != null)
        {
            int maxYear = maxDate.get(Calendar.YEAR);
            int maxMonth = maxDate.get(Calendar.MONTH);
            if (maxYear == year && month > maxMonth)
                month = maxMonth;
        }
        if (minDate != null)
        {
            int minYear = minDate.get(Calendar.YEAR);
            int minMonth = minDate.get(Calendar.MONTH);
            if (minYear == year && month < minMonth)
                month = minMonth;
        }
    }

    /**
     * flag true refreshes at once, as the button and gesture paths need. false leaves the refresh
     * to the month step that called it.
     */
    private void prevYear(boolean flag) {
        year--;
        clampToRange();
        if (flag)
        {
            refreshDays();
        }
    }

    private void nextYear(boolean flag) {
        year++;
        clampToRange();
        if (flag)
        {
            updateNavButtons();
            refreshDays();
        }
    }

    /**
     * Nulls every context, view, adapter, date and listener reference the dialog holds. After this
     * the refresh, title and button methods would dereference null, so it runs only just before
     * dismissal or on the back key.
     */
    private void release()
    {
        context = null;
        selectedListener = null;
        monthAdapter = null;
        titleText = null;
        prevYearButton = null;
        prevMonthButton = null;
        nextYearButton = null;
        nextMonthButton = null;
        dayItems = null;
        dayAdapter = null;
        monthGrid = null;
        dayGrid = null;
        gestureDetector = null;
        layoutIds = null;
        today = null;
        selectedDate =  null;
        dateLabels = null;
        minDate = null;
        maxDate = null;
    }

    /**
     * Sets each navigation button's enabled state against the bound on its side; a missing bound
     * leaves that side untouched. A year button needs the shown year to be strictly inside the
     * bound. A month button is limited only within the bound's year. Example: with minDate in
     * March (2), viewing March of that year disables previous-month and viewing April enables it.
     */
    private void updateNavButtons()
    {
        if (minDate != null)
        {
            int minYear = minDate.get(Calendar.YEAR);
            int minMonth = minDate.get(Calendar.MONTH);
            if ((modeFlags & CALENDAR_MODE_VERTICAL) == 0
                    || displayMode == MODE_MONTH)
            {
                prevYearButton.setEnabled(year > minYear);
            }
            if (displayMode == MODE_DAY
                    && (modeFlags & CALENDAR_MODE_GONE) == 0)
            {
                if (year == minYear)
                {
                    prevMonthButton.setEnabled(month > minMonth);
                } else
                {
                    prevMonthButton.setEnabled(true);
                }
            }
        }
        if (maxDate != null)
        {
            int maxYear = maxDate.get(Calendar.YEAR);
            int maxMonth = maxDate.get(Calendar.MONTH);
            if ((modeFlags & CALENDAR_MODE_VERTICAL) == 0
                    || displayMode == MODE_MONTH)
            {
                nextYearButton.setEnabled(year < maxYear);
            }
            if (displayMode == MODE_DAY
                    && (modeFlags & CALENDAR_MODE_GONE) == 0)
            {
                if (year == maxYear)
                {
                    nextMonthButton.setEnabled(month < maxMonth);
                } else
                {
                    nextMonthButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Chooses a DateFormat pattern. In English it is the long month name and the year; otherwise
     * it is the year and month numbers followed by dateLabels[7] and dateLabels[8]. Month view
     * drops the month part, and the pattern is applied to day 1 of the shown month.
     */
    private void updateTitle() {
        String title;
        if (englishTitle) {
            title = "MMMMMMMMMM yyyy";
        } else {
            title = String.format("yyyy%1$sMM%2$s", dateLabels[7],
                    dateLabels[8]);
        }
        if (displayMode == MODE_MONTH) {
            if (englishTitle) {
                title = "yyyy";
            } else {
                title = String.format("yyyy%1$s", dateLabels[7]);
            }
        }
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        CharSequence date = DateFormat.format(title, calendar);
        titleText.setText(date);
    }

    /**
     * Compares by calendar day only, ignoring time of day: years first, then months, then days,
     * and 0 means the same date. Example: the same year with months 2 and 5 gives -3.
     */
    public static final int compareDate(Calendar calendar1, Calendar calendar2)
    {
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int month2 = calendar2.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DATE);
        int day2 = calendar2.get(Calendar.DATE);
        if (year1 == year2)
        {
            if (month1 == month2)
                return day1 - day2;
            else
                return month1 - month2;
        } else
        {
            return year1 - year2;
        }
    }

    public interface OnCalendarSelectedListener
    {

        void onDateSelected(Calendar calendar);
    }

    /**
     * Turns flings of more than 90 pixels into navigation and obeys the same enabled states as the
     * buttons. Horizontal moves are checked first, so a diagonal fling past 90 on both axes
     * changes the month. Left and right show the next and previous month; up and down show the
     * previous and next year. Only horizontal flings report the event as consumed.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        CustomCalendarDialog dialog;

        @Override
        public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
        {
            float startX = motionevent.getX();
            float endX = motionevent1.getX();
            float startY = motionevent.getY();
            float endY = motionevent1.getY();
            if (startX - endX > 90.0F)
            {
                if(dialog.nextMonthButton.isEnabled()){
                    dialog.nextMonth();
                }
                return true;
            }
            if (endX - startX > 90.0F)
            {
                if(dialog.prevMonthButton.isEnabled()){
                    dialog.prevMonth();
                }
                return true;
            }
            if (startY - endY > 90.0F)
            {
                if(dialog.prevYearButton.isEnabled()){
                    dialog.prevYear(true);
                }
            } else
            if (endY - startY > 90.0F && dialog.nextYearButton.isEnabled())
            {
                dialog.nextYear(true);
            }

            return false;
        }
    }

    /**
     * Month cells: when a date is selected, each cell is inflated fresh. Slot 6 is used for the
     * selected month of the selected year and slot 5 otherwise, and the label goes into the slot-7
     * view. With no selected date, the stock ArrayAdapter view is used.
     */
    static class MonthGridAdapter extends ArrayAdapter
    {

        CustomCalendarDialog dialog;

        @Override
        public View getView(int n, View view, ViewGroup viewgroup)
        {
            View itemView;
            if (dialog.selectedDate != null)
            {
                int layoutId;
                if (dialog.selectedDate.get(Calendar.YEAR) == dialog.year && dialog.selectedDate.get(Calendar.MONTH) == n)
                {
                    layoutId = dialog.layoutIds[6];
                } else
                {
                    layoutId = dialog.layoutIds[5];
                }
                itemView = LayoutInflater.from(dialog.context).inflate(layoutId, null);
                ((TextView) itemView.findViewById(dialog.layoutIds[7])).setText((String)getItem(n));
            } else
            {
                itemView = super.getView(n, view, viewgroup);
            }
            itemView.setEnabled(true);
            // In a bound's year, months before minDate's month or after maxDate's month are
            // disabled; the max check ANDs with the current state, so an earlier disable is kept.
            if (dialog.minDate != null && dialog.year == dialog.minDate.get(Calendar.YEAR))
            {
                itemView.setEnabled(n >= dialog.minDate.get(Calendar.MONTH));
            }
            if (dialog.maxDate != null && dialog.year == dialog.maxDate.get(Calendar.YEAR))
            {
                itemView.setEnabled(itemView.isEnabled() && n <= dialog.maxDate.get(Calendar.MONTH));
            }
            if (!itemView.isEnabled())
            {
                itemView.setOnClickListener(null);
            }
            return itemView;
        }

        protected MonthGridAdapter()
        {
            super(null, 0);
        }
    }

    static class DayGridAdapter extends SimpleAdapter
    {

        CustomCalendarDialog dialog;

        /**
         * The count follows the last refreshDays: 42 cells, or 35 when FIT stops early.
         */
        @Override
        public int getCount()
        {
            return dialog.dayItems.size();
        }

        @Override
        public View getView(int n, View view, ViewGroup viewgroup)
        {
            Calendar calendar = (Calendar)((HashMap)dialog.dayItems.get(n)).get("c");
            int layoutIndex;
            // Layout priority is the selected day (slot 14), then today (12), then a day outside
            // the shown month (13), else a plain day (10). So today still gets slot 12 when it
            // falls among the neighbouring month's cells.
            if (dialog.selectedDate != null && CustomCalendarDialog.compareDate(calendar, dialog.selectedDate) == 0)
            {
                layoutIndex = 14;
            } else
            if (CustomCalendarDialog.compareDate(calendar, dialog.today) == 0)
            {
                layoutIndex = 12;
            } else
            if (calendar.get(Calendar.MONTH) != dialog.month)
            {
                layoutIndex = 13;
            } else
            {
                layoutIndex = 10;
            }
            View dayView = LayoutInflater.from(dialog.getContext()).inflate(dialog.layoutIds[layoutIndex], null);
            // with flag 8, days outside the shown month are left blank and disabled
            boolean hideDay = calendar.get(Calendar.MONTH) != dialog.month && (dialog.modeFlags & 8) != 0;
            ((TextView) dayView.findViewById(dialog.layoutIds[11])).setText(!hideDay ? "" + calendar.get(Calendar.DATE) : "");
            if (hideDay)
            {
                dayView.setEnabled(false);
            }
            // Days before minDate or after maxDate are disabled. Comparison is by date only, so
            // the bound days themselves stay selectable.
            if (dialog.minDate != null)
            {
                if (dayView.isEnabled() && CustomCalendarDialog.compareDate(calendar, dialog.minDate) < 0)
                {
                    dayView.setEnabled(false);
                }
                dayView.findViewById(dialog.layoutIds[15]);
            }
            if (dialog.maxDate != null && dayView.isEnabled() && CustomCalendarDialog.compareDate(calendar, dialog.maxDate) > 0)
            {
                dayView.setEnabled(false);
            }
            if (!dayView.isEnabled())
            {
                dayView.setOnClickListener(null);
            }
            return dayView;
        }

        protected DayGridAdapter()
        {
            super(null, null, 0, null, null);
        }
    }
}
