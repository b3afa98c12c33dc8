package com.velralio.android.minsu.cache.interfaces;

import com.velralio.android.minsu.cache.GetCacheListener;
import com.velralio.framework.netmid.request.RequestOption;

public interface ICache {
    void putCache(RequestOption request, long cacheTime, long maxAge, String data);

    void getCache(RequestOption request, GetCacheListener callback);
}
