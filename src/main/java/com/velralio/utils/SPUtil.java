/*
 * Lazily created singleton that reads flags from the private "SPUtil" preferences file, where a
 * missing boolean reads as false and a missing int as 0.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SPUtil instance;

    private SPUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SPUtil getInstance() {
        if (instance == null) {
            instance = new SPUtil();
        }
        return instance;
    }

    public boolean isInstant(Context context) {
        return getBoolean(context, "SPUtil.IsInstant");
    }

    /** true: the home shows the new group-buying entry instead of the exchange rate. */
    public boolean isNewGroup(Context context) {
        return getBoolean(context, "SPUtil.IsNewGroup");
    }

    public int getAuthorizeType(Context context) {
        return getInt(context, "SPUtil.AuthorizeType");
    }

    /**
     * Each read reopens the preferences by file name, so values written elsewhere under the same
     * file and key are seen; the context only gives access to the file.
     */
    private boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences("SPUtil",
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, defValue);
    }

    private boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    private int getInt(Context context, String key, int defValue) {
        SharedPreferences pref = context.getSharedPreferences("SPUtil",
                Context.MODE_PRIVATE);
        return pref.getInt(key, defValue);
    }

    private int getInt(Context context, String key) {
        // Delegates with a default of 0, so an unset authorize type cannot be told apart from a
        // stored 0.
        return getInt(context, key, 0);
    }
}
