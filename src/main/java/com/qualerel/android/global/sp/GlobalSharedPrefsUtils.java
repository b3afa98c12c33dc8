package com.qualerel.android.global.sp;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The app-wide preferences file ("global_shared_prefs"); the three getters are the same.
 */
public class GlobalSharedPrefsUtils {

    private static final String NAME = "global_shared_prefs";

    public static SharedPreferencesHelper getSharedPreferencesHelper(Context context) {
        return SharedPreferencesHelper.getInstance(context, NAME);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return getSharedPreferencesHelper(context);
    }

    public static SharedPreferencesHelper getHelper(Context context) {
        return getSharedPreferencesHelper(context);
    }
}
