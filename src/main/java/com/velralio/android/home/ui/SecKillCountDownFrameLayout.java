/*
 * Shows a flash-sale countdown as two-digit hour, minute and second fields under a title, and
 * reports when the count reaches zero. setCountDown turns the server time and the sale window from
 * milliseconds into seconds, picks which boundary to count towards and sets the title.
 * startCountDown then runs a loop of delayed handler messages that repaints the fields and
 * decrements remainingSeconds once a second. That field is the only state shared between the
 * setter and the handler, so setCountDown must run before startCountDown.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velralio.android.home.R;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 秒杀倒计时逻辑封装
 *
 */
public class SecKillCountDownFrameLayout extends FrameLayout {

    private TextView hourTextView;
    private TextView minuteTextView;
    private TextView secondTextView;
    private TextView titleTextView;
    private long remainingSeconds; //用于格式化的秒数
    /**
     * Both sale bounds are kept in whole seconds, truncated from the millisecond arguments of
     * setCountDown.
     */
    private long startTime;
    private long endTime;
    private WeakHandler handler;
    private SeckillListener listener;

    public SecKillCountDownFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public SecKillCountDownFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hp_seckill_count_down_layout, this);

        hourTextView = (TextView) view.findViewById(R.id.sec_kill_hour_tv);
        minuteTextView = (TextView) view.findViewById(R.id.sec_kill_minute_tv);
        secondTextView = (TextView) view.findViewById(R.id.sec_kill_second_tv);
        titleTextView = (TextView) view.findViewById(R.id.sec_kill_title_tv);
    }

    /**
     * Holds the layout through a weak reference, so pending delayed messages do not keep a
     * discarded view alive; once the layout is collected, arriving messages do nothing and the
     * loop ends.
     */
    private static class WeakHandler extends Handler {
        WeakReference<SecKillCountDownFrameLayout> layoutRef;

        public WeakHandler(SecKillCountDownFrameLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SecKillCountDownFrameLayout layout = layoutRef.get();
            switch (msg.what) {
                // Start message: decrements once and schedules the first repaint one second later,
                // so the fields first show remainingSeconds minus one.
                case 101:
                    if (layout != null) {
                        layout.remainingSeconds--;
                        Message nextMessage = new Message();
                        nextMessage.what = 100;
                        nextMessage.arg1 = (int) layout.remainingSeconds;
                        layout.handler.sendMessageDelayed(nextMessage, 1000);
                    }
                    break;

                // Tick: with 3 seconds left, the start message makes it 2; the ticks then show 02,
                // 01 and 00 one second apart, and the listener fires on the tick that shows 00.
                case 100:
                    if (layout != null) {
                        layout.updateTimeViews();
                        // Reaching zero ends the loop because no further message is scheduled.
                        if (layout.remainingSeconds == 0) {
                            if (layout.listener != null) {
                                layout.listener.onCountDownFinish();
                            }
                            break;
                        }
                        layout.remainingSeconds--;
                        Message nextMessage = layout.handler.obtainMessage();
                        nextMessage.what = 100;

                        if (layout.handler != null) {
                            layout.handler.sendMessageDelayed(nextMessage, 1000);
                        }
                    }
                    break;
            }
        }
    }

    public SecKillCountDownFrameLayout setCountDown(long currentTimeMills, long startTime, long endTime, SeckillListener listener) {
        this.listener = listener;

        // For a moment this field holds the current time in seconds; each branch below replaces it
        // with the seconds left.
        this.remainingSeconds = currentTimeMills / 1000;
        this.startTime = startTime / 1000;
        this.endTime = endTime / 1000;

        //当前时间大于等于开始时间距离结束
        if (remainingSeconds >= this.startTime && remainingSeconds < this.endTime) {
            // Inside the window: with now 1000 s, start 900 s and end 1200 s, 200 seconds remain
            // until the end.
            remainingSeconds = this.endTime - remainingSeconds;
            titleTextView.setText("距结束:");
        }

        //当前时间小于开始时间距离开始
        else if (remainingSeconds < this.startTime) {
            // Before the window: with now 800 s and start 900 s, 100 seconds remain until the
            // start.
            remainingSeconds = this.startTime - remainingSeconds;
            titleTextView.setText("距开始:");
        }

        //当前时间大于等于结束时间距离下一次开始
        else if (remainingSeconds >= this.endTime) {
            // After the window the count targets the same start one day later (60 * 24 * 60 =
            // 86400 s); with now 1300 s and start 900 s this gives 86400 - 400 = 86000.
            remainingSeconds = 60 * 24 * 60 - (remainingSeconds - this.startTime);
            titleTextView.setText("距开始:");
        } else if (listener != null) {
            listener.onCountDownFinish();
        }

        return this;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Created lazily on first start; it binds to the looper of the calling thread, so this
        // should be called on the UI thread.
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        // Clearing both message types first keeps a repeated start from running two loops that
        // would each decrement the count.
        handler.removeMessages(101);
        handler.removeMessages(100);
        handler.sendEmptyMessage(101);
    }

    /**
     * 更新时间视图
     */
    private void updateTimeViews() {
        // Hours are not wrapped at 24: 90061 seconds shows as 25, 01, 01.
        long hour = remainingSeconds / 3600;
        long minute = (remainingSeconds / 60) % 60;
        long second = remainingSeconds % 60;

        setTimeText(hour, hourTextView);
        setTimeText(minute, minuteTextView);
        setTimeText(second, secondTextView);
    }

    private void setTimeText(long time, TextView textView) {
        // Pads single digits to two characters: 5 becomes "05", while 125 stays "125".
        if (time < 10) {
            textView.setText("0" + time);
        } else {
            textView.setText("" + time);
        }
    }

    public interface SeckillListener {
        void onCountDownFinish();
    }
}
