/*
 * Defines the two gateway requests as IParameter constants. Each constant pairs a service name
 * with a handler path and a cache setting, and the gateway reads them back through action(),
 * serviceName() and cacheOptions().
 */
package com.qualerel.abtest.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum ABTestParameter implements IParameter {

    /**
     * Both constants use the same handler path and pass CacheOptions.DISABLED. They differ only by
     * service name.
     */
    GET_ABTEST_RESULT("getabtestresult", "appbasicservice/FoundationHandler.ashx", CacheOptions.DISABLED),
    COLLECT_EXP_RESULT("collectexpresult", "appbasicservice/FoundationHandler.ashx", CacheOptions.DISABLED);

    /**
     * These fields are set once in the constructor and only read through the interface getters.
     */
    final String mServiceName;
    final String mAction;
    final CacheOptions mCache;

    ABTestParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
