/*
 * Reads the member id saved in the account preferences through the application context, returning
 * null when the context is null.
 */
package com.qualerel.android.module.invoice.utils;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

public class Utils {

  public static String getMemberId(Context context) {
    if (context == null) {
      return null;
    }

    SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(context.getApplicationContext(), "account_sp");
    return sph.getString("memberIdNew", (String) null);
  }
}
