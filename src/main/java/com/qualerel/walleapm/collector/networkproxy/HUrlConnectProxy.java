/*
 * Adapts the HttpURLConnection held in the connection field to the shared proxy interface, reading
 * status, method, request headers, URL and content length straight from it; error message,
 * protocol and request ID are always empty strings.
 */
package com.qualerel.walleapm.collector.networkproxy;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * UrlConnection 代理类
 */
public class HUrlConnectProxy implements IHttpConnectProxy {

    private HttpURLConnection connection;

    @Override
    public int getStatusCode2() {
        try {
            // getResponseCode can throw IOException while reading the response; that case is
            // printed and returned as -1.
            return connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }


    @Override
    public String getMethod2() {
        return connection.getRequestMethod();
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return connection.getRequestProperties();
    }

    @Override
    public String getUrl() {
        return connection.getURL().toString();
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
        // HttpURLConnection gives -1 when the length is unknown, and the int is widened to long.
        return connection.getContentLength();
    }

}
