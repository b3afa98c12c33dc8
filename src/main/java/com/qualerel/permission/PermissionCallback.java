/*
 * Sorts the outcome of a permission request into granted, denied and permanently denied lists by
 * matching each result code against PermissionConfig, then calls each hook whose list is
 * non-empty. The hooks are empty and meant to be overridden. A permanently denied permission goes
 * into both the denied and the permanent lists, so a subclass gets it in two callbacks.
 */
package com.qualerel.permission;

import java.util.ArrayList;

public class PermissionCallback implements PermissionListener {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        //允许的权限集合
        ArrayList<String> allowPermissions = new ArrayList<>();
        //拒绝的权限集合（永久拒绝的包含在内）
        ArrayList<String> denyPermissions = new ArrayList<>();
        //永久拒绝的权限集合
        ArrayList<String> denyPermissionsForever = new ArrayList<>();

        //1、整理权限结果
        for (int i = 0; i < permission.length; i++) {
            // grantResults must have at least as many entries as permission; a code matching none
            // of the three constants, such as OTHER, lands in no list and triggers no hook.
            if (grantResults[i] == PermissionConfig.GRANTED) { // 授权通过
                //将通过的权限记录下来
                allowPermissions.add(permission[i]);
            } else if (grantResults[i] == PermissionConfig.DENIED) { // 拒绝授权 沒有允许权限
                //将全部拒绝的权限记录下来
                denyPermissions.add(permission[i]);
            } else if (grantResults[i] == PermissionConfig.DENIED_PERMANENTLY) { // 永久性拒绝授权（不再提示）
                //拒绝权限记录下来
                denyPermissions.add(permission[i]);
                //永久拒绝权限记录下来
                denyPermissionsForever.add(permission[i]);
            }
        }

        // Hooks fire in the order granted, denied, permanently denied; for example codes {0, -2}
        // for permissions A and B give granted [A], denied [B] and permanently denied [B].
        if (allowPermissions.size() > 0) {
            //2、回调成功监听事件
            onPermissionGranted(requestCode, allowPermissions);
        }
        if (denyPermissions.size() > 0) {
            //3、回调全部被拒绝权限监听事件
            onPermissionDenied(requestCode, denyPermissions);
        }
        if (denyPermissionsForever.size() > 0) {
            //4、回调部分被永久拒绝权限监听事件
            onPermissionPermanentlyDenied(requestCode, denyPermissionsForever);
        }
    }

    //权限请求成功的回调方法
    public void onPermissionGranted(int requestCode, ArrayList<String> successPermissions) {

    }

    //权限请求失败的回调方法
    public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {

    }

    //该方法在失败权限中部分权限被拒绝勾选不再提示情况下调用（可选实现）
    public void onPermissionPermanentlyDenied(int requestCode, ArrayList<String> failPermissions) {

    }
}
