package com.velralio.android.tracelessdot.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's package name (names the event database) and version name.
 */
public class AppUtils {
    public static String getAppIdentifier(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
