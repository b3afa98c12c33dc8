/*
 * Serves city lists from the cache alone, without network access, by looking up the request and
 * turning the cache's answer into a callback. A missing entry becomes a CacheException, an expired
 * one becomes a CacheExpiredException that still carries the parsed stale response, and a valid
 * one is parsed from JSON and delivered through onSuccess. The entries read here are the JSON
 * strings the cloud store writes.
 */
package com.velralio.android.minsu.interactor.repo;

import com.alibaba.fastjson.JSON;
import com.velralio.android.minsu.cache.CacheResponse;
import com.velralio.android.minsu.cache.GetCacheListener;
import com.velralio.android.minsu.cache.interfaces.ICache;
import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.android.minsu.exception.CacheException;
import com.velralio.android.minsu.exception.CacheExpiredException;
import com.velralio.android.minsu.request.GetAllCityListReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityListResp;

public class CityDiskDataStore implements ICityDataStore {

    private ICache cache;

    public CityDiskDataStore(ICache cacheDispatcher) {
        cache = cacheDispatcher;
    }

    @Override
    public void getCityList(NewGetCityListReq req, final OnGetCityListCallback callback) {
        // Must match the value the cloud store set when it cached this list, so the lookup uses
        // the request in the same state as when it was stored.
        req.setHusky(MinSuApi.getCityList);
        cache.getCache(req, new GetCacheListener() {
            @Override
            public void onResponse(CacheResponse cacheResponse) {
                // A null response is handled the same way as a missing entry.
                if (cacheResponse == null) {
                    callback.onError(new CacheException("read cache failed！"));
                    return;
                }

                switch (cacheResponse.code) {
                    case 0:// 没有找到缓存
                        callback.onError(new CacheException("read cache failed！"));
                        break;
                    case 1:// 找到缓存，但是过期
                        // The stale data is parsed and attached to the error, so a caller can
                        // still use it while deciding whether to fetch fresh data.
                        GetCityListResp getCityListResp = JSON.parseObject(cacheResponse.data, GetCityListResp.class);
                        callback.onError(new CacheExpiredException(getCityListResp));
                        break;

                    case 2:// 找到缓存，并有效
                        GetCityListResp resp = JSON.parseObject(cacheResponse.data, GetCityListResp.class);
                        callback.onSuccess(resp);
                        break;
                }

            }
        });
    }

    @Override
    public void getAllCityList(GetAllCityListReq req, final OnGetAllCityListCallback callback) {
        // No endpoint is set here, and the cloud store sets none for this request either, so both
        // use the request as the caller built it.
        cache.getCache(req, new GetCacheListener() {
            @Override
            public void onResponse(CacheResponse cacheResponse) {
                if (cacheResponse == null) {
                    callback.onError(new CacheException("read cache failed！"));
                    return;
                }

                switch (cacheResponse.code) {
                    case 0:// 没有找到缓存
                        callback.onError(new CacheException("read cache failed！"));
                        break;
                    case 1:// 找到缓存，但是过期
                        GetAllCityListResp getAllCityListResp = JSON.parseObject(cacheResponse.data, GetAllCityListResp.class);
                        callback.onError(new CacheExpiredException(getAllCityListResp));
                        break;

                    case 2:// 找到缓存，并有效
                        GetAllCityListResp resp = JSON.parseObject(cacheResponse.data, GetAllCityListResp.class);
                        callback.onSuccess(resp);
                        break;
                }
            }
        });
    }
}
