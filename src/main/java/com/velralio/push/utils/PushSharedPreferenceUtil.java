/*
 * Typed get and put helpers over one private SharedPreferences file, "tcyl_push_sp", which holds
 * per-channel tokens and the push switch. The runtime class of the default or the value picks the
 * accessor, covering String, Integer, Boolean, Float and Long.
 */
package com.velralio.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSharedPreferenceUtil {

    public static <T> T get(Context context, String key, T defaultObject) {
        //步骤1：创建一个SharedPreferences对象（文件存储模式、私有）
        SharedPreferences sp = context.getSharedPreferences("tcyl_push_sp", Context.MODE_PRIVATE);

        // A null default, or one of any other type, returns null without reading. If the stored
        // value has a different type than the default, SharedPreferences throws
        // ClassCastException.
        if (defaultObject instanceof String)
            return (T) sp.getString(key, (String) defaultObject);
        else if (defaultObject instanceof Integer)
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        else if (defaultObject instanceof Boolean)
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        else if (defaultObject instanceof Float)
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        else if (defaultObject instanceof Long)
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        else
            return null;
    }

    public static <T> void put(Context context, String key, T object) { // 以具体的数据类型进行存储

        SharedPreferences.Editor sp = getEditor(context);
        // For a null value or an unsupported type nothing is put, but commit still runs.
        if (object instanceof String) {
            sp.putString(key, (String) object);
        } else if (object instanceof Integer) {
            sp.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            sp.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            sp.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            sp.putLong(key, (Long) object);
        }

        // commit writes to disk synchronously before returning.
        sp.commit();

    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("tcyl_push_sp", Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Each call creates a new editor, so its changes take effect only when that editor is
     * committed or applied.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tcyl_push_sp", Context.MODE_PRIVATE);
        return sp.edit();
    }

}
