/*
 * Reports the navigation bar's size and visibility to JS through getNavStatus, which runs three
 * static helpers on the UI thread and returns a JSON string with the keys currentHeight, height
 * and hasNav. getNavigationBarHeight reads the platform dimension for the current orientation.
 * getCurrentNavigationBarHeight returns that same size only when checkDeviceHasNavigationBar and
 * isNavigationBarVisible both report a bar, and 0 otherwise. The static helpers take a plain
 * Activity or Context, so Java code can also call them.
 */
package com.qualerel.android.rn.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class TRNBNavBarModule extends ReactContextBaseJavaModule {

    public TRNBNavBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBNavBar";
    }

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // On API 17 and later, a bar is inferred from the gap between the real display size and
        // the size available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            int realHeight = dm.heightPixels;
            int realWidth = dm.widthPixels;

            DisplayMetrics dm2 = new DisplayMetrics();
            display.getMetrics(dm2);
            int displayHeight = dm2.heightPixels;
            int displayWidth = dm2.widthPixels;
            // Example: real 1080x2340 and usable 1080x2214 give height 126 and width 0, so the
            // result is true. A gap on either axis counts, which covers side bars in landscape.
            int height = realHeight - displayHeight;
            int width = realWidth - displayWidth;
            hasNavigationBar = (width > 0) || (height > 0);
        } else {
            Resources res = activity.getResources();

            // On older versions the framework boolean resource gives the default, and stays false
            // when the resource id is 0.
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = res.getBoolean(id);
            }
            try {
                // SystemProperties is reached by reflection. If qemu.hw.mainkeys is "1" the result
                // is forced to false, and if it is "0" it is forced to true. Any other value, or
                // any reflection failure, keeps the value read from the resource.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
            }
        }
        return hasNavigationBar;
    }

    public static int getCurrentNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // isPortrait is false for every orientation other than portrait, so those cases use the
        // landscape dimension.
        int id = res.getIdentifier(isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        // The checks short-circuit: an id of 0 skips both device checks, and any false check makes
        // the result 0.
        boolean hasNavigationBar = (id > 0) && checkDeviceHasNavigationBar(activity) && isNavigationBarVisible(activity);
        return hasNavigationBar ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier(isPortrait(context) ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        // Unlike getCurrentNavigationBarHeight, this returns the resource size even when no bar is
        // shown. JS can therefore receive a non-zero height together with hasNav false.
        return (id > 0) ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNavigationBarVisible(Activity activity) {
        boolean isVisible = false;
        // When isMIUI() matches, visibility comes from the global setting force_fsg_nav_bar. A
        // value of 0, which is also the default when the setting is absent, means visible.
        if (isMIUI()) {
            int value = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
            isVisible = value == 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;

            // In landscape the bar takes up width. Example: a real width of 2340 and a content
            // width of 2214 differ, so the result is true.
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                View contentView = decorView.findViewById(android.R.id.content);
                isVisible = (realSize.x != contentView.getWidth());
            } else {
                // In portrait the bar takes up height. Example: a visible frame bottom of 2214
                // against a real height of 2340 gives true. Below API 17, a non-matching device
                // stays false.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                isVisible = (rect.bottom != realSize.y);
            }
        }

        return isVisible;
    }

    private static boolean isMIUI() {
        // Compares Build.MANUFACTURER case-insensitively against a fixed string.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @ReactMethod
    public void getNavStatus(ReadableMap params, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBNavBarModule.getNavStatus()-------");
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // View sizes and the decor view are read on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // currentHeight is 0 when the bar is absent or hidden, and height is the raw
                // resource size. hasNav uses isNavigationBarVisible alone, without
                // checkDeviceHasNavigationBar.
                map.put("currentHeight", getCurrentNavigationBarHeight(activity));
                map.put("height", getNavigationBarHeight(activity));
                map.put("hasNav", isNavigationBarVisible(activity));
                callback.invoke(JsonHelper.getInstance().toJson(map));
            }
        });
    }

}
