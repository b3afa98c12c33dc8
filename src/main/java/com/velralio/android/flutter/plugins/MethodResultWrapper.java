/*
 * Wraps a MethodChannel.Result so that success, error and notImplemented each post the call to the
 * main looper instead of running it on the calling thread. NetWorkPlugin passes such a wrapper to
 * FlutterHttpUtil, and the wrapped values are captured as finals and forwarded unchanged.
 */
package com.velralio.android.flutter.plugins;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * 将结果切换到主线程回调
 */
public class MethodResultWrapper implements MethodChannel.Result {
    private MethodChannel.Result delegate;
    /**
     * Bound to the main looper whatever thread builds the wrapper, so every forwarded call runs
     * later on the main thread.
     */
    private Handler mainHandler;

    public MethodResultWrapper(MethodChannel.Result result) {
        this.delegate = result;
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
    public void success(final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.success(result);
            }
        });
    }
}
