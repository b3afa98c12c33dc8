/*
 * Adapts Android's CountDownTimer to a small listener. Each tick is forwarded to onTick2 with the
 * remaining milliseconds, and the end is forwarded to onFinish. With a null listener both
 * callbacks do nothing, and the timer still runs until it finishes or is cancelled.
 */
package com.velralio.android.home.hotel.utils;

import android.os.CountDownTimer;

public class HotelPayCountDownTimer extends CountDownTimer {
    private PayCountDownListener listener;
    public HotelPayCountDownTimer(long millisInFuture, long countDownInterval, PayCountDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }
    @Override
    public void onFinish() {
        if(null != listener){
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(null != listener){
            listener.onTick2(millisUntilFinished);
        }
    }
    public interface PayCountDownListener{
        void onTick2(long millisUntilFinished);
        void onFinish();
    }
}
