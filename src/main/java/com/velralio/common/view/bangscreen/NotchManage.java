package com.velralio.common.view.bangscreen;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Whether the screen has a notch (display cutout), read from the window's insets (Android 9+).
 */
public class NotchManage {
    private static final NotchManage INSTANCE = new NotchManage();

    public static NotchManage getInstance() {
        return INSTANCE;
    }

    public boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    public boolean isNotchScreen(Activity activity) {
        return hasNotch(activity);
    }
}
