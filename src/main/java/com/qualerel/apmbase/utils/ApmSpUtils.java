/*
 * Stores and reads single values in the private preferences file te_apm, choosing the typed
 * SharedPreferences call from the value's runtime class.
 */
package com.qualerel.apmbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP存储工具类
 */
public class ApmSpUtils {

    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("te_apm", Context.MODE_PRIVATE);

        // The default's class picks the getter, and a null or other-typed default returns null. A
        // stored value of a different type makes the getter throw ClassCastException, for example
        // a Long that was saved and is then read with an Integer default.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;

    }

    public static void putValue(Context context, String key, Object value) {

        SharedPreferences.Editor editor = context.getSharedPreferences("te_apm", Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text; a null value throws here.
            editor.putString(key, value.toString());
        }

        // apply commits the change to memory at once and writes it to disk in the background.
        editor.apply();
    }


}
