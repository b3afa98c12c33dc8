/*
 * Shows a single-date check-in picker that offers start of today through the last day of the month
 * that contains today plus 30 days. A caller launches it with start, passing the preselected
 * Calendar in the Intent. onCreate inflates the layout and finds the views, then setupCalendar
 * builds the picker delegate. When a date is picked, the activity sets it as the RESULT_OK result
 * under "result" on the launching Intent and asks the calendar view to close. A tap on the root
 * view or the back key closes the calendar through the view instead of finishing directly.
 */
package com.velralio.android.minsu.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.minsu.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.lib.ui.view.TECalendarView;
import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;
import com.velralio.lib.ui.view.calendar.delegate.CalendarSinglePickerDelegate;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Calendar;
import java.util.TimeZone;

@NBSInstrumented
public class HourRoomDatePickerActivity extends Activity{

    private TECalendarView calendarView;// 日历控制类
    private TextView topHintTv;

    /**
     * Works out the host Activity from an Activity, a platform Fragment or an AndroidX Fragment,
     * and returns silently on null or any other type. startActivityForResult is called on the
     * original object, so that object's onActivityResult receives reqCode.
     */
    public static void start(Object context, Calendar defaultDate, int reqCode) {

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

        Intent intent = new Intent(act, HourRoomDatePickerActivity.class);
        Bundle bundle = new Bundle();
        // The date travels as a Serializable under "selectedDate", which setupCalendar reads back.
        bundle.putSerializable("selectedDate", defaultDate);
        intent.putExtras(bundle);
        if (isActivity) {
            act.startActivityForResult(intent, reqCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, reqCode);
        } else if (context instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) context).startActivityForResult(intent, reqCode);
        }
        // The enter animation is applied on the host Activity even when a Fragment started the
        // picker.
        act.overridePendingTransition(R.anim.elong_calendar_enter_anim, 0);
    }

    private void setupCalendar() {
        // 默认日期范围：今天 ～ 30天后所在月的月底

        Calendar selectedDate = (Calendar) getIntent().getSerializableExtra("selectedDate");

        // A missing "selectedDate" falls back to the start of today, the same value used as the
        // lower bound.
        if (selectedDate == null) {
            selectedDate = CalendarUtils.getDayStartCalendar();
        }

        Calendar minDate = CalendarUtils.getDayStartCalendar();

        // 有效日期计算（时区）
        Calendar maxDate = (Calendar)minDate.clone();
        maxDate.add(Calendar.DATE,30);
        // Moves to the last day of the month after adding 30 days. For example, from the 15th of a
        // 31-day month, +30 lands on the 14th of the next month, and the date then becomes that
        // month's final day.
        maxDate.set(Calendar.DATE,CalendarUtils.getDaysInMonth(maxDate.get(Calendar.YEAR),maxDate.get(Calendar.MONTH)));

        CalendarSinglePickerDelegate calendarViewDelegate = new CalendarSinglePickerDelegate();
        calendarViewDelegate.setDate(selectedDate);
        calendarViewDelegate.setBaseDate(minDate);
        calendarViewDelegate.setMaxDate(maxDate);
        calendarViewDelegate.setTitle("入住");
        // Two months are shown, which covers any maxDate computed above.
        calendarViewDelegate.setMonthRange(2);
        calendarViewDelegate.setListener(new OnDatePickerListener() {
            @Override
            public void onDatePicked(Calendar date) {

                // The result rides on the Intent that launched this activity. closeLater then lets
                // the view close itself, rather than calling close immediately.
                HourRoomDatePickerActivity.this.setResult(RESULT_OK,getIntent().putExtra("result", date));
                resetCalendar();
            }

            @Override
            public boolean canPickRange(Calendar startDate, Calendar endDate) {
                // Rejects every range, so only single dates are delivered.
                return false;
            }
        });
        calendarViewDelegate.setLateNight(false);

        calendarView.setCalendarViewDelegate(calendarViewDelegate);
    }

    /**
     * Uses closeLater, unlike closeCalendar, which calls close right away.
     */
    public void resetCalendar() {
        if(calendarView != null) {
            calendarView.closeLater();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is paired with activityCreateEndIns at the end
        // of this method.
        NBSTraceEngine.startTracing(HourRoomDatePickerActivity.class.getName());
        DeviceInfoUtil.fixActivityOrientation(this);

        super.onCreate(savedInstanceState);
        getLayoutInflater();
        View target = LayoutInflater.from(this).inflate( R.layout.ms_activity_hour_room_date_select,null );
        setContentView(target);

        calendarView = (TECalendarView) findViewById(R.id.hour_room_calendar_view);
        topHintTv = (TextView) findViewById(R.id.tv_top_hint);
        // A click on the root view closes the calendar, the same action as the back key.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeCalendar();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Compares zone rules rather than IDs, so any zone with the same offsets and transitions
        // as Asia/Shanghai shows no hint.
        if(!TimeZone.getDefault().hasSameRules(TimeZone.getTimeZone("Asia/Shanghai")) ) {
            //展示顶部提示
            topHintTv.setVisibility(View.VISIBLE);
            topHintTv.setText("您现在不在东八时区，如需预订国内酒店请注意日期选择，或者去设置中调整所在时区至东八时区。");
        }

        // Must run after calendarView is found, because setupCalendar hands the delegate to it.
        setupCalendar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 捕获手机返回事件
     * 需要关闭日历界面
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // Back is consumed and routed to the calendar view's close, so the default finish never
        // runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCalendar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**=============================== 方法区 ==========================================*/

    /**
     * 关闭日历界面
     */
    public void closeCalendar() {
        if(calendarView != null) {
            calendarView.close();
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only wrap the super calls with monitoring hooks.
        NBSAppInstrumentation.activityRestartBeginIns(HourRoomDatePickerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HourRoomDatePickerActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HourRoomDatePickerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HourRoomDatePickerActivity.class.getName());
        super.onStop();
    }

}
