/*
 * Wraps a Flutter MethodChannel.Result and reposts each success, error and notImplemented reply to
 * the main looper. The wrapped result is therefore always called on the main thread, whichever
 * thread answers.
 */
package com.velralio.android.hotelcontainer.jsbridge.flutter;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class HotelMethodResult implements MethodChannel.Result {

    private Handler handler;
    private MethodChannel.Result delegate;

    public HotelMethodResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
        // Bound to the main looper at construction, so the wrapper can be built on any thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(final String code, final String message, final Object details) {
        // The arguments are captured as finals and replayed unchanged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(code, message, details);
            }
        });
    }

    @Override
    public void notImplemented() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.notImplemented();
            }
        });
    }

    @Override
    public void success(final Object value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.success(value);
            }
        });
    }

}
