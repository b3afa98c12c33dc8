/*
 * Reads and writes single values in the app's default SharedPreferences, reached through the
 * application instance so callers need no Context. Getters return the given default when the key
 * is absent; each writer opens an editor, changes one key and calls apply.
 */
package com.velralio.android.home.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralio.base.BaseApplication;

public class PreferencesUtil {

    /**
     * A key stored with another type makes the getter throw ClassCastException rather than return
     * the default.
     */
    public static String getString2(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApplication.getInstance())
                .getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static int getInt2(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApplication.getInstance())
                .getInt(key, defaultValue);
    }

    public static long getLong2(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApplication.getInstance())
                .getLong(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApplication.getInstance())
                .getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * value is unboxed when stored, so it must not be null.
     */
    public static void putBoolean(String key, Boolean value){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Removing an absent key changes nothing; later reads return the caller's default.
     */
    public static void remove(String key){
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }

}
