/*
 * Static helpers for app and device details, all resolved through one Context that is read from
 * the MVTUtils config when the class is first loaded.
 */
package com.velralio.countly.util;

import android.content.Context;
import android.os.Build;

import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.countly.MVTUtils;
import com.velralio.lib.mvt.RemoteService;

public class TelephoManagerUtils {
    private static Context context;

    static {
        // Runs once at class load, so the MVTUtils config must already hold its context before any
        // method here is first used; GreenDaoHelper's constructor calls getAppName.
        context = MVTUtils.getConfig().getContext();
    }

    public static String getAppName() {

        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();

        return name;

    }

    public static String getDeviceId() {
        return DeviceInfoUtil.getMacAddress(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android";
    }

    public static int getDeviceCategory() {
        return DeviceInfoUtil.getAlwaysFinishActivities();
    }

    public static String getRemoteToken(Context context) {
        return RemoteService.getPackerName();
    }

    public static String getDefaultValue() {
        return "";
    }
}
