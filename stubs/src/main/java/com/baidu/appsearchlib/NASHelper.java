/* Stand-in for the Baidu app-search SDK's NASHelper (device facts for NASLib's reports); reports are not sent anywhere. */
package com.baidu.appsearchlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class NASHelper {
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPlatformCode() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSelfPackageName(Context context) {
        return context.getPackageName();
    }

    public static void sendGET(String url, Context context) {
    }
}
