/*
 * Static helpers that forward request calls to the provider returned by NetService, so with no
 * provider registered they reach its empty stub.
 */
package com.velralio.base.service;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;

public class BaseRemoteService{

    public BaseRemoteService() {
    }


    // Intentionally does nothing.
    public static void logError(String page, Exception ex) {
    }


    /**
     * The callback is invoked only if the network provider calls it.
     */
    public static void sendRequest(final BaseRequest request, final ResponseCallBack callBack) {
        NetService.getNetService().sendRequest(request, callBack);
    }


    public static void cancelRequest(String url) {
        NetService.getNetService().addHeader(url);
    }

}
