/*
 * Reads and writes boolean and long values in one private preferences file that all four methods
 * share. Writes use apply, so reads see the new value at once while the disk write finishes in the
 * background; a missing boolean reads as false.
 */
package com.velralio.android.tracelessdot.utils;

import android.content.Context;

public class SharedPreferencesUtils {
    public static boolean getBoolean3(Context context, String key) {
        return context.getSharedPreferences("savior_prefs_file", context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putLong2(Context context, String key, long val) {
        context.getSharedPreferences("savior_prefs_file", context.MODE_PRIVATE).edit().putLong(key, val).apply();
    }

    public static void putBoolean2(Context context, String key, boolean val) {
        context.getSharedPreferences("savior_prefs_file", context.MODE_PRIVATE).edit().putBoolean(key, val).apply();
    }

    public static long getLong3(Context context, String key, long defaultVal) {
        return context.getSharedPreferences("savior_prefs_file", context.MODE_PRIVATE).getLong(key, defaultVal);
    }
}
