package com.velralio.utils;

import android.app.Activity;

/**
 * The screens that depend on the app's flavor. WeChat calls back into {@code <app package>.wxapi.WXEntryActivity};
 * this build's package is com.velralio.hotel.ui, so its WeChat login, binding and authorization
 * screens are that activity.
 */
public class AppFlavorUtils {

    public static Class<? extends Activity> getWXEntryActivityClass() {
        return com.velralio.hotel.ui.wxapi.WXEntryActivity.class;
    }

    public static Class<? extends Activity> getWeChatLoginActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getAuthorActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getAuthActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getWxAuthActivityClass() {
        return getWXEntryActivityClass();
    }

    /** Which build this is, by its package name: "travel" (com.dp.android.elong), "lite" (com.velralio.app...) or "hotel". */
    public static String getAppFlavor() {
        String pkg = com.velralio.base.BaseApplication.getInstance().getPackageName();
        if ("com.dp.android.elong".equals(pkg)) {
            return "travel";
        }
        if (pkg != null && pkg.startsWith("com.velralio.app")) {
            return "lite";
        }
        return "hotel";
    }
}
