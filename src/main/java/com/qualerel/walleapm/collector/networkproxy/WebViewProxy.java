/*
 * Holds a WebView load as plain values: the URL fixed at construction, plus a status code and
 * method set later through setters. Headers are a new empty map on each call and content length is
 * always -1.
 */
package com.qualerel.walleapm.collector.networkproxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView 代理类
 */
public class WebViewProxy implements IHttpConnectProxy {

    private String url;

    private int statusCode;

    private String method;

    public WebViewProxy(String url) {
        this.url = url;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int getStatusCode2() {
        // An unset code, which is the default 0, or any non-positive code reads as -1.
        return statusCode <= 0 ? -1 : statusCode;
    }

    @Override
    public String getMethod2() {
        // An unset method reads as "NONE".
        return method == null ? "NONE" : method;
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return new HashMap<>();
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getErrorMessage() {
        return "";
    }

    @Override
    public String getProtocol() {
        return "";
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public long getContentLength() {
        return -1;
    }
}
