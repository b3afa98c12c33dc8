/*
 * Shows a check-in/check-out range picker with a header that shows both dates, a
 * today/tomorrow/weekday label for each, and the night count. start passes the initial dates in a
 * HotelDatepickerParam. onCreate binds the views and then runs setupCalendar, which reads the
 * param, registers this activity as the CalendarRangePickerDelegate listener and fills the header.
 * checkInDate and checkOutDate are shared by the two listener callbacks and the update methods. A
 * first tap clears the check-out date. A completed range is returned as RESULT_OK, either as a
 * Gson JSON string or as the Serializable param depending on "extra_indexfrom", and the calendar
 * is then asked to close.
 */
package com.velralio.android.minsu.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.minsu.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.ui.view.TECalendarView;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.HotelDatepickerParam;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.delegate.CalendarRangePickerDelegate;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Calendar;
import java.util.TimeZone;

@NBSInstrumented
public class MinSuDatePickerActivity extends Activity implements OnDatePickerListener{

    /**
     * Together with checkOutDate, this holds the current selection. The listener callbacks write
     * it, and refreshViews reads it.
     */
    private Calendar checkInDate;                               // 入住日期
    /**
     * Null between the first tap of a new range and the second, which blanks the check-out header
     * and the night count.
     */
    private Calendar checkOutDate;                              // 离店日期

    private TECalendarView calendarView;                        // 日历控制类
    private TextView topHintTv;
    private TextView checkInDateTv;             // 入住 日期     11月3日
    private TextView checkInWeekdayTv;          // 入住 星期      明天
    private TextView totalNightTv;              // 间夜总数    (共 1 晚)
    private TextView checkOutDateTv;            // 离店 日期     11月3日
    private TextView checkOutWeekdayTv;         // 离店 星期     明天
    private ImageView checkInTagIv;
    private ImageView checkOutTagIv;

    /**
     * Stays true in this class. It is passed to setAutoDismiss and to the CalendarUtils helpers
     * that supply "today".
     */
    private boolean useToday = true;

    /**
     *
     * @param context   Activity 或 Fragment
     * @param minDate   入住日期
     * @param maxDate   离开日期
     * @param reqCode   请求码
     */
    public static void start(Object context, Calendar minDate, Calendar maxDate, int reqCode) {

        if(context == null) return;
        Activity act = null;
        boolean isActivity = (context instanceof Activity);
        if (isActivity) {
            act = (Activity) context;
        } else if (context instanceof Fragment) {
            act = ((Fragment) context).getActivity();
        } else if (context instanceof  androidx.fragment.app.Fragment) {
            act = ((androidx.fragment.app.Fragment) context).getActivity();
        } else {
            return;
        }

        Intent intent = new Intent(act, MinSuDatePickerActivity.class);

        HotelDatepickerParam params = new HotelDatepickerParam();
        params.checkInDate = minDate;
        params.checkOutDate = maxDate;

        Bundle bundle = new Bundle();
        bundle.putSerializable("HotelDatepickerParam", params);
        intent.putExtras(bundle);
        if (isActivity) {
            act.startActivityForResult(intent, reqCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, reqCode);
        } else if (context instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) context).startActivityForResult(intent, reqCode);
        }
        act.overridePendingTransition(R.anim.elong_calendar_enter_anim, 0);
    }

    private void setupCalendar() {
        HotelDatepickerParam params = null;
        // A failed read or cast of the extra is logged, and the activity finishes without
        // configuring the calendar.
        try {
            params = (HotelDatepickerParam) getIntent().getSerializableExtra("HotelDatepickerParam");


        } catch (Exception e) {
            LogWriter.logException("MinSuDatePickerActivity", 0, e);
            finish();
            return;
        }

        checkInDate = params.checkInDate;
        checkOutDate = params.checkOutDate;

        CalendarRangePickerDelegate dateSelectDelegate = new CalendarRangePickerDelegate();
        dateSelectDelegate.setStartDate(params.checkInDate);
        dateSelectDelegate.setEndDate(params.checkOutDate);
        // Five months are offered in the range picker.
        dateSelectDelegate.setMonthRange(5);
        dateSelectDelegate.setListener(this);
        dateSelectDelegate.setAutoDismiss(useToday);
        dateSelectDelegate.setLateNight(false);

        calendarView.setCalendarViewDelegate(dateSelectDelegate);
        // The hint is hidden first and then shown only outside the Asia/Shanghai rules, so
        // repeated setup calls give a consistent state.
        topHintTv.setVisibility(View.GONE);

        if(!TimeZone.getDefault().hasSameRules(TimeZone.getTimeZone("Asia/Shanghai")) ) {
            // 验证时区
            topHintTv.setVisibility(View.VISIBLE);
            topHintTv.setText("您现在不在东八时区，如需预订国内酒店请注意日期选择，或者去设置中调整所在时区至东八时区。");
        }

        // Fills the header from the dates just loaded, before any tap happens.
        refreshViews();
    }

    /**
     * 绑定view
     */
    private void bindViews() {
        topHintTv = (TextView) findViewById(R.id.topHintTv);
        checkInDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_date);
        checkInWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkin_weekday);
        totalNightTv = (TextView) findViewById(R.id.hotel_date_picker_total_night);
        checkOutDateTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_date);
        checkOutWeekdayTv = (TextView) findViewById(R.id.hotel_date_picker_checkout_weekday);
        checkInTagIv = (ImageView) findViewById(R.id.hotel_date_picker_checkin_tag);
        checkOutTagIv = (ImageView) findViewById(R.id.hotel_date_picker_checkout_tag);
    }

    /** 刷新入住view */
    private void updateCheckInView() {
        // Skips the update while the views are unbound, because bindViews has not run yet.
        if(checkInTagIv == null || checkInWeekdayTv == null) {
            return;
        }
        String checkInDateStr = formatDate(checkInDate);

        checkInDateTv.setText(checkInDateStr);
        // 设置入住星期
        Calendar zoneCalendar = CalendarUtils.getZoneCalendar(useToday);
        if (CalendarUtils.isSameDate(zoneCalendar, checkInDate)) {
            checkInWeekdayTv.setText("今天");
        } else {
            zoneCalendar.add(Calendar.DATE, 1);
            if (CalendarUtils.isSameDate(zoneCalendar, checkInDate)) {
                checkInWeekdayTv.setText("明天");
            } else {
                String weekStr = CalendarUtils.getChineseWeekday(checkInDate);
                checkInWeekdayTv.setText(weekStr);
            }
        }
    }

    /** 刷新离店view */
    private void updateCheckOutView() {
        // Returns early while the views are unbound.
        if(checkOutTagIv == null || checkOutDateTv == null) return;
        // The check-out tag icon is always hidden by this method.
        checkOutTagIv.setVisibility(View.GONE);
        // Uses getAdjustedCalendar for today, while the check-in side uses getZoneCalendar. The
        // same today/tomorrow test is then applied.
        Calendar currentDay = CalendarUtils.getAdjustedCalendar(useToday);

        // 设置离店日期
        if (checkOutDate == null) {
            checkOutDateTv.setText("");
            checkOutWeekdayTv.setText("");
        } else {
            // 设置离店日期
            String checkOutDateStr = formatDate(checkOutDate);
            checkOutDateTv.setText(checkOutDateStr);
            // 设置离店星期
            if (CalendarUtils.isSameDate(currentDay, checkOutDate)) {
                checkOutWeekdayTv.setText("今天");
            } else {
                currentDay.add(Calendar.DATE, 1);
                if (CalendarUtils.isSameDate(currentDay, checkOutDate)) {
                    checkOutWeekdayTv.setText("明天");
                } else {
                    String weekStr = CalendarUtils.getChineseWeekday(checkOutDate);
                    checkOutWeekdayTv.setText(weekStr);

                }
            }
        }
    }

    private void updateNightCount() {
        if(totalNightTv == null) return;
        if(checkInDate == null || checkOutDate == null) {
            totalNightTv.setText("");
            return ;
        }

        // The count comes from CalendarUtils.getDaysBetween and is shown as "(共 N 晚)". It is blank
        // until both dates are set.
        int days = CalendarUtils.getDaysBetween(checkInDate, checkOutDate);
        SpannableString str = new SpannableString("(共 " + days + " 晚)");
        totalNightTv.setText(str);
    }

    /**
     * All three updates read only the two date fields, so calling this after any change to them
     * keeps the header in sync.
     */
    private void refreshViews() {
        updateCheckInView();
        updateCheckOutView();
        updateNightCount();
    }

    public void resetCalendar() {
        if(calendarView != null) {
            calendarView.closeLater();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MinSuDatePickerActivity.class.getName());
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        getLayoutInflater();
        View target = LayoutInflater.from(this).inflate(R.layout.ms_act_date_picker, null);

        setContentView(target);

        // The calendar view and bindViews must run before setupCalendar, which uses calendarView
        // and topHintTv and then refreshes the other bound views.
        calendarView = (TECalendarView) findViewById(R.id.minsu_calendarview);
        bindViews();
        setupCalendar();

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeCalendar();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 捕获手机返回事件
     * 需要关闭日历界面
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCalendar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**=============================== 方法区 ==========================================*/

    /** 格式化日期 */
    private String formatDate(Calendar calendar) {

        // Calendar.MONTH is zero-based, so 1 is added. For example, MONTH 10 with day 3 formats as
        // 11月3日.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return month + "月" + day + "日";
    }

    /**=============================== 日历接口 ==========================================*/

    @Override
    public void onDatePicked(Calendar startDate) {
        // 重新选择
        checkInDate = startDate;
        // A single pick starts a new range. Clearing the check-out date makes the header show an
        // empty check-out and no night count until the range is completed.
        checkOutDate = null;
        refreshViews();
    }

    @Override
    public boolean canPickRange(Calendar startDate, Calendar endDate) {

        checkInDate = startDate;
        checkOutDate = endDate;
        refreshViews();
        HotelDatepickerParam dateSelectedParam = new HotelDatepickerParam();
        dateSelectedParam.checkInDate = checkInDate;
        dateSelectedParam.checkOutDate = checkOutDate;

        // When "extra_indexfrom" is true, the param is returned as a JSON string. Otherwise it is
        // returned as the Serializable object, so the caller must read whichever type matches the
        // flag it sent.
        if(getIntent().getBooleanExtra("extra_indexfrom",false)) {
            setResult(RESULT_OK,getIntent().putExtra("HotelDatepickerParam", NBSGsonInstrumentation.toJson(new Gson(), dateSelectedParam)));
        } else {
            setResult(RESULT_OK,getIntent().putExtra("HotelDatepickerParam", dateSelectedParam));
        }

        resetCalendar();
        // Accepts every range after recording it and setting the result.
        return true;
    }

    /**
     * 关闭日历界面
     */
    public void closeCalendar() {
        // Closes immediately, unlike resetCalendar, which defers through closeLater.
        if(calendarView != null) {
            calendarView.close();
        }
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only add monitoring hooks around the super calls.
        NBSAppInstrumentation.activityRestartBeginIns(MinSuDatePickerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MinSuDatePickerActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MinSuDatePickerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MinSuDatePickerActivity.class.getName());
        super.onStop();

    }

}
