/*
 * Reads and writes string values in the application's default shared preferences, reached through
 * the BaseApplication instance.
 */
package com.velralio.myelong.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralio.base.BaseApplication;

public class PreferencesUtil {

    /**
     * 获取string
     */
    public static String getString6(String key, String def) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // Returns def when the key has never been stored.
        return settings.getString(key, def);
    }

    /**
     * 保存string
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
