/*
 * Reads the default display's DisplayMetrics through the WindowManager for density and screen size
 * in pixels, and looks up the status bar height through reflection on an internal dimen class.
 */
package com.qualerel.utils.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qualerel.utils.ReflectUtils;

/**
 * The utils method to operate the Window and hardware details.
 *
 *
 */
public class WindowUtils {
    private WindowUtils() {

    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.densityDpi;
    }

    /**
     * If no WindowManager is returned, the fresh DisplayMetrics comes back with its fields still
     * 0, so the width, height and density derived from it are 0.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The reflected field value is turned into a resource id by parsing its string form as an int,
     * then resolved to a pixel size.
     */
    public static int getStatusBarHeight(Context context) {
        Object statusBarHeightId = ReflectUtils.getFieldValue(
                ReflectUtils.newInstanceByName("com.android.internal.R$dimen"), "status_bar_height");
        return context.getResources().getDimensionPixelSize(Integer.parseInt(statusBarHeightId.toString()));
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
