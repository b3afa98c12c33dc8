/*
 * Supplies the network provider registered in ServiceCenter under a fixed key and caches it in a
 * volatile field once found. When none is registered it logs an error and returns a stub whose
 * every method is empty. The stub leaves initialized false, so the next call repeats the lookup
 * and a provider registered later replaces the stub.
 */
package com.velralio.base.service;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.INetService;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.netmid.response.BaseResponse;

public class NetService{

    private NetService() {

    }


    private static volatile boolean initialized = false;

    private static volatile INetService netService;

    public static  INetService getNetService() {
        // Both the flag and the null check are tested: a cached stub keeps the flag false and
        // forces a new lookup.
        if (!initialized || netService == null) {
            netService = (INetService) ServiceCenter.getService("ELong_SDK_Net");
            if (netService != null) {
                initialized = true;
            } else {
                initialized = false;
                LogUtil.logError("====================== error : can not find NetService, please check it  ===================");
                // With the stub, requests are never sent and the callbacks passed to sendRequest,
                // sendRequestWithCache, sendRequestAs and sendRawRequest are never invoked, so
                // callers waiting on them get no answer. Timeout, retry and header settings are
                // dropped as well.
                netService = new INetService() {
                    @Override
                    public void setRetryDelay(long retryDelay) {

                    }

                    @Override
                    public void setTimeout(int timeout) {

                    }

                    @Override
                    public <T extends BaseResponse> void sendRequest(BaseRequest request, ResponseCallBack<T> responseCallBack) {

                    }

                    @Override
                    public <T extends BaseResponse> void sendRequestWithCache(BaseRequest request, ResponseCallBack<T> responseCallBack, boolean doNotUseCacheWhenNetFail) {

                    }
                    @Override
                    public <T extends BaseResponse> void sendRequestAs(BaseRequest request, Class<T> ReturnTypeTClazz, ResponseCallBack<T> releaseCallBack) {

                    }

                    @Override
                    public void sendRawRequest(String url, OriginResponseCallBack callback) {

                    }

                    @Override
                    public void setRetryCount(int retryCount) {

                    }

                    @Override
                    public void addHeader(String clientid) {
                    }

                    @Override
                    public void removeHeader(String clientid) {

                    }

                    @Override
                    public void cancelAll() {

                    }

                };
            }
        }
        return netService;
    }




}
