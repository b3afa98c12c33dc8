/*
 * Provides debug assertions that throw only while debugEnabled is true, plus a main-thread test
 * that compares the main Looper with the calling thread's Looper.
 */
package com.velralio.android.hotelcontainer.utils;

import android.os.Looper;

/**
 * @description TC调试
 */
public class TCDebug {

    /**
     * Gates both checks. While this is false, checkTrue and checkNotMainThread return without
     * testing anything.
     */
    private static boolean debugEnabled;

    /**
     * 校验
     * @param value 值
     */
    public static void checkTrue(boolean value) {
        if (debugEnabled) {
            if (!value)
                throw new RuntimeException("value should be true");
        }
    }

    /***
     * 判断是否是主线程
     * @return 是否主线程
     */
    public static boolean isMainThread() {
        // myLooper is null on a thread without a Looper, so such a thread counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /***
     * 校验当前不是主线程
     */
    public static void checkNotMainThread() {
        if (debugEnabled && isMainThread()) {
            throw new IllegalThreadStateException("CAN NOT invoke on main thread!");
        }
    }
}
