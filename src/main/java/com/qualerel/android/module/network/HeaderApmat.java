/*
 * Builds the apmat request header value as four pipe-separated fields: device id, a fixed "i", a
 * 17-digit local timestamp down to milliseconds, and a five-digit counter that restarts each
 * minute.
 */
package com.qualerel.android.module.network;

import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.utils.LogCat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderApmat {
    private static String createTimestamp() {
        long now = System.currentTimeMillis();

        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(now));
    }

    /**
     * Synchronized so the static counter in TimeCounter is read and advanced by one caller at a
     * time. The built string is also logged.
     */
    public static synchronized String buildApmat() {
        String s = String.format("%s|%s|%s|%s",
                ClientIdManager.getDeviceId(),
                "i",
                createTimestamp(),
                TimeCounter.nextCountText());
        LogCat.info("RequestFlowHandler", "header:" + s);
        return s;
    }

    private static class TimeCounter {
        static long lastResetTime = -1;
        static int count = 0;

        public static String nextCountText() {
            // Zero-padded to five digits, so count 7 becomes "00007".
            return String.format("%05d", nextCount());
        }

        // 计数每分钟重置一次
        private static int nextCount() {
            if (lastResetTime == -1) lastResetTime = System.currentTimeMillis();
            long now = System.currentTimeMillis();
            // The window starts on the first call, and the counter resets only once more than
            // 60000 ms have passed since the last reset.
            if (now - lastResetTime > 60 * 1000) {
                lastResetTime = now;
                count = 0;
            }
            return count++;
        }
    }
}
