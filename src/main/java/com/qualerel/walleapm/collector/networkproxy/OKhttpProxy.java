/*
 * Adapts an OkHttp Response, set through setResponse, to the shared proxy interface; method,
 * headers and URL are taken from the request attached to that response, so one setter feeds every
 * getter.
 */
package com.qualerel.walleapm.collector.networkproxy;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 *okhttp 代理类
 */
public class OKhttpProxy implements IHttpConnectProxy {

    private Response response;

    public void setResponse(Response response) {
        this.response = response;
    }

    private Request request() {
        return response.request();
    }

    @Override
    public int getStatusCode2() {
        // A missing response gives -1 here and, below, for the content length.
        return response == null ? -1 : response.code();
    }

    @Override
    public String getMethod2() {
        // response must be set before the method, headers or URL are read.
        return request().method();
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return request().headers().toMultimap();
    }

    @Override
    public String getUrl() {
        return request().url().newBuilder().toString();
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
        // OkHttp gives -1 for a body whose length is unknown, which matches the -1 used for no
        // response or no body.
        return response == null ? -1 : response.body() == null ? -1 : response.body().contentLength();
    }
}
