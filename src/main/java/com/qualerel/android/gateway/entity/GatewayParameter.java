/*
 * Enumerates gateway request descriptors. Each constant bundles a service name, a relative action
 * path and cache options, and exposes them through the IParameter accessors.
 */
package com.qualerel.android.gateway.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum GatewayParameter implements IParameter {

    /**
     * The only constant. Caching is switched off for this request.
     */
    GATEWAY_CONFIG("gatewayconfig", "foundation/foundationhandler.ashx", CacheOptions.DISABLED);

    private final String serviceName;

    private final String action;

    private final CacheOptions cacheOptions;

    /**
     * Enum constructors are implicitly private. The values are fixed per constant and never change
     * after creation.
     */
    private GatewayParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String action() {
        return this.action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return this.cacheOptions;
    }

    @Override
    public String serviceName() {
        return this.serviceName;
    }

}
