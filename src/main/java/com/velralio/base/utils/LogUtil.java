package com.velralio.base.utils;

import android.util.Log;

/**
 * The app's Logcat helper: each call takes a message, or a tag and a message. Messages longer than Logcat's line
 * limit are written in pieces.
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "elong";
    private static final int MAX_LINE = 3000;

    /** Off: nothing is written. */
    public static volatile boolean enabled = true;

    public static void log(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void logDebug(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logInfo(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logWarn(String msg) {
        write(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logError(String msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    private static void write(int priority, String tag, String msg) {
        if (!enabled) {
            return;
        }
        String t = tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
        String m = msg == null ? "null" : msg;
        for (int start = 0; start < m.length() || start == 0; start += MAX_LINE) {
            Log.println(priority, t, m.substring(start, Math.min(m.length(), start + MAX_LINE)));
        }
    }
}
