/*
 * Wraps a Flutter result so that success, error and notImplemented each reach the wrapped result
 * through a post to the main thread's handler. This lets handlers answer from any thread. success
 * also catches and logs exceptions thrown by the wrapped call.
 */
package com.velralio.hotel.plugins.handler;

import android.os.Handler;
import android.os.Looper;

import com.dp.android.elong.crash.LogWriter;

import io.flutter.plugin.common.MethodChannel;

public class HotelMethodResult implements MethodChannel.Result {
    private MethodChannel.Result delegate;
    private Handler mainHandler;

    public HotelMethodResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
        // Bound to the main looper at construction, so every answer runs on the UI thread
        // whichever thread called.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(errorCode, errorMessage, errorDetails);
            }
        });

    }

    @Override
    public void notImplemented() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.notImplemented();
            }
        });


    }

    @Override
    public void success(final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // An exception from the wrapped success is logged and not rethrown on the main
                // thread; error and notImplemented have no such guard.
                try {
                    delegate.success(value);
                } catch (Exception e) {
                    LogWriter.logException("HotelMethodResult", "回调给flutter异常", e);
                }

            }
        });

    }


}
