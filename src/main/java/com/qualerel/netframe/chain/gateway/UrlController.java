/*
 * Contract for turning a request URL into the URL to call.
 */
package com.qualerel.netframe.chain.gateway;

/**
 * 接口地址转换
 */
public interface UrlController {

    public String transformUrl(String url);
}
