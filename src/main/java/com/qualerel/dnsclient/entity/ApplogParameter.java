/*
 * Gateway parameters for the applog endpoint. Both constants share the same action and have
 * caching disabled, so they differ only in service name.
 */
package com.qualerel.dnsclient.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum ApplogParameter implements IParameter {

    /**
     * HeartBeat uses this action to build its probe URL path.
     */
    HEARTBEAT("heartbeat", "tcmobileapm/applog", CacheOptions.DISABLED),
    TRANS("trans", "tcmobileapm/applog", CacheOptions.DISABLED);

    final String mServiceName;

    final String mAction;

    final CacheOptions mCache;

    ApplogParameter(String serviceName, String action, CacheOptions cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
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
