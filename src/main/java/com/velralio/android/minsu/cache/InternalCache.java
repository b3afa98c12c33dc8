package com.velralio.android.minsu.cache;

import com.velralio.framework.netmid.request.RequestOption;

import java.io.IOException;

interface InternalCache {
    CacheResponse get(RequestOption request) throws IOException;

    void put(RequestOption request, long cacheTime, long maxAge, String data) throws IOException;
}
