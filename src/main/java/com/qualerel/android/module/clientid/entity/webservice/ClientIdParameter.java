/*
 * Gateway descriptor for the client-id request: one constant supplies the service name, action
 * path and cache options through IParameter, and ClientIdManager wraps it in a WebService.
 */
package com.qualerel.android.module.clientid.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 获取 clientId 的网关接口参数
 */
public enum ClientIdParameter implements IParameter {

    /**
     * Caching is disabled, so every call reaches the server.
     */
    GET_CLIENT_ID("getclientid", "foundation/foundationHandler.ashx", CacheOptions.DISABLED);

    final String serviceName;
    final String action;
    final CacheOptions cache;

    ClientIdParameter(String serviceName, String action, CacheOptions cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cache;
    }
}
