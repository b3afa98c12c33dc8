package com.dp.android.webapp.permission;

import android.content.pm.PackageManager;

/**
 * Permission results as the permission dispatcher stores and compares them: granted and denied are
 * PackageManager's values; never-ask (denied for good) and unknown (never asked) are its own.
 */
public final class PermissionConfig {
    public static final int PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int PERMISSION_DENIED = PackageManager.PERMISSION_DENIED;
    public static final int PERMISSION_NEVERASK = -2;
    public static final int PERMISSION_UNKNOWN = -3;
}
