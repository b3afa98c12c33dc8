/*
 * Checks whether the app may draw overlay windows, and picks the method by API level. From Android
 * M, Settings.canDrawOverlays answers. Below M, a reflective AppOpsManager.checkOp query is used.
 * For API 26 exactly, hasFloatWindowPermission instead tries to add and then remove a tiny overlay
 * view. The reflective check and the probing check catch their own exceptions and report false.
 */
package com.velralio.android.flutter.trtc.floatwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.velralio.base.utils.LogUtil;

import java.lang.reflect.Method;

public class PermissionUtil {

    /**
     * 判断是否有悬浮窗权限
     */
    public static boolean hasOverlayPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return hasAppOpsPermission(context);
    }

    /**
     * checkOp with an int op code is hidden from the public SDK, so it is looked up and invoked by
     * reflection. Any failure to find it, invoke it or cast its result leaves the answer false.
     */
    static boolean hasAppOpsPermission(final Context context) {
        boolean valueReturn = false;
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int OP_SYSTEM_ALERT_WINDOW = 24;
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the query checks the app's own uid and package.
            Object result = method.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getApplicationContext().getPackageName());
            // Only MODE_ALLOWED counts as granted; every other mode gives false.
            valueReturn = ((int) result == AppOpsManager.MODE_ALLOWED);
        } catch (Exception ignore) {
        }

        return valueReturn;
    }

    /**
     * Probes by adding a zero-size, transparent, non-focusable and non-touchable view, then
     * removing it at once. Reaching the return means the window manager accepted the overlay
     * window.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean hasOverlayPermissionOreo(final Context context) {

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            WindowManager.LayoutParams layoutParams = null;
            View toastView = new View(context);
            // Uses TYPE_APPLICATION_OVERLAY on O and later and TYPE_SYSTEM_ALERT before O. In this
            // class, the method is only called on API 26.
            layoutParams = new WindowManager.LayoutParams(0, 0,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            toastView.setLayoutParams(layoutParams);
            windowManager.addView(toastView, layoutParams);
            windowManager.removeView(toastView);
            return true;
        } catch (Exception e) {
            // Any exception, such as addView refusing the overlay, is logged and reported as no
            // permission.
            LogUtil.logError("hasPermissionForO e:" + e.toString());
            return false;
        }
    }

    /**
     * 此判断对 8.0 版本 机型进行处理
     */
    public static boolean hasFloatWindowPermission(final Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return hasOverlayPermissionOreo(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below M, falls back to the app-ops query.
        return hasAppOpsPermission(context);
    }

}
