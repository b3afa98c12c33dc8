/*
 * Fixed gateway parameters for fetching redirect patterns: a service name, a handler path and no
 * response caching.
 */
package com.qualerel.url3.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * URL正则查询的服务参数
 *
 */
public class URLPatternParameter implements IParameter {
    /**
     * Shared instance used by UrlMapping when building the pattern request; the field is static
     * but not final.
     */
    public static URLPatternParameter DEFAULT = new URLPatternParameter();

    @Override
    public CacheOptions cacheOptions() {
        return CacheOptions.DISABLED;
    }

    @Override
    public String action() {
        return "pub/home/IndexHandler.ashx";
    }

    @Override
    public String serviceName() {
        return "getredirecturl";
    }
}
