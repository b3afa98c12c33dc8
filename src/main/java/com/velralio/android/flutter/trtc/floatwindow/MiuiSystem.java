/*
 * Holds a static PermissionListener whose success and failure callbacks both do nothing.
 */
package com.velralio.android.flutter.trtc.floatwindow;

public class MiuiSystem {

    private static PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
        }
    };
}
