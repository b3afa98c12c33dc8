/*
 * Runs Requester calls in two ways. submit runs a call with a listener and returns a String, and
 * cancel takes a request id. execute blocks and returns the JsonResponse or throws HttpException.
 */
package com.qualerel.netframe;

import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.entity.JsonResponse;

public interface TaskWrapper {
    String submit(Requester requester, IRequestListener callback);

    void cancel(String requestId);

    /**
     * 同步调用，不可在主线程中调用
     */
    JsonResponse execute(Requester requester) throws HttpException;
}
