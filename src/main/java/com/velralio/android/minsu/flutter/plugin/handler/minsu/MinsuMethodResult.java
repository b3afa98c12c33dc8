/*
 * Wraps a Flutter MethodChannel.Result so that each of its three callbacks is posted to the main
 * thread and forwarded to the wrapped result there. Callers can reply from any thread, and the
 * reply arrives after the calling method returns.
 */
package com.velralio.android.minsu.flutter.plugin.handler.minsu;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dp.android.elong.crash.LogWriter;

import io.flutter.plugin.common.MethodChannel;

public class MinsuMethodResult implements MethodChannel.Result {

    private MethodChannel.Result delegate;
    private Handler handler;

    public MinsuMethodResult(MethodChannel.Result delegate) {
        this.delegate = delegate;
        // The handler is bound to the main looper at construction, so the thread that builds the
        // wrapper does not matter.
        this.handler = new Handler(Looper.getMainLooper());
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

    @Override
    public void success(@Nullable final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only success catches exceptions from the wrapped result and logs them; error and
                // notImplemented let them propagate on the main thread.
                try {
                    delegate.success(result);
                } catch (Exception e) {
                    LogWriter.logError("HotelMethodResult", "回调给flutter异常", e);
                }
            }
        });
    }
}
