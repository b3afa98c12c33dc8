/*
 * Holds a singleton that binds one private SharedPreferences file and its editor in static fields
 * and writes long values through them.
 */
package com.velralio.cloud.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:  sp操作的工具类
 */
public class SharedPerferenceUtil {
    /**
     * instance 单例
     */
    private static SharedPerferenceUtil instance = null;
    /**
     * sp
     */
    private static SharedPreferences sharedPreferences;
    /**
     * editor
     */
    private static SharedPreferences.Editor editor;

    protected SharedPerferenceUtil() {
    }

    /**
     * 功能描述：取得操作某个sharedPreferences文件的SharedPerferenceUtil类的单例
     */
    public static SharedPerferenceUtil getInstance(Context context) {
        // Initialization happens only on the first call with a non-null context; before that, a
        // null context returns null. Every caller gets the same file name.
        if (instance == null && context != null) {
            synchronized (SharedPerferenceUtil.class) {
                instance = new SharedPerferenceUtil();
                initPreferences(context, "elongHomeSkin");
            }
        }
        return instance;
    }

    /**
     * 功能描述：初始化特定的sharedPreferences文件
     */
    private static void initPreferences(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void putLong(String key, long value) {
        // Needs a prior successful getInstance, since editor is set only there. commit writes
        // synchronously.
        editor.putLong(key, value).commit();
    }
}
