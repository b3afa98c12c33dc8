package com.qualerel.utils;

import android.util.Log;

/**
 * Tagged Logcat output, on only while debugging is on. The level methods take the message in pieces, which are
 * joined with "|"; log takes a format and its arguments.
 */
public class LogCat {

    private static volatile boolean debug = false;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static String join(Object... pieces) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pieces.length; i++) {
            if (i > 0) {
                sb.append('|');
            }
            sb.append(pieces[i]);
        }
        return sb.toString();
    }

    private static void write(int priority, String tag, Object... pieces) {
        if (debug) {
            Log.println(priority, tag == null ? "LogCat" : tag, join(pieces));
        }
    }

    public static void v(String tag, Object... pieces) {
        write(Log.VERBOSE, tag, pieces);
    }

    public static void d(String tag, Object... pieces) {
        write(Log.DEBUG, tag, pieces);
    }

    public static void i(String tag, Object... pieces) {
        write(Log.INFO, tag, pieces);
    }

    public static void w(String tag, Object... pieces) {
        write(Log.WARN, tag, pieces);
    }

    public static void e(String tag, Object... pieces) {
        write(Log.ERROR, tag, pieces);
    }

    public static void debug(String tag, Object... pieces) {
        d(tag, pieces);
    }

    public static void info(String tag, Object... pieces) {
        i(tag, pieces);
    }

    public static void warn(String tag, Object... pieces) {
        w(tag, pieces);
    }

    public static void error(String tag, Object... pieces) {
        e(tag, pieces);
    }

    public static void print(String tag, Object... pieces) {
        i(tag, pieces);
    }

    /** The message is a format (String.format) for the arguments. */
    public static void log(String tag, String format, Object... args) {
        if (debug) {
            Log.println(Log.DEBUG, tag == null ? "LogCat" : tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
