package com.velralio.android.minsu.cache;

public interface GetCacheListener {
    void onResponse(CacheResponse cacheResponse);
}
