package com.velralio.ft.base.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.base.PluginBaseActivity;
import com.velralio.android.ft.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the flight screens: requests whose results come back to the screen, one delayed run of
 * the screen itself (sendDelayMessage / removeDelayMessage call run() once after a pause), and the
 * permission callbacks with a way to the app's settings when a permission was refused.
 */
public abstract class FlightBaseActivity extends PluginBaseActivity implements IResponseCallback, Runnable,
        ElongPermissions.PermissionCallbacks {

    protected static final String[] LOCATION_PEM_PARAMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final Handler delayHandler = new Handler(Looper.getMainLooper());
    private final List<ElongRequest> runningList = new ArrayList<>();

    public ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz) {
        return requestHttp(option, api, clazz, false);
    }

    public ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse<?>> clazz, boolean flag) {
        if (clazz != null) {
            option.setBeanClass(clazz);
        } else {
            option.setBeanClass(BaseResponse.class);
        }
        option.setHusky(api);
        ElongRequest request = null;
        try {
            request = RequestExecutor.execute(option, this);
            request.setFlag(flag);
            runningList.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The JSON of a text reply, or null when there is none or it is not JSON.
     */
    protected JSONObject parseResult(IResponse<?> response) {
        if (!(response instanceof StringResponse)) {
            return null;
        }
        try {
            return JSON.parseObject(((StringResponse) response).getContent());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks for the location permissions (request code 1); the answer comes to
     * onPermissionsGranted / onPermissionsDenied.
     */
    protected void requestLocationPermissions() {
        ElongPermissions.requestPermissions(this, getString(R.string.ft_location_pem_desc), 1, LOCATION_PEM_PARAMS);
    }

    protected void sendDelayMessage(long delayMillis) {
        delayHandler.postDelayed(this, delayMillis);
    }

    protected void removeDelayMessage() {
        delayHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
    }

    /**
     * Explains why the permission is needed and offers the app's settings page.
     */
    protected void goToSettingPermissions(String description, String... perms) {
        if (!isAlive()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(description)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onTaskReady(ElongRequest request) {
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        runningList.remove(request);
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        runningList.remove(request);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        runningList.remove(request);
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        runningList.remove(request);
    }

    @Override
    protected void onDestroy() {
        removeDelayMessage();
        for (ElongRequest request : new ArrayList<>(runningList)) {
            request.cancel();
        }
        runningList.clear();
        super.onDestroy();
    }
}
