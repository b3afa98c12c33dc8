package com.qualerel.immersion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Whether a page can draw under a translucent status bar (Android 4.4 and later).
 */
public class ImmersionUtil {

    public static boolean isSupported(Activity activity) {
        return activity != null && isSupported();
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isImmersionSupported() {
        return isSupported();
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getCutoutHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("immersion", Context.MODE_PRIVATE);
    }
}
