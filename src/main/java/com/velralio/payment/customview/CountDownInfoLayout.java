/*
 * Countdown widget that shows the remaining minutes and seconds as four single digits.
 * setCountDownTime stores the seconds and draws them. startCountDown posts a message to a
 * WeakHandler, which on each tick decrements the count, redraws and posts the next tick one second
 * later until the count drops below zero. When handled, a stop message clears pending ticks and
 * resets the counters. A pause message clears pending ticks but keeps the remaining seconds, so a
 * later start resumes from there.
 */
package com.velralio.payment.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class CountDownInfoLayout extends LinearLayout{

    private WeakHandler timerHandler;

    private TextView tempMinuteView;
    private TextView unitsMinuteView;

    private TextView tensSecondView;
    private TextView unitsSecondView;

    private int tickCount;
    private int remainingSeconds;

    /**
     * True while ticks are being posted. The handler sets it on each tick and clears it when the
     * count runs out, on stop or on pause. startCountDown checks it so it does not begin a second
     * tick chain.
     */
    private boolean running;

    public CountDownInfoLayout(Context context) {
        this(context, null);
    }

    public CountDownInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.pm_include_countdown_layout, this);

        bindViews();
    }

    private void bindViews() {
        LinearLayout countDownContainer = (LinearLayout) findViewById(R.id.ll_count_down_container);
        LinearLayout countDownSplitLine = (LinearLayout) findViewById(R.id.ll_count_down_split_line);

        tempMinuteView = (TextView) findViewById(R.id.tv_tens_minute);
        unitsMinuteView = (TextView) findViewById(R.id.tv_units_minute);
        tensSecondView = (TextView) findViewById(R.id.tv_tens_second);
        unitsSecondView = (TextView) findViewById(R.id.tv_units_second);
    }

    /**
     * Only the minute within the hour and the second within the minute reach the digit views; days
     * and hours do not. Example: 3725 s gives 0 days, 1 hour, 2 minutes and 5 seconds, and shows 0
     * 2 : 0 5.
     */
    private void updateDisplay(long seconds) {
        StringBuilder timeSb = new StringBuilder();
        int day = (int)TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds)
                - TimeUnit.DAYS.toHours(day);
        // Total minutes minus whole hours in minutes gives the minute within the hour. The seconds
        // line works the same way one unit down.
        long minutes = TimeUnit.SECONDS.toMinutes(seconds)
                - TimeUnit.HOURS.toMinutes(TimeUnit
                .SECONDS.toHours(seconds));
        long second = TimeUnit.SECONDS.toSeconds(seconds)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS
                .toMinutes(seconds));

        tempMinuteView.setText(String.valueOf(minutes / 10));
        unitsMinuteView.setText(String.valueOf(minutes % 10));
        tensSecondView.setText(String.valueOf(second / 10));
        unitsSecondView.setText(String.valueOf(second % 10));

        if (day != 0) {
            timeSb.append(day).append("天");
        }

        if (0 != hours) {
            timeSb.append(hours).append("时");
        }
        timeSb.append(minutes).append("分").append(second).append("秒");

    }

    /**
     * Holds the layout through a WeakReference so queued tick messages don't keep a discarded
     * layout alive. Once the layout is collected, incoming messages do nothing.
     */
    private static class WeakHandler extends Handler
    {
        WeakReference<CountDownInfoLayout> layoutRef;

        public WeakHandler(CountDownInfoLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownInfoLayout layut = layoutRef.get();
            switch (msg.what) {
                case CONTINUE_COUNT:    //倒计时中
                    if (layut != null) {
                        layut.running = true;
                        // The count is decremented before drawing, but the display uses msg.arg1,
                        // which holds the value before this decrement. Example: starting at 3
                        // shows 3 at once, then 2, 1 and 0 a second apart. After 0 the count is -1
                        // and ticking stops.
                        layut.remainingSeconds--;
                        layut.updateDisplay(msg.arg1);
                        if(layut.remainingSeconds < 0) {
                            layut.running = false;
                            break;
                        }
                        Message nextMsg = layut.timerHandler.obtainMessage();
                        nextMsg.what = CONTINUE_COUNT;
                        nextMsg.arg1 = layut.remainingSeconds;
                        if (layut.timerHandler != null) {
                            layut.timerHandler.sendMessageDelayed(nextMsg, 1000);
                        }
                    }
                    break;
                case STOP_COUNT:    //停止倒计时
                    if (layut != null && layut.timerHandler != null) {
                        layut.timerHandler.removeMessages(CONTINUE_COUNT);
                        layut.running = false;
                        // Stop forgets the remaining time. Pause, below, leaves remainingSeconds
                        // untouched for a later start.
                        layut.remainingSeconds = 0;
                        layut.tickCount = 0;
                    }
                    break;
                case PAUSE_COUNT:    //暂停倒计时
                    if(layut != null && layut.timerHandler != null) {
                        layut.timerHandler.removeMessages(CONTINUE_COUNT);
                        layut.running = false;
                    }
                    break;
                case START_COUNT:
                    if (layut != null ) {
                        layut.startCountDown();
                    }
                    break;
            }
        }
    }

    /**
     * Draws the new value at once but does not start ticking.
     */
    public void setCountDownTime(int count) {
        this.remainingSeconds = count;
        updateDisplay(this.remainingSeconds);
    }

    /**
     * Message codes for the handler; they only need to differ from each other.
     */
    private final static int CONTINUE_COUNT = 99;

    private final static int STOP_COUNT = 100;

    private final static int PAUSE_COUNT = 199;

    private final static int START_COUNT = 200;



    /**
     * Returns at once while a countdown is running. Otherwise it creates the handler on first use
     * and posts the first tick immediately with the current remaining seconds.
     */
    public void startCountDown() {
        if (running) {
            return;
        }

        if (timerHandler == null) {
            timerHandler = new WeakHandler(this);
        }
        Message msg = timerHandler.obtainMessage();
        msg.what = CONTINUE_COUNT;
        msg.arg1 = remainingSeconds;
        timerHandler.sendMessage(msg);
    }

}
