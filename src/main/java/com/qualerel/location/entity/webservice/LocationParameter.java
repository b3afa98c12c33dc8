/*
 * Lists the web-service endpoints of the location module. Each constant carries a service name, an
 * action path and cache options, which callers read through the IParameter methods. The only
 * constant has caching disabled.
 */
package com.qualerel.location.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

@SuppressWarnings("WeakerAccess")
public enum LocationParameter implements IParameter {

    GET_LOCATION_INFO("gettcpositionlocationdata", "pub/LocationHandler.ashx", CacheOptions.DISABLED);

    final String mServiceName;

    final String mAction;

    final CacheOptions mCache;

    /**
     * Stores the three values as given, with no checks, so a null passed here is returned
     * unchanged by the accessor methods.
     */
    LocationParameter(String mServiceName, String mAction, CacheOptions mCache) {
        this.mServiceName = mServiceName;
        this.mAction = mAction;
        this.mCache = mCache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }
}
