package com.dp.android.webapp.permission;

/**
 * Permissions and results are parallel arrays: grantResults[i] belongs to permissions[i].
 */
public interface PermissionListener {

    /**
     * 授权结果回调
     *
     * @param requestCode
     *         请求码
     * @param permissions
     *         权限列表
     * @param grantResults
     *         授权结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
