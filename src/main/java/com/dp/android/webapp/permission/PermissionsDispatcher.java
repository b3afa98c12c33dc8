/*
 * Carries a runtime permission request from requestPermissions through to a single listener
 * callback. Each request first becomes a PermissionEntity stored under its request code. If
 * everything is already granted, the listener fires at once; otherwise the system is asked only
 * for the denied permissions. The host must forward the system result to
 * onRequestPermissionsResult, which merges it into the entity, saves each result through
 * PermissionUtils and reports granted permissions first, then denied ones. checkPermissions gives
 * the same status codes without asking the user.
 */
package com.dp.android.webapp.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionsDispatcher {


    //存储requestCode和每次授权请求
    private HashMap<Integer, PermissionEntity> permissionMap = new HashMap<>();
    public PermissionsDispatcher(){

    }

    //API 23 以下使用
    private int[] getPermissionBelow23(Context context, String[] requestPermission){
        // Before API 23, permissions are fixed at install time, so PackageManager's check is the
        // final answer and no user prompt is needed.
        int[] grantResult = new int[requestPermission.length];
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        for(int i = 0; i < requestPermission.length; i++){
            //PackageManager.PERMISSION_GRANTED 授权  PERMISSION_DENIED 拒绝
            grantResult[i] = packageManager.checkPermission(requestPermission[i], packageName);
        }
        return grantResult;
    }

    public int[] checkPermissions(final Activity activity, String[] requestPermissions){
        // Null or empty input returns null rather than an empty array.
        if(requestPermissions == null || requestPermissions.length < 1){
            return null;
        }
        int[] requestResults = new int[requestPermissions.length];
        for(int i = 0; i < requestPermissions.length; i++ ){
            if(ContextCompat.checkSelfPermission(activity, requestPermissions[i]) == PermissionConfig.PERMISSION_GRANTED){
                //权限已被授予
                requestResults[i] = PermissionConfig.PERMISSION_GRANTED;
            }else {
                //权限未被授予
                //先判断当前权限是否为永久拒绝
                boolean isPermissionNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermissions[i]);
                //将权限字符串映射成SharedPreferences中存放的字符串
                String permissionKey = PermissionUtils.getPermissionGroup(requestPermissions[i]);
                //获取目前的权限结果
                int permissionResult = PermissionUtils.getPermissionResult(activity, permissionKey);
                // A permission counts as never-ask only when the system would show no rationale
                // and the stored result for its group already says never-ask. In every other case
                // it is reported as denied and may be requested again.
                if(isPermissionNeverAsk && permissionResult == PermissionConfig.PERMISSION_NEVERASK){
                    //如果是永久不允许的，那么设置授权结果为永久拒绝，那么代表此权限已经无法再授予了
                    requestResults[i] = PermissionConfig.PERMISSION_NEVERASK;
                }else {
                    //正常的未被授予，那么就是可以再次请求权限
                    requestResults[i] = PermissionConfig.PERMISSION_DENIED;
                }
            }
        }
        return requestResults;
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] requestPermissions, final int[] grantResults) {
        //依据requsetCode 获取对应的model
        final PermissionEntity entity = permissionMap.get(requestCode);
        //model为空，则可被回收
        if(entity == null) {
            // There is no pending request under this code, for example because it was already
            // answered or was never registered here.
            return;
        }
        //授权结果为空，后续操作都无法回调，则清除权限请求缓存
        if(requestPermissions == null || requestPermissions.length == 0 || grantResults == null || grantResults.length == 0 || requestPermissions.length != grantResults.length) {
            // An empty or mismatched result drops the pending request without calling the
            // listener.
            permissionMap.remove(requestCode);
            return;
        }

        ArrayList<String> denyList = entity.getDeniedList();
        ArrayList<String> grantList = entity.getGrantedList();
        ArrayList<String> neverAskList = entity.getNeverAskList();
        PermissionListener listener = entity.getListener();
        // The entry is removed before the listener runs, so the callback can start a new request
        // with the same code.
        permissionMap.remove(requestCode);

        for(int i = 0; i< requestPermissions.length; i++ ){
            if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                //请求结果为授权
                denyList.remove(requestPermissions[i]);
                // The lists already hold the split made by checkPermissionGranted before the
                // request, so a newly granted permission moves from denied to granted.
                grantList.add(requestPermissions[i]);
            }else {
                //请求结果为拒绝
                boolean isPermissionNeverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(entity.getActivity(), requestPermissions[i]);
                if(isPermissionNeverAsk){
                    // Example: on the first refusal with no rationale, the stored value is not yet
                    // never-ask, so the permission stays out of neverAskList while never-ask is
                    // saved. If a later request is refused the same way, the stored value matches
                    // and the permission is reported as never-ask.
                    int permissionResult = PermissionUtils.getPermissionResult(entity.getActivity(),PermissionUtils.getPermissionGroup(requestPermissions[i]));
                    if(permissionResult == PermissionConfig.PERMISSION_NEVERASK){
                        neverAskList.add(requestPermissions[i]);
                    }
                    // grantResults is the caller's array and is changed in place, so the next loop
                    // saves the changed values.
                    grantResults[i] = PermissionConfig.PERMISSION_NEVERASK;
                }
            }
        }
        //保存本次授权结果
        for(int i = 0; i< requestPermissions.length; i++ ){
            // Each result is saved under its group key, so the last permission of a group in this
            // result decides the group's stored value.
            PermissionUtils.savePermissionResult(entity.getActivity(), PermissionUtils.getPermissionGroup(requestPermissions[i]), grantResults[i]);
        }
        //封装最终结果
        String[] resPermission = new String[grantList.size() + denyList.size()];
        // The sizes cover every requested permission, including ones that were granted before the
        // request and never sent to the system.
        int[] resGrant = new int[grantList.size() + denyList.size()];
        //所有被授权的权限
        for(int i = 0; i < grantList.size(); i++ ){
            resPermission[i] = grantList.get(i);
            resGrant[i] = PermissionConfig.PERMISSION_GRANTED;
        }
        //所有被拒絕的權限
        for(int i = 0; i< denyList.size(); i++ ){
            //被拒绝的权限排在已授权的权限之后
            resPermission[i + grantList.size()] = denyList.get(i);
            // A denied permission is marked never-ask only when it is found in neverAskList.
            if(neverAskList.contains(denyList.get(i))){
                resGrant[i + grantList.size()] = PermissionConfig.PERMISSION_NEVERASK;
            }else {
                resGrant[i + grantList.size()] = PermissionConfig.PERMISSION_DENIED;
            }
        }
        //授权回调
        listener.onRequestPermissionsResult(requestCode,resPermission,resGrant);


    }

    /**
     * 请求权限
     * @param activity 上下文
     * @param requestPermissions 需要请求授权的权限列表
     * @param requestCode 请求码
     * @param listener 授权结果回调
     */
    public void requestPermissions(final Activity activity, String[] requestPermissions, final int requestCode, final PermissionListener listener){
        if(activity == null || listener == null || requestPermissions == null || requestPermissions.length < 1){
            return;
        }
        // Passes no fragment; the private method then sends the denied permissions through
        // ActivityCompat.
        requestPermissions(null, activity, listener, requestCode, requestPermissions);
    }

    /**
     * 在 Fragment 请求授权
     *
     * @param fragment
     *         Fragment
     * @param requestPermissions
     *         请求权限列表
     * @param listener
     *         授权回调
     */
    public void requestPermissionsByFragment(final Fragment fragment, final String[] requestPermissions, final int requestCode, final PermissionListener listener) {
        if(fragment == null || listener == null || requestPermissions == null || requestPermissions.length < 1){
            return;
        }
        //小于6.0的版本，不支持动态权限
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // Below API 23 the result is computed at once from PackageManager and no entry is
            // stored, so onRequestPermissionsResult plays no part.
            listener.onRequestPermissionsResult(requestCode, requestPermissions, getPermissionBelow23(fragment.getContext(), requestPermissions));
        }else {
            requestPermissions(fragment, fragment.getActivity(), listener, requestCode, requestPermissions);
        }
    }

    /**
     * 通用权限请求
     *
     * @param fragment
     *         支持 fragment 内请求授权
     * @param activity
     *         上下文
     * @param listener
     *         授权结果回调
     * @param requestCode
     *         请求码
     * @param requestPermissions
     *         请求权限列表
     */
    private void requestPermissions(final Fragment fragment, final Activity activity, final PermissionListener listener, final int requestCode, final String... requestPermissions) {
        //将请求进行缓存封装成Model
        PermissionEntity model = new PermissionEntity();
        model.setListener(listener);
        model.setRequestCode(requestCode);
        model.setActivity(activity);
        // A new request with the same code replaces any entry still pending under that code.
        permissionMap.put(requestCode, model);
        //先检测权限是否授予
        model.checkPermissionGranted(requestPermissions, activity);

        // When every requested permission is already granted, no system dialog is shown; the entry
        // is removed and the listener gets GRANTED for each permission.
        if (model.getGrantedList().size() == requestPermissions.length) {
            //所有权限已被授予, 直接返回授权结果
            final ArrayList<String> grantedPermissions = model.getGrantedList();
            permissionMap.remove(requestCode);
            final int[] result = new int[grantedPermissions.size()];
            for (int i = 0; i < grantedPermissions.size(); i++) {
                result[i] = PermissionConfig.PERMISSION_GRANTED;
            }
            listener.onRequestPermissionsResult(requestCode,  PermissionUtils.toArray(grantedPermissions),result);
            return;
        }

        //部分权限未被授权，发起请求
        if (fragment != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //执行 Fragment 授权请求
            fragment.requestPermissions(PermissionUtils.toArray(model.getDeniedList()), requestCode);
        } else {
            // Only the permissions still denied are sent. The system result arrives in the host's
            // own onRequestPermissionsResult under requestCode and must be forwarded to this
            // dispatcher's method of the same name.
            ActivityCompat.requestPermissions(activity, PermissionUtils.toArray(model.getDeniedList()), requestCode);
        }
    }


}
