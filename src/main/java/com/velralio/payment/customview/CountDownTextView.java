/*
 * Writes the prefix, the formatted remaining time and the suffix as this view's text, once per
 * second. startCountDown posts a first tick carrying countDownTime. The inner handler decrements
 * the counter, shows the value the message carried and reschedules itself while the counter is at
 * least zero, using the same message codes as the digit layout. formatTime turns a count of
 * seconds into a day, hour, minute and second string.
 */
package com.velralio.payment.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 自定义TextView
 * </p>
 * 倒计时文本，显示为 前缀 + __分__秒 + 后缀
 */
public class CountDownTextView extends TextView {

    /**
     * Holds the view weakly so queued ticks do not keep it alive, and returns early once it is
     * collected, so no case needs its own null check.
     */
    private static class WeakHandler extends Handler {

        WeakReference<CountDownTextView> viewRef;

        public WeakHandler(CountDownTextView ref) {
            viewRef = new WeakReference<CountDownTextView>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownTextView countdownTextView = this.viewRef.get();
            if (countdownTextView == null) {
                return;
            }
            switch (msg.what) {
                case 199:
                    // 停止
                    countdownTextView.handler.removeMessages(99);
                    countdownTextView.counting = false;
                    break;

                case 200:
                    countdownTextView.startCountDown();
                    break;

                // Tick. From countDownTime 2 it shows 2, 1 and 0 one second apart, then leaves the
                // counter at -1 and clears counting.
                case 99:
                    countdownTextView.counting = true;
                    countdownTextView.countDownTime = countdownTextView.countDownTime - 1;
                    int shownTime = msg.arg1;
                    countdownTextView.setText(countdownTextView.prefix + countdownTextView.formatTime(shownTime)
                            + countdownTextView.suffix);// 更新界面

                    if (countdownTextView.countDownTime >= 0) {
                        Message message = countdownTextView.handler.obtainMessage();
                        message.what = 99;
                        message.arg1 = countdownTextView.countDownTime;
                        countdownTextView.handler.sendMessageDelayed(message, 1000);
                    } else {
                        countdownTextView.counting = false;
                    }
                    break;
                // Reset cancels pending ticks and zeroes the counters without changing the
                // displayed text.
                case 100:
                    countdownTextView.handler.removeMessages(99);
                    countdownTextView.counting = false;
                    countdownTextView.countDownTime = 0;
                    countdownTextView.elapsedSeconds = 0;
                    break;

                default:
                    break;
            }
        }
    }

    private String prefix = "", suffix = "";
    private int countDownTime;// 剩余倒计时秒数
    private boolean counting; // 是否正在计时
    private int elapsedSeconds;
    private WeakHandler handler;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    /**
     * Shows the formatted time without prefix or suffix; only tick updates add them.
     */
    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        setText(formatTime(this.countDownTime));
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 倒计时开始

    public void startCountDown() {
        // Ignored while counting; otherwise queues an immediate tick carrying the current counter.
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

    /**
     * Days and hours appear only when non-zero; minutes and seconds always appear. Examples: 59
     * gives 0分59秒, 3725 gives 1时2分5秒, and 90061 gives 1天1时1分1秒.
     */
    private String formatTime(long seconds) {
        StringBuilder sb = new StringBuilder();
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - TimeUnit.DAYS.toHours(day);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(seconds));
        long second = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(seconds));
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
        return sb.toString();
    }
}
