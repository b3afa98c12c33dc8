package com.velralio.ft.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept under a name in the flight module's preferences.
 */
public class PreferencesUtil {

    private static final String FILE = "ft_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getStringByName(Context context, String name, String defValue) {
        return prefs(context).getString(name, defValue);
    }

    public static void setStringByName(Context context, String name, String value) {
        prefs(context).edit().putString(name, value).apply();
    }

    public static void removeByName(Context context, String name) {
        prefs(context).edit().remove(name).apply();
    }
}
