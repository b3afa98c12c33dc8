/*
 * Reports whether location can be used by combining the runtime permission check with the location
 * service's availability.
 */
package com.velralio.android.minsu.utils;

import android.Manifest;
import android.content.Context;

import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;

/**
 * @Description: 这个类中主要是帮助检测当前是否有权限或者开启了定位功能。
 */

public class LocationManager {
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * @param context
     * @return true 有运行时权限并手机开启了定位功能，反之返回false
     * @Description: 判断是否拥有运行时权限并开启定位功能
     */
    public static boolean hasLocationPermission(Context context) {
        // A null context returns false before any check; the fine and coarse permissions are
        // checked together, and the location service is asked only once they pass.
        if (context == null || !ElongPermissions.hasPermissions(context, LOCATION_PERMISSIONS)
                || !BDLocationManager.getInstance().isLocationAvailable()) {
            return false;
        }
        return true;
    }
}
