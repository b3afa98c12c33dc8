package com.velralio.android.minsu.interactor;

import com.velralio.android.minsu.interactor.repo.CityRepository;
import com.velralio.android.minsu.response.GetCityInfoResp;

/**
 * Relays a repository city-info result to the interactor callback. The callback field must be set
 * before onSuccess fires.
 */
class CityInteractor$3 implements CityRepository.OnGetCityInfoCallback {
    CityInteractor.OnGetCityInfoCallback callback;

    @Override
    public void onSuccess(GetCityInfoResp resp) {
        callback.onSuccess(resp);
    }
}
