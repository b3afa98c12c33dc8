/*
 * Describes the app index configuration endpoint for the gateway, with an action path that a
 * startup switch can redirect.
 */
package com.qualerel.android.module.setting.entity.webservice;

import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.string.StringBoolean;

public enum SettingParameter implements IParameter {
    INDEX_CONFIG("getappindexconfig", "appindexnew/index/getappindexconfig", CacheOptions.DISABLED);
    /**
     * 服务名 {@link #serviceName()}
     */
    final String mServiceName;
    /**
     * 接口名{@link #action()} 
     */
    final String mAction;
    /**
     * 缓存策略
     */
    final CacheOptions mCache;

    SettingParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        // Looks up the switch "index_" plus the service name, here "index_getappindexconfig"; when
        // StringBoolean.isZero accepts its value, the fixed handler path replaces mAction. The
        // switch is read on each call, so switch updates apply at once.
        return StringBoolean.isZero(ServiceConfigUtil.getInstance().getSwitchService("index_" + serviceName()))
                ? "appindex/indexhandler.ashx" : mAction;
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
