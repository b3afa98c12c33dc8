/*
 * Converts between dp and px using a density cached on first use. It also builds a "width*height"
 * pixel string from default-display metrics that are cached on first use. getScreenWidth and
 * getScreenHeight instead read the context's resource metrics on each call.
 */
package com.velralio.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.velralio.base.BaseApplication;

import java.text.DecimalFormat;

public class DensityUtil {

    private static float density;

    public static int dpToPx(Context context, float dipValue) {
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        // The first call fixes density for the process; a null context falls back to the
        // application.
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // is 28.
        return (int) (dipValue * density + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Example: 100px at density 2.75 is 36.36, plus 0.5 gives 36 after truncation.
        return (int) (pxValue / density + 0.5f);
    }

    private static int screenWidth;
    private static int screenHeight;

    private static void cacheScreenSize(Context context) {

        try {
            // Without a context, the application's window service is used.
            WindowManager wm = context != null ? (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE) : (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            DecimalFormat format = new DecimalFormat("0.00");
            String dpi = format.format(dm.density).replace(",", ".");
            double sw = screenHeight / dm.density;
            String hi = format.format(sw).replace(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DensityUtil", e.getMessage());
        }
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightPixels = metrics.heightPixels;
        return heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        return widthPixels;
    }

    public static String getScreenSizeString(Context context, String separator) {
        // A failed or not-yet-run lookup leaves both sizes at 0, so it is retried. Once cached,
        // later display changes are not seen.
        if (screenWidth == 0 || screenHeight == 0) {
            cacheScreenSize(context);
        }
        if (TextUtils.isEmpty(separator)) {
            // Example result with the default separator: "1080*2340".
            separator = "*";
        }
        return screenWidth + separator + screenHeight;
    }
}
