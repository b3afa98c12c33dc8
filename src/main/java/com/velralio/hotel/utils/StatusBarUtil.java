package com.velralio.hotel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of the hotel screens: colour, light (dark text) mode, translucent (content under the
 * bar) and fitsSystemWindows of the content root. The hotel pages use a white bar with dark text.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity) {
        setStatusBar(activity);
    }

    /** Dark text and icons on a light bar when light is true. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static boolean setStatusBarDarkText(Activity activity, boolean dark) {
        setLightMode(activity, dark);
        return true;
    }

    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        setLightMode(activity, dark);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static void applyStatusBarMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    /** The hotel pages' bar: white with dark text. */
    public static void setStatusBar(Activity activity) {
        setColor(activity, Color.WHITE);
        setLightMode(activity, true);
    }

    public static void applyStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void initImmersiveBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBar(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    /** Content is laid out under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
        }
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fits) {
        setFitsSystemWindows(activity, fits);
    }
}
