/*
 * Sorts a raw permission result into granted, denied and never-ask lists and passes each non-empty
 * list to its own hook method, which subclasses override. Permissions marked never-ask go into
 * both the denied and the never-ask list, so a subclass sees them in onPermissionsDenied as well
 * as in onShowRequestPermissionRationale. The hooks run in the fixed order granted, denied,
 * never-ask.
 */
package com.dp.android.webapp.permission;

import java.util.ArrayList;

/**
 * 回调类，将授权结果按授予、拒绝、永久拒绝分别回调
 */

public class PermissionCallback implements PermissionListener{


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //被授予的权限
        ArrayList<String> grantedPermissionList = new ArrayList<>();
        //被拒绝的权限
        ArrayList<String> deniedPermissionList = new ArrayList<>();
        //永久拒绝的权限
        ArrayList<String> neverAskPermissionList = new ArrayList<>();

        // permissions and grantResults are read by the same index, so grantResults must be at
        // least as long as permissions; a result matching none of the three PermissionConfig codes
        // is left out of every list.
        for(int i = 0; i < permissions.length; i++){
            if(grantResults[i] == PermissionConfig.PERMISSION_GRANTED){
                //被授予的权限
                grantedPermissionList.add(permissions[i]);
            }else if(grantResults[i] == PermissionConfig.PERMISSION_DENIED){
                //被拒绝的权限
                deniedPermissionList.add(permissions[i]);
            }else if(grantResults[i] == PermissionConfig.PERMISSION_NEVERASK){
                //永久拒绝的权限
                deniedPermissionList.add(permissions[i]);
                neverAskPermissionList.add(permissions[i]);
            }
        }

        // An empty list produces no call, so an all-granted result, for example, invokes only
        // onPermissionsGranted.
        if(grantedPermissionList.size() > 0){
            //回调被授予的权限
            onPermissionsGranted(requestCode, grantedPermissionList);
        }

        if(deniedPermissionList.size() > 0){
            //回调被拒绝的权限
            onPermissionsDenied(requestCode, deniedPermissionList);
        }

        if(neverAskPermissionList.size() > 0){
            //回调永久拒绝的权限
            onShowRequestPermissionRationale(requestCode, neverAskPermissionList);
        }

    }

    /**
     * 授权成功回调
     */
    public void onPermissionsGranted(int requestCode, ArrayList<String> permissions){};

    /**
     * 授权失败回调
     */
    public void onPermissionsDenied(int requestCode, ArrayList<String> permissions){};

    /**
     * 回调永久拒绝的权限
     */
    public void onShowRequestPermissionRationale(int requestCode, ArrayList<String> permissions){};
}
