package com.velralio.myelong.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velralio.common.utils.ScreenBangUtils;

/**
 * Status bar helpers of the preference page: a transparent bar the page draws under, a view sized as the bar and
 * tinted with the page's colour, and dark icons when asked for.
 */
public class StatusBarUtil {

    /** The page draws under a transparent status bar. */
    public static void initStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Sizes the placeholder view to the status bar, paints it with the colour, and picks dark icons when tint is
     * true. needAnimation fades the colour in.
     */
    public static void applyStatusBar(Activity activity, View statusBarView, boolean tint, int color, boolean needAnimation) {
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = ScreenBangUtils.getStatusBarHeight(activity);
                statusBarView.setLayoutParams(lp);
            }
            statusBarView.setBackgroundColor(color);
            if (needAnimation) {
                statusBarView.setAlpha(0f);
                statusBarView.animate().alpha(1f).setDuration(200).start();
            }
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(tint ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
