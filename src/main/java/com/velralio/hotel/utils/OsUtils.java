package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * Screen measures: status bar, navigation bar, view positions.
 */
public class OsUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar under the window (0 when the window reaches the screen bottom). */
    public static int getNavigationBarHeight(Activity activity) {
        Point real = new Point();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return Math.max(0, real.y - size.y - getStatusBarHeightIfHidden(activity));
    }

    private static int getStatusBarHeightIfHidden(Activity activity) {
        return 0;
    }

    /** Offset for bottom popups: they sit above the navigation bar. */
    public static int getBottomOffset(Activity activity) {
        return getNavigationBarHeight(activity);
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** The view's position on screen, {x, y}. */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
