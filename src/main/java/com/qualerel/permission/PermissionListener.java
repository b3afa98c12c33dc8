package com.qualerel.permission;

/**
 * Receives the results of a permission request (codes from PermissionConfig).
 */
public interface PermissionListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
