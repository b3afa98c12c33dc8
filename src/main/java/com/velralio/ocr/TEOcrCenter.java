/*
 * Entry points that open the scan screen in ID card (scanType 0) or passport (scanType 1) mode
 * once the camera permission is held.
 */
package com.velralio.ocr;

import android.app.Activity;

import com.velralio.utils.permissions.ElongPermissions;

/**
 * ocr 入口
 */
public class TEOcrCenter {

    /**
     * With the permission the scan is launched for a result with requestCode; without it only a
     * request with code 991 is made, and nothing is launched until the caller calls again.
     */
    public static void startIdCardScan(Activity activity, int requestCode) {
        if (hasCameraPermission(activity)) {
            CertificateScanActivity.launch(activity, 0, requestCode);
        } else {
            ElongPermissions.requestPermissions(activity, activity.getString(R.string.ocr_request_permission_camera), 991, new String[]{"android.permission.CAMERA"});
        }
    }

    public static void startPassportScan(Activity activity, int requestCode) {
        if (hasCameraPermission(activity)) {
            CertificateScanActivity.launch(activity, 1, requestCode);
        } else {
            ElongPermissions.requestPermissions(activity, activity.getString(R.string.ocr_request_permission_camera), 991, new String[]{"android.permission.CAMERA"});
        }
    }

    private static boolean hasCameraPermission(Activity a) {
        return ElongPermissions.hasPermissions(a, new String[]{"android.permission.CAMERA"});
    }
}
