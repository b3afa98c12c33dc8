/*
 * Request object that NetWorkTask serializes to JSON before encrypting and posting it.
 */
package com.qualerel.apmbase.request;

/**
 * 请求基础类
 */
public class ElongApmRequestBase {

    public void setUserToken(String userToken) {
    }

    public void setDeviceInfo(String deviceInfo) {
    }

}
