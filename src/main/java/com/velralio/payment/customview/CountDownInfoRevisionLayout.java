/*
 * Shows a countdown as four digit views (minute tens, minute units, second tens, second units) and
 * drives it with a Handler that reschedules itself once per second. startCountDown queues a first
 * tick carrying countDownTime. Each tick decrements countDownTime, redraws from the value the
 * message carried, and posts the next tick one second later while the counter is still at least
 * zero. The layout and its handler share countDownTime and counting. setCountDownTime should come
 * before startCountDown, because the first tick carries the counter as it stands then.
 * resetCountDown posts a message that cancels pending ticks and zeroes the counters.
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

/**
 * <p>自定义 LinearLayout</p>
 * 倒计时布局，分别用分钟和秒的十位、个位显示剩余时间。
 */
public class CountDownInfoRevisionLayout extends LinearLayout {

    /**
     * Reaches the layout through a weak reference, so delayed ticks waiting in the queue do not
     * keep a detached layout alive, and each message case checks for a collected layout. It uses
     * the Looper of the thread that first calls startCountDown or resetCountDown.
     */
    private static class WeakHandler extends Handler {

        WeakReference<CountDownInfoRevisionLayout> layoutRef;

        public WeakHandler(CountDownInfoRevisionLayout ref) {
            layoutRef = new WeakReference<CountDownInfoRevisionLayout>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownInfoRevisionLayout countvonwInfo = layoutRef.get();
            switch (msg.what) {
                // Stop drops any queued tick and clears counting but leaves countDownTime as it
                // was, so a later start carries on from that value.
                case 199:
                    // 停止
                    if (countvonwInfo != null && countvonwInfo.handler != null) {
                        countvonwInfo.handler.removeMessages(99);
                        countvonwInfo.counting = false;
                    }
                    break;

                // Start request takes the same path as calling startCountDown directly, so it is
                // ignored while counting is true.
                case 200:
                    if (countvonwInfo != null) {
                        countvonwInfo.startCountDown();
                    }
                    break;

                // Tick. Traced from countDownTime 3, ticks show 3, 2, 1 and 0 one second apart.
                // After the 0 tick the counter is -1, no tick is queued and counting turns false.
                case 99:
                    if (countvonwInfo != null) {
                        countvonwInfo.counting = true;
                        countvonwInfo.countDownTime = countvonwInfo.countDownTime - 1;
                        // Shows the carried value, which is one more than the counter just
                        // decremented.
                        countvonwInfo.updateDisplay(msg.arg1);// 更新界面
                        if (countvonwInfo.countDownTime >= 0) {
                            Message message = countvonwInfo.handler.obtainMessage();
                            message.what = 99;
                            message.arg1 = countvonwInfo.countDownTime;
                            if (countvonwInfo.handler != null) {
                                countvonwInfo.handler.sendMessageDelayed(message, 1000);
                            }

                        } else {
                            countvonwInfo.counting = false;
                        }
                    }
                    break;
                // Reset cancels queued ticks and zeroes both counters but leaves the digit views
                // showing their last value.
                case 100:
                    if (countvonwInfo != null && countvonwInfo.handler != null) {
                        countvonwInfo.handler.removeMessages(99);
                        countvonwInfo.counting = false;
                        countvonwInfo.countDownTime = 0;
                        countvonwInfo.elapsedSeconds = 0;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private TextView tensMinuteView;// 分钟十位
    private TextView unitsMinuteView;// 分钟个位
    private TextView tensSecondView;// 秒十位
    private TextView unitsSecondView;// 秒个位

    private int countDownTime;// 剩余倒计时秒数
    private boolean counting; // 是否正在计时
    private int elapsedSeconds;
    /**
     * Created lazily by the first startCountDown or resetCountDown call and reused afterwards.
     */
    private WeakHandler handler;

    public CountDownInfoRevisionLayout(Context context) {
        this(context, null);
    }

    /**
     * Sets the remaining seconds and redraws the digits at once without starting or stopping
     * ticks. A running countdown keeps ticking and decrements from the new value.
     */
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        updateDisplay(this.countDownTime);
    }

    public CountDownInfoRevisionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownInfoRevisionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the digit layout into this view itself, which must happen before initViews
        // looks up the digit views.
        LayoutInflater.from(context).inflate(R.layout.pm_include_countdown_revision_layout, this);

        this.initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.ll_count_down_container);
        // 分钟十位
        this.tensMinuteView = (TextView) findViewById(R.id.tv_tens_minute);
        // 分钟个位
        this.unitsMinuteView = (TextView) findViewById(R.id.tv_units_minute);

        // 秒十位
        this.tensSecondView = (TextView) findViewById(R.id.tv_tens_second);
        // 秒个位
        this.unitsSecondView = (TextView) findViewById(R.id.tv_units_second);


    }

    public void resetCountDown() {
        if (this.handler == null) {
            this.handler = new WeakHandler(this);
        }
        Message msg = this.handler.obtainMessage();
        msg.what = 100;
        this.handler.sendMessage(msg);
    }

    /**
     * Only minutes within the hour and seconds within the minute reach the digit views; days and
     * hours are dropped. Example: 3725 seconds gives hours 1, minutes 62 - 60 = 2 and seconds 3725
     * - 3720 = 5, shown as 0 2 0 5.
     */
    private void updateDisplay(long seconds) {
        StringBuilder sb = new StringBuilder();
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(day);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds));
        long second = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds));
        // Minutes here are below 60, so the tens digit is 0 to 5 and each view gets a single
        // digit.
        long tensMinute = minutes / 10;
        long unitsMinute = minutes % 10;

        long tensSecond = second / 10;
        long unitsSecond = second % 10;

        this.tensMinuteView.setText(String.valueOf(tensMinute));
        this.unitsMinuteView.setText(String.valueOf(unitsMinute));

        this.tensSecondView.setText(String.valueOf(tensSecond));
        this.unitsSecondView.setText(String.valueOf(unitsSecond));

        // 天数
        if (day != 0) {
            sb.append(day);
            sb.append("天");
        }
        // 小时
        if (0 != hours) {
            sb.append(hours);
            sb.append("时");
        }

        sb.append(minutes).append("分").append(second).append("秒");
    }

    /**
     * Does nothing while counting is true; otherwise queues an immediate first tick with the
     * current countDownTime. A countDownTime of 0 still shows one 0 tick before counting stops.
     */
    public void startCountDown() {
        if (!this.counting) {
            if (this.handler == null) {
                this.handler = new WeakHandler(this);
            }
            Message msg = this.handler.obtainMessage();
            msg.what = 99;
            msg.arg1 = this.countDownTime;
            this.handler.sendMessage(msg);
        }
    }
}
