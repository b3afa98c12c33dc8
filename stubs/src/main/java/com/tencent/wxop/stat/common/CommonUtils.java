/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat.common): app and device facts a report carries, and the report counters, kept in the app's
   preferences. */
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class CommonUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wxop_stat", Context.MODE_PRIVATE);
    }

    public static boolean isStringValid(String s) {
        return s != null && s.trim().length() != 0;
    }

    public static String getAppVersion(Context context) {
        return getCurrentVersion(context);
    }

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /* The next report index, counting up from 1. */
    public static synchronized int getEventIndex(Context context) {
        SharedPreferences sp = prefs(context);
        int next = sp.getInt("idx", 0) + 1;
        sp.edit().putInt("idx", next).apply();
        return next;
    }

    /* 1 on the first run after install, 0 later. */
    public static int getInstallFlag(Context context) {
        SharedPreferences sp = prefs(context);
        boolean first = !sp.getBoolean("installed", false);
        if (first) sp.edit().putBoolean("installed", true).apply();
        return first ? 1 : 0;
    }

    /* The difference between the server's clock and this device's, in seconds (none known here). */
    public static long getDiffTimestamp(Context context, boolean reset) {
        return prefs(context).getLong("dts", 0L);
    }
}
