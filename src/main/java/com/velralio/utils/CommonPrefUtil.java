package com.velralio.utils;

import android.content.Context;

/**
 * Texts kept in the app's common preferences (city lists cached as JSON under their paths).
 */
public class CommonPrefUtil {

    private static final String SP_NAME = "common_pref";

    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
