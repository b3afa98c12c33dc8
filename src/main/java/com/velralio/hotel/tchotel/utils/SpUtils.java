/*
 * Reads and writes single string values in the application's default SharedPreferences, looked up
 * again from BaseApplication on every call.
 */
package com.velralio.hotel.tchotel.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velralio.base.BaseApplication;


public class SpUtils {

    public static String getString(String key, String defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        editor.apply();
    }
}
