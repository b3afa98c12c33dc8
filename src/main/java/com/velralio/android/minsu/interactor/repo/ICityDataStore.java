package com.velralio.android.minsu.interactor.repo;

import com.velralio.android.minsu.request.GetAllCityListReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;

public interface ICityDataStore {

    interface OnGetCityListCallback {
        void onSuccess(GetCityListResp result);

        void onError(Exception e);
    }

    interface OnGetAllCityListCallback {
        void onSuccess(GetAllCityListResp result);

        void onError(Exception e);
    }

    interface OnGetCityInfoCallback {
        void onSuccess(GetCityInfoResp result);
    }

    interface OnSearchCityCallback {
        void onSuccess(SearchCityResp result);
    }

    void getCityList(NewGetCityListReq req, OnGetCityListCallback callback);

    void getAllCityList(GetAllCityListReq req, OnGetAllCityListCallback callback);
}
