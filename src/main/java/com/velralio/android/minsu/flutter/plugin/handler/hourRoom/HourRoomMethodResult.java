/*
 * Wraps a Flutter MethodChannel.Result so every reply is posted to the main looper, letting
 * callers answer from any thread. success catches and logs exceptions thrown by the wrapped
 * result, while error and notImplemented do not catch them.
 */
package com.velralio.android.minsu.flutter.plugin.handler.hourRoom;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dp.android.elong.crash.LogWriter;

import io.flutter.plugin.common.MethodChannel;

public class HourRoomMethodResult implements MethodChannel.Result {
    private MethodChannel.Result delegate;
    private Handler handler;

    public HourRoomMethodResult(MethodChannel.Result result) {
        this.delegate = result;
        // Bound to the main looper, so each reply runs there later, after the calling method has
        // returned.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void success(@Nullable final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    delegate.success(result);
                } catch (Exception e) {
                    LogWriter.logException("HotelMethodResult", "回调给flutter异常", e);
                }
            }
        });
    }

    @Override
    public void error(final String errorCode, @Nullable final String errorMessage, @Nullable final Object errorDetails) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                delegate.error(errorCode, errorMessage, errorDetails);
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
}
