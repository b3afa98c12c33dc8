/*
 * Asks for permissions under a request code and reports the outcome through a PermissionCallback.
 */
package com.qualerel.webviewhelper;

import com.qualerel.permission.PermissionCallback;

public interface PermissionRequester {
    void requestPermissions(String[] permission, int requestCode, PermissionCallback permissionCallback);
}
