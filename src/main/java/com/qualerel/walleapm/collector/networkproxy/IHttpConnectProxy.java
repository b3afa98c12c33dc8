/*
 * Common read-only view of one HTTP exchange, implemented per networking library so callers read
 * status, method, headers, URL and size the same way.
 */
package com.qualerel.walleapm.collector.networkproxy;

import java.util.List;
import java.util.Map;

/**
 * 网络库接口 所有请求代理需要实现此接口
 */
public interface IHttpConnectProxy {

    int getStatusCode2();

    String getMethod2();

    Map<String, List<String>> getRequestHeaders();

    String getUrl();

    String getErrorMessage();

    String getProtocol();

    String getRequestId();

    long getContentLength();
}
