/*
 * Declares the repository contract the interactor calls, with one callback interface per request
 * type. The list callbacks report failures as an ErrorBundle; the info and search callbacks have
 * only onSuccess. OnGetAllCityListCallback is declared here, but none of the three methods takes
 * it.
 */
package com.velralio.android.minsu.interactor.repo;

import com.velralio.android.minsu.exception.ErrorBundle;
import com.velralio.android.minsu.request.CitySearchReq;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;

public interface CityRepository {

    interface OnGetCityListCallback {
        void onSuccess(GetCityListResp resp);

        void onError(ErrorBundle bundle);
    }

    interface OnGetCityInfoCallback {
        void onSuccess(GetCityInfoResp resp);
    }

    interface OnSearchCityCallback {

        void onSuccess(SearchCityResp resp);
    }

    interface OnGetAllCityListCallback {
        void onSuccess(GetAllCityListResp resp);

        void onError(ErrorBundle bundle);
    }

    /**
     * In CityRepositoryImp this reads the cache first and goes to the network only when the cache
     * cannot answer.
     */
    void getCityList(NewGetCityListReq req, OnGetCityListCallback callback);

    void getCityInfo(GetCityInfoReq req, OnGetCityInfoCallback callback);

    void searchCity(CitySearchReq req, OnSearchCityCallback callback);
}
