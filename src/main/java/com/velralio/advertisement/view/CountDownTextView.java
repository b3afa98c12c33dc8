package com.velralio.advertisement.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The splash ad's skip button: shows the seconds left ("跳过 3"), ticks once a second and tells
 * its listener when it reaches zero; cancel() stops it without telling.
 */
public class CountDownTextView extends TextView {

    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int countDownTime;
    private int left;
    private OnCountDownFinishedListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left <= 0) {
                if (listener != null) {
                    listener.onCountDownFinished();
                }
                return;
            }
            setText("跳过 " + left);
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTime(int seconds) {
        this.countDownTime = seconds;
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        left = countDownTime;
        setText("跳过 " + left);
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
