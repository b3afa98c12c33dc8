/*
 * Adapter for IRequestListener with empty onCancel, onError and onCacheHit. A subclass only has to
 * implement onSuccess and can override the others when it needs them.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public abstract class IRequestCallback implements IRequestListener{
    @Override
    public void onCancel(CancelInfo cancelInfo) {

    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {

    }

    @Override
    public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {

    }
}
