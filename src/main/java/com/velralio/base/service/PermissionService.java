/*
 * Resolves the permission provider from ServiceCenter and caches it once registered. While none
 * exists it logs an error and returns a stub that denies everything, and each call repeats the
 * lookup until a real provider appears.
 */
package com.velralio.base.service;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.velralio.base.interfaces.IActions;
import com.velralio.base.interfaces.IPermissionService;
import com.velralio.base.utils.LogUtil;

public class PermissionService {

    private PermissionService() {
    }


    private static volatile boolean initialized = false;

    private static volatile IPermissionService permissionService;

    public static IPermissionService getPermissionService() {
        if (!initialized || permissionService == null) {
            permissionService = (IPermissionService) ServiceCenter.getService("Android_Lib_Permission");
            if (permissionService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find PermissionService, please check it  ===================");
                permissionService = new IPermissionService() {
                    // The request and dialog methods do nothing, so no permission prompt is shown
                    // and no result reaches the activity for requestCode.
                    @Override
                    public void requestPermissionsWithRationale(Activity activity, String rationale, int requestCode, boolean showRationale, String... permissions) {
                    }

                    // Reports every permission as missing, so code guarded by this check takes its
                    // no-permission path.
                    @Override
                    public boolean hasPermissions(Context context, String... permissions) {
                        return false;
                    }

                    @Override
                    public void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {

                    }

                    @Override
                    public void showPermissionDialog(FragmentManager fm, IActions iActions) {

                    }

                    // Returns the platform's denied constant for any permission name.
                    @Override
                    public int checkPermission(Context context, String s) {
                        return PackageManager.PERMISSION_DENIED;
                    }

                };
            }
        }
        return permissionService;
    }


}
