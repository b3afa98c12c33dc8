/*
 * Lists four receiver operations as gateway parameters, each pairing a service name with an action
 * path and cache options read back through IParameter.
 */
package com.qualerel.android.module.address.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum AddressParameter implements IParameter {

    /**
     * All four share one action path and have caching disabled, so only the service name tells the
     * operations apart.
     */
    QUERY_RECIVER("QueryReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.DISABLED),
    ADD_RECIVER("AddReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.DISABLED),
    UPDATE_RECIVER("UpdateReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.DISABLED),
    REMOVE_RECIVER("RemoveReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.DISABLED);


    final String mServiceName;
    final String mAction;
    final CacheOptions mCache;

    /**
     * Argument order is service name, action, cache options.
     */
    AddressParameter(String serviceName, String action, CacheOptions cacheOptions) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cacheOptions;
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
