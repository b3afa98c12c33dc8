package com.velralio.android.minsu.interactor;

import com.velralio.android.minsu.exception.ErrorBundle;
import com.velralio.android.minsu.interactor.repo.CityRepository;
import com.velralio.android.minsu.response.GetAllCityListResp;

/**
 * Relays both the success and the error of the all-city-list lookup to the interactor callback.
 * That field must be set before either fires.
 */
class CityInteractor$5 implements CityRepository.OnGetAllCityListCallback {
    CityInteractor.OnGetAllCityListCallback callback;

    @Override
    public void onSuccess(GetAllCityListResp resp) {
        callback.onSuccess(resp);
    }

    @Override
    public void onError(ErrorBundle bundle) {
        callback.onError(bundle);
    }
}
