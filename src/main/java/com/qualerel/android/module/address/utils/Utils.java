/*
 * Reads the stored memberIdNew string from the account_sp preferences, returning null for a null
 * context or a missing key.
 */
package com.qualerel.android.module.address.utils;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public class Utils {

    public static String getMemberIdNew(Context context) {
        if (context == null) {
            return null;
        }
        return SharedPreferencesHelper.getInstance(context.getApplicationContext(), "account_sp")
                .getString("memberIdNew", (String) null);
    }
}
