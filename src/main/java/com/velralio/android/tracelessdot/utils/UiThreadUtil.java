package com.velralio.android.tracelessdot.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already on it, otherwise posted.
 */
public class UiThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
