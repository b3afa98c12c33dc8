package com.melrafen.pay.util;

import android.os.CountDownTimer;

import callback.ResultCallback;

/** A count-down that reports its ticks and its end to a callback. */
public class CountdownTimer extends CountDownTimer {
    private final ResultCallback callback;

    public CountdownTimer(long millisInFuture, long countDownInterval, ResultCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        callback.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
