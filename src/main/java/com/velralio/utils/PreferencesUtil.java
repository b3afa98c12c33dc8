package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralio.base.BaseApplication;

/**
 * Values in the app's default preferences (the same store home's PreferencesUtil uses), each call naming its context.
 */
public class PreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : BaseApplication.getInstance());
    }

    public static String getString(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Same as {@link #getString(String, String, Context)}, context first. */
    public static String getString(Context context, String key, String defaultValue) {
        return getString(key, defaultValue, context);
    }

    /** Same as {@link #putString(String, String, Context)}, context first. */
    public static void putString(Context context, String key, String value) {
        putString(key, value, context);
    }
}
