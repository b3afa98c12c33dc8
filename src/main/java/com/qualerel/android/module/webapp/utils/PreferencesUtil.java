/*
 * Saves a single typed value into a private preference file whose name comes from a string
 * resource. putValue first calls initPreferences, which opens that file only once and keeps it in
 * the shared static field for every later call.
 */
package com.qualerel.android.module.webapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerel.elong.webview.R;

public class PreferencesUtil {
    public static SharedPreferences sharedPreferences;

    public static <T> void putValue(String key, T value, Context context){
        initPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value, or a type other than String, Boolean, Integer, Float or Long, matches no
        // branch, so commit stores nothing for the key.
        if (value instanceof String){
            editor.putString(key, value.toString());
        }else if (value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if (value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if (value instanceof Float){
            editor.putFloat(key, (Float) value);
        }else if (value instanceof Long){
            editor.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    private static void initPreferences(Context context){
        if (sharedPreferences == null){
            sharedPreferences = context.getSharedPreferences(context.getString(R.string.webview_sp_name), Context.MODE_PRIVATE);
        }
    }
}
