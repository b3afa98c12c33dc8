/*
 * Implements the method call handler and ElongPermissions.PermissionCallbacks with empty bodies,
 * so calls to it get no reply and permission callbacks have no effect.
 */
package com.velralio.android.flutter.plugins;

import com.velralio.utils.permissions.ElongPermissions;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class PermissionPlugin implements MethodChannel.MethodCallHandler, ElongPermissions.PermissionCallbacks {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

}
