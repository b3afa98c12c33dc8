/*
 * Callback contract for a request, with one method each for success, error, cache hit and cancel.
 * Request details are passed alongside the response or error.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public interface IRequestListener {
    void onSuccess(JsonResponse response, RequestInfo requestInfo);
    void onError(ErrorInfo errorInfo,RequestInfo requestInfo);
    void onCacheHit(JsonResponse response, RequestInfo requestInfo);
    void onCancel(CancelInfo cancelInfo);
}
