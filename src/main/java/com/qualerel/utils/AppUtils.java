/*
 * Static helpers that read app and system state through an Android Context: permission checks,
 * version name, system service lookups, and foreground and activity state. Version and foreground
 * queries delegate to BaseAppInfoUtil.
 */
package com.qualerel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;

public class AppUtils {

    /**
     * Checks the permission for this app's own package; a null context gives false instead of
     * throwing.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) return false;
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppVersion(Context context) {
        return BaseAppInfoUtil.getVersionName(context);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /*获取版本名称*/
    public static String getVersionName(Context context) {
        String versionName = "";
        // Any exception here, including one from a null context, is printed and swallowed. A null
        // or empty version name becomes "", so this method never returns null.
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            return "";
        } else {
            return versionName;
        }
    }

    public static WifiManager getWifiManager(Context context) {
        if (context == null) return null;
        // The manager comes from the application context, not from a passed-in Activity; a null
        // context returns null.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The context argument is not used; the answer comes from BaseAppInfoUtil alone.
     */
    public static boolean isAppForeground(Context context) {
        return BaseAppInfoUtil.isForeground();
    }

    private static boolean isActivityDestroyed(Activity activity) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions this
        // reports false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : false;
    }

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static boolean isActivityUsable(Activity activity) {
        return activity != null && (activity.isFinishing() || isActivityDestroyed(activity));
    }
}
