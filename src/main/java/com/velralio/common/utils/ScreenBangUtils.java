package com.velralio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar height and the notch (display cutout) mode of a window.
 */
public class ScreenBangUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the window draw into the notch area when the screen has one. */
    public static void setNotchScreen(Activity activity, boolean hasNotch) {
        if (hasNotch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void adaptNotchScreen(Activity activity, boolean hasNotch) {
        setNotchScreen(activity, hasNotch);
    }
}
