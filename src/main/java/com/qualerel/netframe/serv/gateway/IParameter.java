package com.qualerel.netframe.serv.gateway;

import com.qualerel.netframe.cache.CacheOptions;

/**
 * One gateway service: the path (action), the service name sent in the request head, and its cache
 * options.
 */
public interface IParameter {

    String action();

    String serviceName();

    CacheOptions cacheOptions();
}
