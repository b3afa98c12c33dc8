/*
 * Implements the repository by choosing, per request, between the cache-backed disk store and the
 * network-backed cloud store from CityStoreFactory. The city list is read from the cache first,
 * and any cache error, missing or expired, leads to a cloud request whose failures are wrapped in
 * RepoExceptionBundle. City info and search go straight to the cloud store. The full city list
 * follows the same disk-then-cloud pattern through CachedAllCityListCallback, which calls back
 * into getAllCityListFromCloud.
 */
package com.velralio.android.minsu.interactor.repo;

import android.content.Context;

import com.velralio.android.minsu.exception.RepoExceptionBundle;
import com.velralio.android.minsu.request.CitySearchReq;
import com.velralio.android.minsu.request.GetAllCityListReq;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;

public class CityRepositoryImp implements CityRepository {

    private final CityStoreFactory storeFactory;

    /**
     * Holds the first instance built; getInstance returns it on every later call.
     */
    private static CityRepositoryImp instance;


    protected CityRepositoryImp(Context context, CityStoreFactory storeFactory) {
        context.getApplicationContext();
        this.storeFactory = storeFactory;
    }

    /**
     * Only the first call's storeFactory is used; later calls return the existing instance and
     * ignore both arguments.
     */
    public static CityRepositoryImp getInstance(Context context, CityStoreFactory storeFactory) {
        if (instance == null) {
            instance = new CityRepositoryImp(context, storeFactory);
        }
        return instance;
    }


    // Reads from the disk cache first and falls back to the cloud on any cache error.
    @Override
    public void getCityList(final NewGetCityListReq request, final OnGetCityListCallback callback) {
        // A new store object is made per call; the only state the calls share lives in the
        // factory's cache dispatcher.
        ICityDataStore diskStore = storeFactory.createDiskDataStore();
        diskStore.getCityList(request, new ICityDataStore.OnGetCityListCallback() {
            @Override
            public void onSuccess(GetCityListResp result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                // The exception is dropped, including any stale data a CacheExpiredException
                // carries, and a cloud request is made instead; on success the cloud store
                // rewrites the cache entry.
                getCityListFromCloud(request, callback);
            }
        });
    }

    @Override
    public void getCityInfo(GetCityInfoReq request, final OnGetCityInfoCallback callback) {
        // City info skips the disk lookup, so every call makes a network request.
        CityCloudDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.getCityInfo(request, new ICityDataStore.OnGetCityInfoCallback() {
            @Override
            public void onSuccess(GetCityInfoResp result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void searchCity(CitySearchReq request, final OnSearchCityCallback callback) {
        CityCloudDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.searchCity(request, new ICityDataStore.OnSearchCityCallback() {
            @Override
            public void onSuccess(SearchCityResp result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Package-private so CachedAllCityListCallback can call it for its cloud fallback. Cloud exceptions
     * are wrapped in RepoExceptionBundle.
     */
    void getAllCityListFromCloud(GetAllCityListReq request, final OnGetAllCityListCallback callback) {
        ICityDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.getAllCityList(request, new ICityDataStore.OnGetAllCityListCallback() {
            @Override
            public void onSuccess(GetAllCityListResp result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(new RepoExceptionBundle(e));
            }
        });
    }

    private void getCityListFromCloud(NewGetCityListReq request, final OnGetCityListCallback callback) {
        ICityDataStore cloudStore = storeFactory.createCloudDataStore();
        cloudStore.getCityList(request, new ICityDataStore.OnGetCityListCallback() {
            @Override
            public void onSuccess(GetCityListResp result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(new RepoExceptionBundle(e));
            }
        });
    }

    /**
     * Mirrors the disk-then-cloud fallback of getCityList for the full city list; all three fields
     * must be set before the disk store calls back, since onError needs req and repositoryImp to
     * retry from the cloud.
     */
    static class CachedAllCityListCallback implements ICityDataStore.OnGetAllCityListCallback {
        CityRepository.OnGetAllCityListCallback callback;
        GetAllCityListReq req;
        CityRepositoryImp repositoryImp;

        @Override
        public void onSuccess(GetAllCityListResp resp) {
            callback.onSuccess(resp);
        }

        @Override
        public void onError(Exception e) {
            repositoryImp.getAllCityListFromCloud(req, callback);
        }
    }
}
