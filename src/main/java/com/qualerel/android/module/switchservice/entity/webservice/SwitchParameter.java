/*
 * Enumerates the two gateway requests for switch data. Each entry carries a service name, a
 * relative handler path and cache options, which the gateway reads back through the IParameter
 * getters. Both entries share one handler path and turn caching off.
 */
package com.qualerel.android.module.switchservice.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum SwitchParameter implements IParameter {

    /**
     * 获取控制开关信息
     */
    GET_STARTUP_SERVICES("getstartupservices", "appindex/indexhandler.ashx", CacheOptions.DISABLED),

    /**
     * 获取数据开关接口
     */
    GET_DATA_SERVICE("getdataservices", "appindex/indexhandler.ashx", CacheOptions.DISABLED);

    /**
     * Returned by serviceName(); the two entries differ only in this value.
     */
    final String mServiceName;
    final String mAction;
    final CacheOptions mCache;

    SwitchParameter(String serviceName, String action, CacheOptions cache) {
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
