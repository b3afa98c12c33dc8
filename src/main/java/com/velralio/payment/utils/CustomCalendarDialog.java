/*
 * Shows a date picker dialog in one of two modes: a six-week grid of days, or the twelve months of
 * a year. Buttons and fling gestures move the displayed year and month, clampMonth and
 * updateNavButtons keep them inside the optional minDate and maxDate, and refreshGrid rebuilds the
 * day cells or redraws the month grid. Picking a cell reports a Calendar to the listener, then
 * release drops the dialog's references before it dismisses. Bits of flags switch features: 0x1
 * turns off year paging in day mode, 0x2 month paging, 0x8 neighbouring-month days, 0x10 allows a
 * five-row grid.
 */
package com.velralio.payment.utils;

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

import com.velralio.android.payment.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@NBSInstrumented
public class CustomCalendarDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener,
        View.OnTouchListener {

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        CustomCalendarDialog dialog;

        /**
         * A horizontal move of over 90 pixels pages the month: a finger moving left shows the next
         * month and moving right the previous one. Otherwise a vertical move of over 90 pixels
         * pages the year, upward to the previous year and downward to the next. Each move happens
         * only when the matching button is enabled, so gestures keep the same limits as the
         * buttons. Only horizontal flings are reported as handled.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean tapped = false;
            float diffx = e1.getX() - e2.getX();
            if (diffx > 90) {
                if (dialog.nextMonthButton.isEnabled())
                    dialog.nextMonth();
                tapped = true;
            } else if (diffx < -90) {
                if (dialog.previousMonthButton.isEnabled())
                    dialog.previousMonth();
                tapped = true;
            } else {
                diffx = e1.getY() - e2.getY();
                if (diffx > 90) {
                    if (dialog.previousYearButton.isEnabled())
                        dialog.previousYear(true);
                } else if (diffx < -90) {
                    if (dialog.nextYearButton.isEnabled())
                        dialog.nextYear(true);
                }
            }
            return tapped;
        }
    }

    public static interface OnCalendarSelectedListener {

        void onDateSelected(Calendar date);
    }

    static {
        int[] ids = { R.layout.pm_payment_calendar_monthmode, R.id.calendar_title, R.id.calendar_ascend_year,
                R.id.calendar_descend_year, R.id.calendar_months, R.layout.pm_payment_calendar_monthcell,
                R.layout.pm_payment_calendar_selectedmonth, R.id.calendar_monthcell, R.array.payment_monthmode_text };
    }

    /**
     * Day-before-today marks show only when both markEnabled and markVisible are set, and only
     * while minDate is set, as DayGridAdapter shows.
     */
    boolean markEnabled;
    
	boolean markVisible;

    /**
     * Current Year
     */
    int year;

    int flags;

    int month;

    /**
     * One map per day cell: key "c" holds the cell's Calendar and key "d" its day of month.
     * Leading cells from the previous month carry only "c".
     */
    ArrayList<HashMap<String, ?>> cells;

    Calendar today;

    Calendar selected;

    Context context;

    Calendar minDate;

    Calendar maxDate;

    /**
     * Indexed by position: 5 and 6 are the plain and selected month cell layouts and 7 their text
     * id. 10, 12, 13 and 14 are the day layouts for ordinary, today, other-month and selected
     * days, 11 is the day text id and 15 the optional mark view id.
     */
    int[] layoutIds;

    /**
     * Entries 7 and 8 are inserted after the year and the month in the short title pattern.
     */
    private String[] labels;

    private View nextYearButton;

    private View previousYearButton;

    private View nextMonthButton;

    private View previousMonthButton;

    private TextView titleView;

    private GridView monthGrid;

    private GestureDetector gestureDetector;

    private OnCalendarSelectedListener listener;

    private GridView dayGrid;

    private SimpleAdapter dayAdapter;

    private boolean fullMonthFormat;

    /**
     * 0: days of one month, 1: months of one year
     */
    private int displayMode;

    /**
     * -1 keeps the window's own width; any other value is written into the window attributes in
     * show.
     */
    private int fixedWidth;

    private ArrayAdapter monthAdapter;

    protected CustomCalendarDialog() {
        super(null);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Year paging always works in month mode, while in day mode flag 0x1 turns it off. Flag
        // 0x2 turns off month paging.
        if (((flags & 0x1) == 0 || displayMode == 1))
            if (view == nextYearButton)
                nextYear(true);
            else if (view == previousYearButton)
                previousYear(true);
        if ((flags & 0x2) == 0)
            if (view == nextMonthButton)
                nextMonth();
            else if (view == previousMonthButton)
                previousMonth();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // For the day grid the position indexes cells directly, the same list DayGridAdapter
        // reads. After release the grid fields are null, so a later click matches neither branch.
        if (parent == dayGrid) {
            if (listener != null)
                listener.onDateSelected((Calendar) cells.get(position).get("c"));
            release();
            dismiss();
        } else if (parent == monthGrid) {
            month = position;
            if (listener != null) {
                // The month grid position is the month number, 0 to 11, and the reported date is
                // the first of that month in the displayed year.
                Calendar date = PaymentUtil.getCalendar();
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, 1);
                listener.onDateSelected(date);
            }
            release();
            dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key drops the references before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            release();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void show() {
        if (fixedWidth != -1) {
            Window w = getWindow();
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = fixedWidth;
            w.setAttributes(layoutParams);
        }
        super.show();
    }

    private void previousMonth() {
        // January steps back to December of the previous year, e.g. month 0 of 2020 becomes month
        // 11 of 2019. previousYear(false) clamps without refreshing, because the refresh follows
        // here.
        if (--month < 0) {
            month = 11;
            previousYear(false);
        }
        refreshGrid();
    }

    private void release() {
        cells = null;
        context = null;
        dayGrid = null;
        dayAdapter = null;
        maxDate = null;
        gestureDetector = null;
        listener = null;
        layoutIds = null;
        selected = null;
        minDate = null;
        labels = null;
        today = null;
        nextMonthButton = null;
        nextYearButton = null;
        previousMonthButton = null;
        previousYearButton = null;
        titleView = null;
        monthAdapter = null;
        monthGrid = null;
    }

    private void refreshGrid() {
        if (displayMode == 0) {
            if (cells == null)
                cells = new ArrayList<HashMap<String, ?>>();
            else
                cells.clear();
            Calendar start = PaymentUtil.getCalendar();
            start.set(Calendar.YEAR, year);
            start.set(Calendar.MONTH, month);
            start.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so offset - 1 leading cells
            // fill the first row back to Sunday. If the 1st is a Wednesday (4), the leading cells
            // are dated 3, 2 and 1 days earlier.
            int offset = start.get(Calendar.DAY_OF_WEEK);
            Calendar firstDate = start;
            if (offset > 1) {
                Calendar date;
                HashMap<String, Object> firstCell;
                for (int k = 1; k < offset; k++) {
                    date = (Calendar) firstDate.clone();
                    date.add(Calendar.DATE, k - offset);
                    firstCell = new HashMap<String, Object>();
                    firstCell.put("c", date);
                    cells.add(firstCell);
                }

            }
            HashMap<String, Object> curDayCell = new HashMap<String, Object>();
            curDayCell.put("c", firstDate);
            curDayCell.put("d", firstDate.get(Calendar.DAY_OF_MONTH));
            cells.add(curDayCell);
            offset = 0;
            // 42 cells give six full weeks, which is enough for any month whatever its first
            // weekday.
            while (cells.size() < 42) {

                HashMap<String, Object> map;

                offset++;
                firstDate = (Calendar) start.clone();
                firstDate.add(Calendar.DATE, offset);
                map = new HashMap<String, Object>();
                map.put("c", firstDate);
                map.put("d", firstDate.get(Calendar.DAY_OF_MONTH));
                cells.add(map);
                // with flag 0x10 the grid stops at five rows when the month ends there
                if ((flags & 0x10) == 0 || cells.size() != 35)
                    continue;
                // This check is reached only at exactly 35 cells. A 30-day month starting on a
                // Thursday has 4 leading cells and its 30th day at cell 34; the day after cell 35
                // falls outside the month, so the grid stops at five rows. A 31-day month starting
                // on a Saturday reaches cell 35 on its 29th and goes on to 42.
                Calendar nextDate = (Calendar) firstDate.clone();
                nextDate.add(Calendar.DATE, 1);
                if (nextDate.get(Calendar.MONTH) != month)
                    break;
            }

            // Until the day adapter exists only the cells are built, and the buttons and title are
            // left alone.
            if (dayAdapter != null) {
                dayAdapter.notifyDataSetChanged();
                updateNavButtons();
                updateTitle();
            }
        } else if (displayMode == 1) {
            updateNavButtons();
            updateTitle();
            monthAdapter.notifyDataSetChanged();
        }
    }

    private void updateNavButtons() {
        // For example, with minDate in March 2020, previous month is disabled at March 2020 and
        // enabled from April on, and previous year is enabled only from 2021. With no minDate the
        // previous buttons keep their current state, and maxDate mirrors this on the next buttons.
        if (minDate != null) {
            int minDateYear = minDate.get(Calendar.YEAR);
            int minDateMonth = minDate.get(Calendar.MONTH);
            if ((flags & 0x1) == 0 || displayMode == 1)
                previousYearButton.setEnabled(year > minDateYear);
            if (displayMode == 0 && (flags & 0x2) == 0)
                if (year == minDateYear)
                    previousMonthButton.setEnabled(month > minDateMonth);
                else
                    previousMonthButton.setEnabled(true);
        }
        if (maxDate != null) {
            int maxDateYear = maxDate.get(Calendar.YEAR);
            int maxDateMonth = maxDate.get(Calendar.MONTH);
            if ((flags & 0x1) == 0 || displayMode == 1)
                nextYearButton.setEnabled(year < maxDateYear);
            if (displayMode == 0 && (flags & 0x2) == 0)
                if (year == maxDateYear)
                    nextMonthButton.setEnabled(month < maxDateMonth);
                else
                    nextMonthButton.setEnabled(true);
        }
    }

    private void updateTitle() {
        // Ten M letters give the full month name. The short pattern is built from labels 7 and 8;
        // month mode shows only the year.
        String dateFormat = "";
        if (fullMonthFormat)
            dateFormat = "MMMMMMMMMM yyyy";
        else
            dateFormat = String.format("yyyy%1$sMM%2$s", new Object[] { labels[7], labels[8] });
        if (displayMode == 1)
            if (fullMonthFormat)
                dateFormat = "yyyy";
            else
                dateFormat = String.format("yyyy%1$s", new Object[] { labels[7] });
        Calendar temp = PaymentUtil.getCalendar();
        temp.set(Calendar.YEAR, year);
        temp.set(Calendar.MONTH, month);
        temp.set(Calendar.DAY_OF_MONTH, 1);
        CharSequence dateStr = DateFormat.format(dateFormat, temp);
        titleView.setText(dateStr);
    }

    /**
     * Compares two dates by year, month and day of month only.
     */
    public static final int compareDates(Calendar leftDate, Calendar rightDate) {
        int leftYear = leftDate.get(Calendar.YEAR);
        int rightYear = rightDate.get(Calendar.YEAR);
        int leftMonth = leftDate.get(Calendar.MONTH);
        int rightMonth = rightDate.get(Calendar.MONTH);
        int leftDay = leftDate.get(Calendar.DAY_OF_MONTH);
        int rightDay = rightDate.get(Calendar.DAY_OF_MONTH);
        // Only the sign is meaningful, since the result is the difference in the first field that
        // differs. March 5 against January 31 of the same year gives 2, and 0 means the same day
        // whatever the time.
        return leftYear != rightYear ? leftYear - rightYear : leftMonth != rightMonth ? leftMonth - rightMonth : leftDay
                - rightDay;
    }

    /**
     * Runs after a year change: when the new year is the min or max year, the month is pulled into
     * range. With maxDate in June 2021, paging one year forward from September 2020 shows June
     * 2021.
     */
    private void clampMonth() {
        if (maxDate != null) {
            int maxYear = maxDate.get(Calendar.YEAR);
            int maxMonth = maxDate.get(Calendar.MONTH);
            if (maxYear == year && month > maxMonth)
                month = maxMonth;
        }
        if (minDate != null) {
            int minYear = minDate.get(Calendar.YEAR);
            int minMonth = minDate.get(Calendar.MONTH);
            if (minYear == year && month < minMonth)
                month = minMonth;
        }
    }

    /**
     * changeMonth is false when nextMonth rolls over from December, because that caller refreshes
     * afterwards.
     */
    private void nextYear(boolean changeMonth) {
        ++year;
        clampMonth();
        if (changeMonth) {
            updateNavButtons();
            refreshGrid();
        }
    }

    private void nextMonth() {
        ++month;
        if (month > 11) {
            month = 0;
            nextYear(false);
        }
        refreshGrid();
    }

    private void previousYear(boolean changeMonth) {
        --year;
        clampMonth();
        if (changeMonth)
            refreshGrid();
    }

    static class MonthGridAdapter extends ArrayAdapter
    {
      CustomCalendarDialog dialog;

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
        // A selected date switches to the dialog's own cell layouts so that its month can be
        // highlighted; otherwise the default ArrayAdapter view is used. Months before minDate's
        // month or after maxDate's month are disabled only in those boundary years.
        View view = null;
        if (dialog.selected != null) {
          // Field 2 is Calendar.MONTH. The month number is matched against the position and the
          // year against the displayed year.
          view = LayoutInflater.from(dialog.context).inflate(dialog.layoutIds[(dialog.selected.get(2) == position && dialog.selected.get(Calendar.YEAR) == dialog.year ? 6 : 5)], null);
          ((TextView)view.findViewById(dialog.layoutIds[7])).setText((String)getItem(position));
        } else {
          view = super.getView(position, convertView, parent);
        }
        view.setEnabled(true);
        if ((dialog.minDate != null) && (dialog.year == dialog.minDate.get(Calendar.YEAR))) {
          view.setEnabled(position >= dialog.minDate.get(Calendar.MONTH));
        }
        if ((dialog.maxDate != null) && (dialog.year == dialog.maxDate.get(Calendar.YEAR))) {
          view.setEnabled(view.isEnabled() && position <= dialog.maxDate.get(Calendar.MONTH));
        }
        if (!view.isEnabled()) {
          view.setOnClickListener(null);
        }
        return view;
      }

        protected MonthGridAdapter() {
            super(null, 0);
        }
    }

    static class DayGridAdapter extends SimpleAdapter {
        CustomCalendarDialog dialog;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Calendar date = (Calendar) ((HashMap) dialog.cells.get(position))
                    .get("c");
            // Layout precedence: a selected day beats today, today beats a day from another month,
            // and every other day gets the ordinary layout.
            int layoutId;
            if (dialog.selected != null
                    && CustomCalendarDialog.compareDates(date, dialog.selected) == 0)
                layoutId = 14;
            else if (CustomCalendarDialog.compareDates(date, dialog.today) == 0)
                layoutId = 12;
            else if (date.get(Calendar.MONTH) != dialog.month)
                layoutId = 13;
            else
                layoutId = 10;
            View baseView = LayoutInflater.from(dialog.getContext()).inflate(
                    dialog.layoutIds[layoutId], null);
            // flag 8 hides the days of neighbouring months
            boolean disableDayCell = layoutId == 13
                    && (dialog.flags & 8) != 0;
            TextView dayText = (TextView) baseView
                    .findViewById(dialog.layoutIds[11]);
            dayText.setText(disableDayCell ? "" : (new StringBuilder())
                    .append(date.get(Calendar.DAY_OF_MONTH)).toString());
            // Blanked cells are disabled too, so the min and max checks below leave them as they
            // are.
            if (disableDayCell)
                baseView.setEnabled(false);

            // The mark is shown or hidden only inside this branch. It needs a date before today
            // for which PaymentUtil.daysBetween gives 1.
            if(dialog.minDate!=null){
                if (baseView.isEnabled() && CustomCalendarDialog.compareDates(date, dialog.minDate) < 0)
                    baseView.setEnabled(false);
                View markView=baseView.findViewById(dialog.layoutIds[15]);

                if(dialog.markVisible&&dialog.markEnabled&&date.before(dialog.today)&&PaymentUtil.daysBetween(date, dialog.today)==1){
                    if(markView!=null)
                        markView.setVisibility(View.VISIBLE);
                }else{
                    if(markView!=null)
                    markView.setVisibility(View.GONE);
                }

            }

            // compareDates ignores time, so maxDate's own day stays enabled and only later days
            // are disabled.
            if (dialog.maxDate != null && baseView.isEnabled()
                    && CustomCalendarDialog.compareDates(date, dialog.maxDate) > 0)
                baseView.setEnabled(false);
            if (!baseView.isEnabled())
                baseView.setOnClickListener(null);
            return baseView;
        }

        protected DayGridAdapter() {
            super(null, null, 0, null, null);
        }
    }
}
