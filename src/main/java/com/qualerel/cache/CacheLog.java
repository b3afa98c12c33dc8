package com.qualerel.cache;

import android.util.Log;

/**
 * Debug log of the cache: a tag and a message formatted with the arguments, or a format and its one
 * argument.
 */
public class CacheLog {

    public static void log(String tag, String message, Object... args) {
        String text;
        if (args != null && args.length > 0) {
            text = tag + " " + String.format(message, args);
        } else if (tag != null && tag.contains("%s")) {
            text = String.format(tag, message);
        } else {
            text = tag + " " + message;
        }
        Log.d("Cache", text);
    }
}
