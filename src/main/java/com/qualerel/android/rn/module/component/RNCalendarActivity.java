/*
 * A date-picker screen that returns the day the user taps. onCreate sets the layout, and
 * loadColorsAndSizes sets the title and binds the calendar view. computeYesterday then reads
 * startDate, endDate and selectedDate from the extras, builds the range and initializes the
 * picker. styleCell decides each cell's text, colors and enabled state, starting from base-class
 * helpers and adding optional per-day labels and marks. onCellClick sends the chosen day back as
 * selectedDate with RESULT_OK.
 */
package com.qualerel.android.rn.module.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.scrollcalendar.BaseCalendarActivity;
import com.qualerel.android.rn.R;
import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.CalendarPickerView;
import com.qualerel.calendar.view.MonthCellDescriptor;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.date.DateTimeUtils;
import com.qualerel.utils.date.DateTools;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@NBSInstrumented
public class RNCalendarActivity extends BaseCalendarActivity {
    /**
     * Length in days of the default range used when startDate or endDate is missing. The range
     * ends at today + maxDays - 1, so 60 covers today and the next 59 days; because the field is
     * static, a change affects every later computation.
     */
    public static int maxDays = 60;
    /**
     * Set in computeYesterday; minCalendar and maxCalendar are the midnight bounds given to the
     * picker, and isBeforeYesterday reads minCalendar.
     */
    private Calendar selectedCalendar, startCalendar, endCalendar, minCalendar, maxCalendar;

    private boolean labelsEnabled;
    private boolean hideEmptyDays;

    /**
     * Label text keyed by DateTools.toDateKey; compareLabels, keyed by DateTools.toMonthKey, holds
     * the value whose exact string match earns a day the highlight background.
     */
    private HashMap<Integer, String> selectedLabels = new HashMap<>();
    private HashMap<Integer, String> compareLabels;
    /**
     * Extra text per date key, drawn under the date on a main_orange background only when no label
     * was drawn for that day.
     */
    private HashMap<Integer, String> markLabels;

    private CalendarPickerView calendarView;
    /**
     * Copy of the range start, taken lazily by isBeforeYesterday and not refreshed afterwards.
     */
    private Date cachedMinDate;

    public RNCalendarActivity() {
        super();
        new HashMap<>();
        compareLabels = new HashMap<>();
        markLabels = new HashMap<>();
        labelsEnabled = false;
        hideEmptyDays = true;
    }

    /**
     * Uses calendarView, so it must run after loadColorsAndSizes; it ends by initializing the
     * picker and requesting holiday data.
     */
    private void computeYesterday() {
        Bundle intentBundle = getIntent().getExtras();
        String startStr = intentBundle.getString("startDate");
        String endStr = intentBundle.getString("endDate");
        DateGetter.getInstance().now();
        DateGetter.getInstance().now();
        // Both bounds are required; if either is empty, the range falls back to today through
        // today + maxDays - 1 and the other string is ignored.
        if (TextUtils.isEmpty(startStr) || TextUtils.isEmpty(endStr)) {
            startCalendar = DateGetter.getInstance().calendar();
            endCalendar = DateGetter.getInstance().calendar();
            endCalendar.add(Calendar.DAY_OF_YEAR, maxDays - 1);
        } else {
            Date startD = DateTimeUtils.toDayStart(DateTimeUtils.parseDate(startStr));
            Date endD = DateTimeUtils.toDayStart(DateTimeUtils.parseDate(endStr));
            startCalendar = DateGetter.getInstance().calendar();
            startCalendar.setTime(startD);
            endCalendar = DateGetter.getInstance().calendar();
            endCalendar.setTime(endD);
        }

        Date lookDate = null;
        String inDate_s = intentBundle.getString("selectedDate");

        DateGetter.getInstance().now();
        // A selectedDate whose parsing throws falls back to the range start.
        try {
            lookDate = DateTimeUtils.parseDate(inDate_s);
        } catch (Exception e) {
            lookDate = startCalendar.getTime();
        }

        // set selected date

        selectedCalendar = DateGetter.getInstance().calendar();
        selectedCalendar.setTime(lookDate);

        minCalendar = DateGetter.getInstance().calendar();
        minCalendar.setTime(startCalendar.getTime());
        clearTime(minCalendar);

        // The upper bound is the day after endDate at midnight: a range of day 1 to day 10 gives
        // bounds of day 1 00:00 and day 11 00:00.
        maxCalendar = DateGetter.getInstance().calendar();
        maxCalendar.setTime(endCalendar.getTime());
        maxCalendar.add(Calendar.DATE, 1);
        clearTime(maxCalendar);

        hideUnmarked = true;
        calendarView.setBReuseView(hideUnmarked);

        calendarView.init(selectedCalendar.getTime(), minCalendar.getTime(),
                maxCalendar.getTime(), 0, this);
        // Holiday data is requested after init; onHolidayDataLoaded redraws the picker when it
        // arrives.
        loadHolidayCalendar();
    }

    /**
     * With no extras the activity finishes and returns before calendarView is bound; onCreate
     * checks the same condition before calling computeYesterday. An empty title falls back to a
     * fixed default.
     */
    private void loadColorsAndSizes() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        Bundle intentBundle = getIntent().getExtras();
        String title = intentBundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "日期选择";
        }
        setActionBarTitle(title);
        String subTitle = intentBundle.getString("subTitle");
        // With a subtitle, the title view shows title, two spaces, then the subtitle, and only the
        // subtitle gets grey color and 14dip size. For title A and subtitle BC the text is "A
        // BC", and the spans cover characters 3 to 5.
        if (!TextUtils.isEmpty(subTitle)) {
            getTitleView().setGravity(Gravity.BOTTOM);
            String text = title + "  " + subTitle;
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), text.length() - subTitle.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(14, true), text.length() - subTitle.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getTitleView().setText(spannable);

        }

        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.setCellClickListener(this);
        calendarView.setCellLookListener(this);

        TextView tipsView = (TextView) findViewById(R.id.tv_start_date);

    }

    @Override
    public void onHolidayDataLoaded() {
        calendarView.refresh();
    }

    @Override
    public void onCellClick(Calendar cell) {
        Intent data = new Intent();
        data.putExtra("selectedDate", DateTimeUtils.formatDate(cell.getTime()));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean isBeforeYesterday(Date date) {
        if(cachedMinDate == null) {
            clearTime(DateGetter.getInstance().calendar());
            cachedMinDate = minCalendar.getTime();
        }
        return date.before(cachedMinDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RNCalendarActivity.class.getName());
		super.onCreate(savedInstanceState);
        // The layout must exist before loadColorsAndSizes looks up calendar_view and the title
        // view.
        setContentView(R.layout.webapp_activity_calendar_picker);
        loadColorsAndSizes();

        if (getIntent() != null && getIntent().getExtras() != null) {
            computeYesterday();
        }
         NBSAppInstrumentation.activityCreateEndIns();
	}

    @Override
    public void styleCell(CalendarCellView cellView, MonthCellDescriptor cell) {
        int bgColor = getSecondaryColor(cell);
        int dateKey = DateTools.toDateKey(cell.getDate());
        float dateSize = getCellTextSize(dateKey);

        String dateText = getCellText(cell, dateKey);
        boolean isEnable = cell.isSelectable();
        int monKey = DateTools.toMonthKey(cell.getDate());
        cellView.setTextSize(dateSize);

        boolean have_data = false;

        if (labelsEnabled) {
            String selectPrice = selectedLabels.get(dateKey);
            if (!TextUtils.isEmpty(selectPrice)) {
                if (!isBeforeYesterday(cell.getDate())) {
                    String lowestPrice = compareLabels.get(monKey);
                    if (selectPrice.equals(lowestPrice)) {
                        bgColor = orangeColor;
                    }
                    isEnable = true;
                    have_data = true;
                    dateText = appendPrice(dateText, selectPrice);
                }
            } else if (hideEmptyDays) {
                isEnable = false;
            }
        }

        String markLabel = markLabels.get(dateKey);
        if (!TextUtils.isEmpty(markLabel) && !have_data) {
            bgColor = getResources().getColor(R.color.main_orange);
            dateText += "\n" + markLabel;
        }

        // Text color is computed only after isEnable is final, because getCellTextColor receives
        // it.
        int fontColor = getCellTextColor(cell, isEnable, cellView);

        cellView.setTextColor(fontColor);

        Spannable spannable = buildTwoLineText(dateText, fontColor, bgColor, (int) priceTextSize);
        bindCellView(spannable, cell, isEnable, cellView);
    }

    /**
     * Opens the picker for a result; the bundle supplies title, subTitle, startDate, endDate and
     * selectedDate, and the caller receives selectedDate under reqCode.
     */
    public static void start(Activity activity, Bundle bundle, int reqCode) {
        Intent intent = new Intent(activity, RNCalendarActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the super calls with NBS monitoring hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RNCalendarActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RNCalendarActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(RNCalendarActivity.class.getName());
        super.onStart();
        
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(RNCalendarActivity.class.getName());
        super.onStop();
    }
}
