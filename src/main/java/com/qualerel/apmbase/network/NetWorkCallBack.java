/*
 * Callback pair through which NetWorkTask reports a request's response text or its failure.
 */
package com.qualerel.apmbase.network;

/**
 * 网络请求回调
 */
public interface NetWorkCallBack {

    void onSuccess(String response);

    void onError(Throwable throwable);

}
