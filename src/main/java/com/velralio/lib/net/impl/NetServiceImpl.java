/*
 * Implements INetService on top of the ELongOkHttp singleton, ElongHttpClient and NetConfig. The
 * configuration methods pass their argument to targets named differently from themselves. The
 * three send methods all end in performRequest. It copies a BaseRequest into a RequestOption and
 * sends it through ElongHttpClient.requestWithCallback. An adapter delivers success or error to
 * the caller's ResponseCallBack. On the main thread, results are dropped once the callback's
 * activity has gone.
 */
package com.velralio.lib.net.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.INetService;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

public class NetServiceImpl implements INetService{
    /**
     * The retry count is applied as the window size of the shared client. The delay becomes its
     * latency threshold and the timeout its check interval. All three go to one ELongOkHttp
     * instance, so they affect every caller.
     */
    @Override
    public void setRetryCount(int retryCount) {
        ELongOkHttp.getInstance().setWindowSize(retryCount);
    }

    @Override
    public void addHeader(String headerStr) {
        // The header string is sent as a tracking ping, not stored as a header.
        ElongHttpClient.sendTrackingPing(headerStr);
    }

    @Override
    public void removeHeader(String headerStr) {
        // The string becomes NetConfig's process tag; savior's updateNetConfig reaches
        // NetServiceImpl through this method.
        NetConfig.setProcessTag(headerStr);
    }

    @Override
    public void cancelAll() {
        // cancelAll resumes retries on the shared client.
        ELongOkHttp.getInstance().resumeRetries();
    }

    @Override
    public void setRetryDelay(long retryDelay) {
        ELongOkHttp.getInstance().setLatencyThreshold(retryDelay);
    }

    @Override
    public void setTimeout(int timeout) {
        ELongOkHttp.getInstance().setCheckInterval(timeout);
    }

    @Override
    public <T extends BaseResponse> void sendRequest(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack) {
        // Uses the request's own bean class as the response type and turns the cache off.
        sendRequestAs(baseRequest, baseRequest.getBeanClass(), responseCallBack);
    }

    @Override
    public <T extends BaseResponse> void sendRequestAs(BaseRequest baseRequest, Class<T> type, ResponseCallBack<T> responseCallBack) {
        performRequest(baseRequest, type, responseCallBack, false);
    }

    @Override
    public <T extends BaseResponse> void sendRequestWithCache(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack, boolean useCache) {
        // Same type resolution as sendRequest, but the caller chooses whether the cache is used.
        performRequest(baseRequest, baseRequest.getBeanClass(), responseCallBack, useCache);
    }

    /**
     * 发送网络请求
     */
    public <T extends BaseResponse> void performRequest(BaseRequest baseRequest, Class<T> type, final ResponseCallBack<T> responseCallBack, boolean useCache){
        // Nulls and a false gzip flag leave the option's defaults in place, so only the request's
        // set values are copied. Timeout and retry times are copied unconditionally.
        RequestOption requestOption = new RequestOption();
        if (baseRequest.getHeaders() != null){
            requestOption.addHeader(baseRequest.getHeaders());
        }
        if (baseRequest.getHusky() != null){
            requestOption.setHusky(baseRequest.getHusky());
        }
        if (type != null){
            // A null type leaves the option's default bean class, and requestOption.getBeanClass()
            // below passes that value to the client.
            requestOption.setBeanClass(type);
        }
        if (baseRequest.getJsonParam() != null){
            requestOption.setJsonParam(baseRequest.getJsonParam());
        }
        if (baseRequest.isUpdateGzip()){
            requestOption.setUpdataGzip(baseRequest.isUpdateGzip());
        }
        if (baseRequest.getTag() != null){
            requestOption.setTag(baseRequest.getTag());
        }
        if (baseRequest.getCompress() != null){
            requestOption.setCompress(baseRequest.getCompress());
        }
        requestOption.setCustomTimeOut(baseRequest.getCustomTimeOut());
        requestOption.setCustomRetryTimes(baseRequest.getCustomRetryTimes());
        // The adapter is cast to IResponseCallback for the client. Each of its three methods does
        // nothing when the caller passed a null callback.
        ElongHttpClient.requestWithCallback(requestOption, requestOption.getBeanClass(), (IResponseCallback) new ElongReponseCallBack<T>() {
            @Override
            public void onError(String message) {
                if (responseCallBack != null){
                    // On the main thread a message error is delivered only if isCallbackAlive
                    // approves. On any other thread it is delivered with no liveness check.
                    if (ThreadUtil.isMainThread()){
                        if (isCallbackAlive(responseCallBack)){
                            responseCallBack.onError(message);
                        }
                    }else {
                        responseCallBack.onError(message);
                    }
                }
            }

            @Override
            public void onSuccess(T response) {
                if (responseCallBack != null){
                    // Same delivery rule as the error path: checked on the main thread, passed
                    // straight through elsewhere.
                    if (ThreadUtil.isMainThread()){
                        if (isCallbackAlive(responseCallBack)){
                            responseCallBack.onSuccess(response);
                        }
                    }else {
                        responseCallBack.onSuccess(response);
                    }
                }
            }

            @Override
            public void onError(T response) {
                if (responseCallBack != null){
                    if (ThreadUtil.isMainThread()) {
                        if (isCallbackAlive(responseCallBack)) {
                            responseCallBack.onError(response);
                        }
                    } else {
                        responseCallBack.onError(response);
                    }
                }
            }
        }, useCache);
    }

    /**
     * 判断指定的匿名内部类是否还是有效的
     *
     * @param callback 检测回调对象
     * @return true 有效，false 已经无效
     */
    private boolean isCallbackAlive(ResponseCallBack callback) {
        // Callbacks that do not enable context checking always count as alive, and their context
        // is never examined.
        if(!callback.isContextEnable()){
            return true;
        }
        // Otherwise the callback is alive only while an Activity sits behind its context and that
        // Activity is not finishing. A null context, or one with no Activity behind it, counts as
        // not alive.
        Activity activity = getActivity(callback.getContext());
        return activity != null && !activity.isFinishing();
    }

    private Activity getActivity(Context context) {
        // The Activity test must come first because Activity itself extends ContextWrapper.
        // Checked the other way round, an Activity would be unwrapped past and lost. For example,
        // a wrapper around a wrapper around an Activity returns that Activity after two recursive
        // steps. A chain ending in a context that is neither kind returns null.
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    @Override
    public void sendRawRequest(String method, OriginResponseCallBack originResponseCallBack) {
        // Raw requests skip RequestOption and the liveness check; the method string and callback
        // go directly to the shared client.
        ELongOkHttp.getInstance().requestBytes(method, originResponseCallBack);
    }
}
