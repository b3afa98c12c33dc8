/*
 * Turns the executor's task events into ResponseCallBack's onSuccess and onError callbacks. A
 * posted BaseResponse whose isIsError() is false goes to onSuccess. Error flags, task errors and
 * null responses call onError twice, first with a message string and then with the typed response
 * or null. Cancel and timeout send only the string form, and ready and doing events are ignored.
 */
package com.velralio.common.http;

import com.velralio.base.http.ResponseCallBack;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

public abstract class ElongReponseCallBack<T extends BaseResponse> extends ResponseCallBack<T> implements IResponseCallback {

    @Override
    public void onTaskCancel(final ElongRequest request) {
        onError("canceled");
    }

    @Override
    public void onTaskDoing(final ElongRequest request) {
    }

    /**
     * If a task is subject to an error.
     */
    @Override
    public void onTaskError(final ElongRequest request,
                            final NetFrameworkError e) {
        if (e != null) {
            // String concatenation turns a null message into the text "null" instead of passing
            // null on.
            onError("" + e.getMessage());
        } else {
            onError("error");
        }
        onError((T) null);
    }

    @Override
    public void onTaskPost(final ElongRequest request, final IResponse<?> response) {
        if (response != null) {
            // Assumes every non-null response is a BaseResponse; any other IResponse type fails
            // this cast with ClassCastException.
            BaseResponse baseResponse = (BaseResponse) response;
            if (!baseResponse.isIsError()) {
                onSuccess((T) baseResponse);
            } else {
                onError(response.getErrorMessage());
                onError((T) baseResponse);
            }
        } else {
            onError("canceled");
            onError((T) null);
        }

    }

    @Override
    public void onTaskReady(final ElongRequest request) {
    }

    @Override
    public void onTaskTimeoutMessage(final ElongRequest request) {
        onError("timeout");
    }
}
