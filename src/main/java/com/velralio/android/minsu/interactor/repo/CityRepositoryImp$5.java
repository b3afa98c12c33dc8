package com.velralio.android.minsu.interactor.repo;

import com.velralio.android.minsu.request.GetAllCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;

/**
 * Disk-first lookup for the full city list. A cache hit goes straight to the callback; any cache
 * error, expiry included, retries from the cloud with the same request.
 */
class CityRepositoryImp$5 implements ICityDataStore.OnGetAllCityListCallback {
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
