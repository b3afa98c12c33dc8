/*
 * Two-method callback that reports whether a permission check succeeded or failed.
 */
package com.velralio.android.flutter.trtc.floatwindow;

public interface PermissionListener {
    void onSuccess();
    void onFail();
}
