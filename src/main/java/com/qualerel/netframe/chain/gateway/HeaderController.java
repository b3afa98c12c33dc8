/*
 * Contract for producing the headers to send for a given URL.
 */
package com.qualerel.netframe.chain.gateway;

import com.qualerel.net.RealHeaders;

/**
 * 请求头转换处理
 */
public interface HeaderController  {

    public RealHeaders getHeaders(String url);
}
