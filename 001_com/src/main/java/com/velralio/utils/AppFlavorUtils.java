package com.velralio.utils;

import android.app.Activity;

import com.velralio.base.BaseApplication;

/**
 * Which build of the app this is (hotel, travel or lite, by its package name), and its WeChat pages: WeChat answers
 * logins, authorisations and shares at the activity "&lt;package&gt;.wxapi.WXEntryActivity" of the running app.
 */
public class AppFlavorUtils {

    public static final String FLAVOR_HOTEL = "hotel";
    public static final String FLAVOR_TRAVEL = "travel";
    public static final String FLAVOR_LITE = "lite";

    private static String packageName() {
        return BaseApplication.getInstance().getPackageName();
    }

    public static String getAppFlavor() {
        String pkg = packageName();
        if ("com.dp.android.elong".equals(pkg)) {
            return FLAVOR_TRAVEL;
        }
        if (pkg != null && pkg.startsWith("com.velralio.app")) {
            return FLAVOR_LITE;
        }
        return FLAVOR_HOTEL;
    }

    /** The running app's WeChat entry page. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getWXEntryActivityClass() {
        try {
            return (Class<? extends Activity>) Class.forName(packageName() + ".wxapi.WXEntryActivity");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no WeChat entry page in " + packageName(), e);
        }
    }

    /** The page a WeChat authorisation (login, binding) goes through. */
    public static Class<? extends Activity> getWxAuthActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getAuthActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getAuthorActivityClass() {
        return getWXEntryActivityClass();
    }

    public static Class<? extends Activity> getWeChatLoginActivityClass() {
        return getWXEntryActivityClass();
    }
}
