/*
 * Gateway parameters for submitting trend data. The single enum constant supplies the service
 * name, the handler path and a disabled cache option through the IParameter accessors.
 */
package com.qualerel.trend.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum TrendParameter implements IParameter {
    ADD_TREND("addtrend", "clienttracelog/Client/TrendHandler.ashx", CacheOptions.DISABLED);

    final String serviceName;
    final String action;
    final CacheOptions cache;

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cache;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    /**
     * The argument order is serviceName, action, cache, matching the values in the constant.
     */
    TrendParameter(String serviceName, String action, CacheOptions cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }
}
