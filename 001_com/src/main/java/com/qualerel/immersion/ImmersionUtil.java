package com.qualerel.immersion;

import android.app.Activity;
import android.os.Build;

/**
 * Whether a page can draw under a translucent status bar (Android 4.4 and later).
 */
public class ImmersionUtil {

    public static boolean isSupported(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
