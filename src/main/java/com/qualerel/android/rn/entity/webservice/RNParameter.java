/*
 * Enumerates the React Native update web-service requests. Each entry binds a service name to the
 * relative handler path and cache options, which the gateway reads through the IParameter
 * accessors. All three entries target the same handler path and disable caching, so they differ
 * only in service name.
 */
package com.qualerel.android.rn.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum RNParameter implements IParameter {

    RN_UPDATE_PROJECT_QUERY("rnupdateprojectquery", "public/ReactNativeHandler.ashx", CacheOptions.DISABLED),
    RN_UPDATE_COMMON_QUERY("rnupdatecommonquery","public/ReactNativeHandler.ashx",CacheOptions.DISABLED),
    RN_PROJECT_MIN_VERSION_LIST("rnprojectminversionlist","public/ReactNativeHandler.ashx",CacheOptions.DISABLED);

    private final String mServiceName;
    private final String mServiceAction;
    private final CacheOptions mCache;

    RNParameter(String service, String action,
                CacheOptions cacheOptions) {
        mServiceName = service;
        mServiceAction = action;
        mCache = cacheOptions;
    }

    @Override
    public String action() {
        return mServiceAction;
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
