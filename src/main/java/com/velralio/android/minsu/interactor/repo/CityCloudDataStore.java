/*
 * Fetches city data over HTTP through ElongHttpClient and, on each success, writes the response as
 * a JSON string into the shared cache before handing it to the caller. Entries are keyed by the
 * request object and stamped with the current time and a lifetime: six hours for the city list,
 * info and search, and one day for the full city list. The disk data store reads these same
 * entries back, so this class fills the cache the repository checks first. Failures are logged;
 * only the two list methods also report them to the caller, as a plain Exception built from the
 * message.
 */
package com.velralio.android.minsu.interactor.repo;

import com.alibaba.fastjson.JSON;
import com.velralio.android.minsu.cache.CacheDispatcher;
import com.velralio.android.minsu.cache.interfaces.ICache;
import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.android.minsu.request.CitySearchReq;
import com.velralio.android.minsu.request.GetAllCityListReq;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;

import java.util.concurrent.TimeUnit;

public class CityCloudDataStore implements ICityDataStore {

    /**
     * Shared with the disk store through CityStoreFactory, so what is written here is what later
     * disk reads find.
     */
    private ICache cache;

    public CityCloudDataStore(CacheDispatcher cacheDispatcher) {
        cache = cacheDispatcher;
    }

    @Override
    public void getCityList(final NewGetCityListReq req, final OnGetCityListCallback callback) {
        // The endpoint is set before sending; the disk store sets the same value before its
        // lookup, so the request is in the same state whenever it serves as the cache key.
        req.setHusky(MinSuApi.getCityList);
        ElongHttpClient.requestWithBackCallback(req, GetCityListResp.class,
                new ElongReponseCallBack<GetCityListResp>() {
                    @Override
                    public void onSuccess(GetCityListResp resp) {
                        // Serialised before the callback runs, so later changes the caller makes
                        // to the response object do not reach the cached string.
                        String cache_data = JSON.toJSONString(resp);
                        long current = System.currentTimeMillis();
                        // Six hours is 21,600,000 ms; the entry keeps this lifetime next to its
                        // write time so the cache can later tell fresh from expired.
                        long life = TimeUnit.HOURS.toMillis(6);
                        cache.putCache(req, current, life, cache_data);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onError(String errMsg) {
                        LogUtil.logInfo(errMsg);
                        // Only the error text is kept; wrapping it gives callers an Exception, the
                        // same type the disk store reports.
                        callback.onError(new Exception(errMsg));
                    }
                });
    }

    /**
     * Unlike getCityList, no endpoint is set here, so whatever the caller put on the request is
     * sent.
     */
    public void getCityInfo(final GetCityInfoReq req, final OnGetCityInfoCallback callback) {
        ElongHttpClient.requestWithBackCallback(req, GetCityInfoResp.class,
                new ElongReponseCallBack<GetCityInfoResp>() {
                    @Override
                    public void onSuccess(GetCityInfoResp resp) {
                        String cache_data = JSON.toJSONString(resp);
                        long current = System.currentTimeMillis();
                        long life = TimeUnit.HOURS.toMillis(6);
                        cache.putCache(req, current, life, cache_data);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onError(String errMsg) {
                        // The failure stops at the log, since OnGetCityInfoCallback has no error
                        // method to receive it.
                        LogUtil.logInfo(errMsg);
                    }
                });
    }

    public void searchCity(final CitySearchReq req, final OnSearchCityCallback callback) {
        ElongHttpClient.requestWithBackCallback(req, SearchCityResp.class,
                new ElongReponseCallBack<SearchCityResp>() {
                    @Override
                    public void onSuccess(SearchCityResp resp) {
                        String cache_data = JSON.toJSONString(resp);
                        long current = System.currentTimeMillis();
                        long life = TimeUnit.HOURS.toMillis(6);
                        cache.putCache(req, current, life, cache_data);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onError(String errMsg) {
                        // As in getCityInfo, the failure ends here because OnSearchCityCallback
                        // has only onSuccess.
                        LogUtil.logInfo(errMsg);
                    }
                });
    }


    @Override
    public void getAllCityList(final GetAllCityListReq req, final OnGetAllCityListCallback callback) {
        ElongHttpClient.requestWithBackCallback(req, GetAllCityListResp.class,
                new ElongReponseCallBack<GetAllCityListResp>() {
                    @Override
                    public void onSuccess(GetAllCityListResp resp) {
                        String cache_data = JSON.toJSONString(resp);
                        long current = System.currentTimeMillis();
                        // The full list is kept one day, 86,400,000 ms, four times the six-hour
                        // lifetime of the other entries.
                        long life = TimeUnit.DAYS.toMillis(1);
                        cache.putCache(req, current, life, cache_data);
                        callback.onSuccess(resp);
                    }

                    @Override
                    public void onError(String errMsg) {
                        LogUtil.logInfo(errMsg);
                        callback.onError(new Exception(errMsg));
                    }
                });
    }
}
