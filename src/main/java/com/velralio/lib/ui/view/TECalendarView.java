/*
 * A full-screen, dimmed container around DatePickerRecyclerView2 that sets it up as either a
 * check-in/check-out range picker or a single-date picker. The choice follows the type of the
 * CalendarViewDelegate. setCalendarViewDelegate is the entry point: it stores the delegate, runs
 * initRangePicker or initSinglePicker, and these copy the delegate's dates into the picker through
 * applyRangeParams or applySingleParams. Picks go to the delegate's listener; when there is none,
 * closeLater schedules close, which clears auto-dismiss and finishes the hosting Activity. Tapping
 * the dimmed root view also finishes the Activity.
 */
package com.velralio.lib.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.calendar.CalendarHttpUtil;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.DatePickerRecyclerView2;
import com.velralio.lib.ui.view.calendar.GetStatutoryHoliday;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.delegate.CalendarRangePickerDelegate;
import com.velralio.lib.ui.view.calendar.delegate.CalendarSinglePickerDelegate;
import com.velralio.lib.ui.view.calendar.delegate.CalendarViewDelegate;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TECalendarView extends LinearLayout {
    /**
     * Holds the configuration and the listener. initView sets a default range delegate, so the
     * single-Context constructor leaves this null until setCalendarViewDelegate is called.
     */
    private CalendarViewDelegate delegate;
    private DatePickerRecyclerView2 datePicker;

    public TECalendarView(Context context) {
        super(context);
    }

    /**
     * Auto-dismiss mode first moves the delegate's start and end dates into GMT+08. It reads year,
     * month and day before changing the zone and writes them back after, so the same calendar day
     * is kept rather than the same instant. The picker then gets clones, so its own changes do not
     * reach the delegate's Calendars.
     */
    private void initRangePicker() {
        final CalendarRangePickerDelegate rangePickerDelegate = (CalendarRangePickerDelegate) delegate;
        if (rangePickerDelegate.isAutoDismiss()) {
            int startYear = rangePickerDelegate.getStartDate().get(Calendar.YEAR);
            int startMonth = rangePickerDelegate.getStartDate().get(Calendar.MONTH);
            int startDayOfMonth = rangePickerDelegate.getStartDate().get(Calendar.DAY_OF_MONTH);

            final Calendar startDate = rangePickerDelegate.getStartDate();
            startDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            startDate.set(startYear, startMonth, startDayOfMonth);

            int endYear = rangePickerDelegate.getEndDate().get(Calendar.YEAR);
            int endMonth = rangePickerDelegate.getEndDate().get(Calendar.MONTH);
            int endDayOfMonth = rangePickerDelegate.getEndDate().get(Calendar.DAY_OF_MONTH);

            final Calendar endDate = rangePickerDelegate.getEndDate();
            endDate.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            endDate.set(endYear, endMonth, endDayOfMonth);

        }

        Calendar baseDate = (Calendar) rangePickerDelegate.getBaseDate().clone();
        Calendar finalDate = (Calendar) rangePickerDelegate.getMaxDate().clone();
        Calendar currentStartDate = (Calendar) rangePickerDelegate.getStartDate().clone();
        Calendar currentEndDate = (Calendar) rangePickerDelegate.getEndDate().clone();
        applyRangeParams(baseDate, finalDate, currentStartDate, currentEndDate, rangePickerDelegate.getCheckInText(), rangePickerDelegate.getCheckOutText(), new OnDatePickerListener() {
            @Override
            public void onDatePicked(Calendar date) {
                // Shows a prompt for the check-out date on every pick, whether or not a listener
                // is set.
                ToastUtil.showText(getContext(), "请选择离店日期");
                if (delegate.getListener() != null) {
                    delegate.getListener().onDatePicked(date);
                } else {
                    closeLater();
                }
            }

            @Override
            public boolean canPickRange(Calendar checkInDate, Calendar checkOutDate) {
                if (delegate.getListener() != null) {
                    if (!delegate.getListener().canPickRange(checkInDate, checkOutDate)) {
                        return false;
                    }
                } else {
                    closeLater();
                }
                int maxDays = delegate.getMaxDays();
                return CalendarUtils.getDaysBetween(checkInDate, checkOutDate) < maxDays;
            }
        }, delegate.isLateNight());
    }

    /**
     * Hands the holiday and adjusted-workday list to the picker and invalidates the view so it
     * redraws. The call is ignored when no picker was inflated.
     */
    private void setRestWorkDayList(List<GetStatutoryHoliday.StatutoryHoliday> restWorkDayList){
        if (datePicker != null){
            datePicker.setRestWorkDayList(restWorkDayList);
            invalidate();
        }
    }

    /**
     * Uses the same auto-dismiss GMT+08 handling as initRangePicker, applied to the single date.
     * Its listener refuses every range, because this mode only picks one day.
     */
    private void initSinglePicker() {
        CalendarSinglePickerDelegate singlePickerDelegate = (CalendarSinglePickerDelegate) delegate;
        if (singlePickerDelegate.isAutoDismiss()) {
            int year = singlePickerDelegate.getDate().get(Calendar.YEAR);
            int month = singlePickerDelegate.getDate().get(Calendar.MONTH);
            int dayOfMonth = singlePickerDelegate.getDate().get(Calendar.DAY_OF_MONTH);

            final Calendar date = singlePickerDelegate.getDate();
            date.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            date.set(year, month, dayOfMonth);
        }

        Calendar baseDate = (Calendar) singlePickerDelegate.getBaseDate().clone();
        Calendar finalDate = (Calendar) singlePickerDelegate.getMaxDate().clone();
        Calendar currentDate = (Calendar) singlePickerDelegate.getDate().clone();
        applySingleParams(singlePickerDelegate.isReadOnly(), baseDate, finalDate, currentDate, singlePickerDelegate.getTitle(), new OnDatePickerListener() {
            @Override
            public void onDatePicked(Calendar date) {
                if (delegate.getListener() != null) {
                    delegate.getListener().onDatePicked(date);
                } else {
                    closeLater();
                }
            }

            @Override
            public boolean canPickRange(Calendar checkInDate, Calendar checkOutDate) {
                return false;
            }
        }, delegate.isLateNight());
    }

    /**
     * Waits one second and then calls close. The Handler is bound to the calling thread's Looper,
     * so this must be called from a thread that has one, such as the UI thread.
     */
    public void closeLater(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, 1000);
    }

    /**
     * A null argument keeps the current delegate and sets up the picker again from it. Range
     * delegates also trigger an asynchronous load of statutory holidays, whose success result is
     * pushed into the picker and whose errors are ignored. Any other delegate type, including null
     * when none was ever set, falls into the single-picker branch.
     */
    public void setCalendarViewDelegate(CalendarViewDelegate delegate){
        if (delegate != null){
            this.delegate = delegate;
        }
        if (this.delegate instanceof CalendarRangePickerDelegate) {
            // 日期选择器
            initRangePicker();

            // 请求法定节假日与调休工作日
            CalendarHttpUtil.getInstance().loadCalendarInfo(getContext(), new CalendarHttpUtil.ReponseCallBack() {
                @Override
                public void onSuccess2(List result) {
                    setRestWorkDayList(result);
                }

                @Override
                public void onError(String result) {

                }
            });

        } else {
            // 单日期选择器
            initSinglePicker();
        }

    }

    public TECalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Only finishes when the context is an Activity. The overridePendingTransition call comes
     * after finish, so the closing screen plays no enter animation and the calendar's own exit
     * animation.
     */
    private static void finishActivity(Context context) {
        if (context != null) {
            if(context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.finish();
                activity.overridePendingTransition(0, R.anim.elong_calendar_exit_anim);
            }
        }
    }

    public TECalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }


    /**
     * Inflates the calendar layout into this view and tints the background with semi-transparent
     * black. The click listener on the root closes the screen when the user taps outside the
     * picker; the instrumentation enter and exit calls bracket the handler.
     */
    private void initView(AttributeSet attrs) {
        delegate = new CalendarRangePickerDelegate();
        View rootView = inflate(getContext(), R.layout.te_view_calendar, this);
        setBackgroundColor(Color.parseColor("#99000000"));
        datePicker = (DatePickerRecyclerView2) rootView.findViewById(R.id.datepickerview_hotel_civil);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishActivity(getContext());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both apply methods do nothing when the layout had no picker with the expected id.
     */
    private void applyRangeParams(Calendar baseDate, Calendar finalDate, Calendar currentStartDate, Calendar currentEndDate, String startTitle, String endTitle, OnDatePickerListener listener, boolean isLateNight) {
        if (datePicker != null) {
            datePicker.setRangePickerParams(baseDate, finalDate, currentStartDate, currentEndDate, startTitle, endTitle, listener, isLateNight);
        }
    }

    private void applySingleParams(boolean isReadOnly, Calendar baseDate, Calendar finalDate, Calendar currentDate, String title, OnDatePickerListener listener, boolean isLateNight) {
        if (datePicker != null) {
            datePicker.setSinglePickerParams(isReadOnly, baseDate, finalDate, currentDate, title, listener, isLateNight);
        }
    }


    /**
     * Clears auto-dismiss on the delegate before finishing the Activity. It expects a delegate to
     * be set, since it is dereferenced without a check.
     */
    public void close() {
        delegate.setAutoDismiss(false);
        finishActivity(getContext());
    }

}
