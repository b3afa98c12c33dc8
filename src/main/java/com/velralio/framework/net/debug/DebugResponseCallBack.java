package com.velralio.framework.net.debug;

import android.util.Log;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * The extra callback of every request: in debug mode it logs each request's outcome.
 */
public class DebugResponseCallBack implements IResponseCallback {

    private static final String TAG = "DebugResponse";

    private static String url(ElongRequest request) {
        return request != null && request.getOption() != null ? request.getOption().getUrl() : null;
    }

    @Override
    public void onTaskReady(ElongRequest request) {
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        if (NetConfig.isDebugMode()) {
            Log.d(TAG, "post " + url(request));
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        if (NetConfig.isDebugMode()) {
            Log.d(TAG, "error " + url(request) + " " + (error == null ? null : error.getMessage()));
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        if (NetConfig.isDebugMode()) {
            Log.d(TAG, "timeout " + url(request));
        }
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
        if (NetConfig.isDebugMode()) {
            Log.d(TAG, "cancel " + url(request));
        }
    }
}
