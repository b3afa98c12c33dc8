/*
 * Static helpers returning shared-preference helpers. One is for the app's default store, named as
 * Android names it (package name plus "_preferences"), and one is for a fixed "rn_sp" store. The
 * private constructor blocks instantiation.
 */
package com.qualerel.rn.update.sp;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public class RNSharedPrefsUtils {

    private RNSharedPrefsUtils() {
    }

    public static SharedPreferencesHelper getAppPrefs(Context pContext) {
        String prefsName = pContext.getPackageName() + "_preferences";
        return SharedPreferencesHelper.getInstance(pContext, prefsName);
    }

    public static SharedPreferencesHelper getRnPrefs(Context pContext) {
        return SharedPreferencesHelper.getInstance(pContext, "rn_sp");
    }
}
