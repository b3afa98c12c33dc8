package com.qualerel.cache;

import android.util.Log;

/**
 * Debug log of the cache: a tag and a message, the message formatted with the arguments when there
 * are any.
 */
public class CacheLog {

    public static void log(String tag, String message, Object... args) {
        Log.d("Cache", tag + " " + (args == null || args.length == 0 ? message : String.format(message, args)));
    }
}
