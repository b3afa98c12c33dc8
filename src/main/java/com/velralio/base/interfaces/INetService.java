/*
 * HTTP contract that combines shared settings (timeout, retry delay and count, headers) with calls
 * that send a BaseRequest and deliver a typed BaseResponse to a callback. cancelAll applies to all
 * requests at once.
 */
package com.velralio.base.interfaces;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.framework.netmid.response.BaseResponse;

public interface INetService extends ILibService {

    void setTimeout(int timeoutMillis);

    /**
     * The delay is in milliseconds, and so is the timeout passed to setTimeout.
     */
    void setRetryDelay(long delayMills);

    void setRetryCount(int count);

    void addHeader(String header);

    void removeHeader(String key);

    void cancelAll();

    <T extends BaseResponse> void sendRequest(BaseRequest request, ResponseCallBack<T> callBack);

    <T extends BaseResponse> void sendRequestWithCache(BaseRequest request, ResponseCallBack<T> callBack, boolean isCacheInvalid);

    <T extends BaseResponse> void sendRequestAs(BaseRequest request, Class<T> tClass, ResponseCallBack<T> callBack);

    /**
     * Takes a bare URL instead of a BaseRequest, and reports through OriginResponseCallBack rather
     * than a typed ResponseCallBack.
     */
    void sendRawRequest(String url, OriginResponseCallBack callBack);

}
