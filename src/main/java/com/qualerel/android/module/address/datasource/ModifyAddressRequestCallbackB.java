/*
 * Adapts network request events to ModifyAddressCallback: a success passes the raw response
 * through, while a cache hit and an error both become failures carrying a description string.
 */
package com.qualerel.android.module.address.datasource;

import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

class ModifyAddressRequestCallbackB extends IRequestCallback {
    
    /**
     * Package-private; while it is null every event is dropped.
     */
    IAddressDataSource.ModifyAddressCallback callback;

    @Override
    public void onSuccess(JsonResponse jsonResponse, RequestInfo cacheJsonResponse) {
        if (callback == null) {
            return;
        }

        callback.onSuccess(jsonResponse);
    }

    @Override
    public void onCacheHit(JsonResponse jsonResponse, RequestInfo cacheJsonResponse) {
        if (callback == null) {
            return;
        }

        // A cache hit counts as failure and passes the response's description rather than the
        // response itself.
        callback.onFailure(jsonResponse.getRspDesc());
    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo cacheJsonResponse) {
        if (callback == null) {
            return;
        }

        callback.onFailure(errorInfo.getDesc());
    }
}
