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
}
