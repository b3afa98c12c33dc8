/*
 * IService that holds a service name, headers, request type and cache options, all set once in the
 * constructor.
 */
package com.qualerel.netframe.serv;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.cache.CacheOptions;

public class BaseService implements IService {

    private final String serviceName;

    private final RealHeaders headers;

    private final RequestType requestType;

    private final CacheOptions cacheOptions;

    public BaseService(String serviceName, RealHeaders headers, RequestType requestType, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.headers = headers;
        this.requestType = requestType;
        // A null cacheOptions is replaced by CacheOptions.DISABLED, so getCacheOptions never
        // returns null; the other three fields are stored as passed and may be null.
        this.cacheOptions = cacheOptions == null ? CacheOptions.DISABLED : cacheOptions;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public RequestType getRequestType() {
        return requestType;
    }

    @Override
    public RealHeaders getHeaders() {
        return headers;
    }

    public CacheOptions getCacheOptions() {
        return cacheOptions;
    }
}
