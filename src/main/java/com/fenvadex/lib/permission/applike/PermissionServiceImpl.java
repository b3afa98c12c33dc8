/*
 * Implements the permission service by delegating permission checks and requests to
 * ElongPermissions, and decides whether to show the privacy-policy dialog. showPermissionDialog
 * shows the dialog when the stored flag reports an updated policy; otherwise it calls the confirm
 * action at once. Either way, it then refreshes the stored policy version from the server. The
 * version fetch is skipped for guests, and only a response with code 0 updates the stored value.
 * Failures in the request or in parsing leave the stored version unchanged.
 */
package com.fenvadex.lib.permission.applike;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.interfaces.IPermissionService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.utils.permissions.ElongPermissions;
import com.fenvadex.lib.permission.api.PermissionApi;
import com.velralio.android.auth.fragment.UserPrivacyPolicyDialogFragment;

/**
 * Package-private, so it is created here by LibAppLike and reached through the service registry.
 */
class PermissionServiceImpl implements IPermissionService {
    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        return ElongPermissions.hasPermissions(context, permissions);
    }

    @Override
    public int checkPermission(Context context, String permission) {
        return ElongPermissions.getPermissionState(context, permission);
    }

    @Override
    public void requestPermissionsWithRationale(Activity activity, String rationale, int requestCode, boolean flag, String... permissions) {
        ElongPermissions.requestPermissionsWithRationale(activity, rationale, requestCode, flag, permissions);
    }

    @Override
    public void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        // The rationale variant without a flag maps to requestPermissions2.
        ElongPermissions.requestPermissions2(activity, rationale, requestCode, permissions);
    }

    @Override
    public void showPermissionDialog(FragmentManager manager, IActions confirmAction) {
        // When the policy is updated but manager is null, no dialog appears and confirmAction is
        // not called.
        if (BaseAppInfoUtil.isPrivacyPolicyUpdated()) {
            if (manager != null){
                UserPrivacyPolicyDialogFragment fragment = UserPrivacyPolicyDialogFragment.newInstance(confirmAction);
                fragment.show(manager, "UserPrivacyPolicyDialogFragment");
            }
        }else if (confirmAction != null){
            confirmAction.onRationale();
        }
        // Runs after either branch, so the version is refreshed every time the dialog check
        // happens.
        fetchPrivacyPolicyVersion();
    }

    private void fetchPrivacyPolicyVersion(){
        if (!BaseAppInfoUtil.isGuest()){
            BaseRequest request = new BaseRequest();
            request.addParam("appId", BaseAppInfoUtil.getPackageNameFromApp());
            request.setHusky(PermissionApi.getPrivacyPolicyVersion);
            NetService.getNetService().sendRequest(request, new ResponseCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    try {
                        JSONObject object = JSON.parseObject(response.getRespContent());
                        // A missing code or data unboxes or dereferences null; the resulting
                        // exception is caught below, and the stored version stays as it was.
                        if (object.getInteger("code") == 0){
                            JSONObject data = object.getJSONObject("data");
                            BaseAppInfoUtil.setPrivacyPolicyVersion(data.getInteger("version"));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Network errors are ignored, leaving the previously stored version in place.
                @Override
                public void onError(String error) {

                }
            });
        }
    }


}
