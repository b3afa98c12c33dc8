package com.velralio.utils;

import android.app.Activity;

import com.velralio.base.BaseApplication;

/**
 * The screens that depend on the app's flavor. WeChat calls back into
 * {@code <application id>.wxapi.WXEntryActivity} (this build: com.velralio.hotel.ui.wxapi.WXEntryActivity),
 * so the WeChat login, binding and authorization screens are that activity of the running package.
 */
public class AppFlavorUtils {

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getWXEntryActivityClass() {
        String name = BaseApplication.getInstance().getPackageName() + ".wxapi.WXEntryActivity";
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no WeChat entry screen " + name, e);
        }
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
