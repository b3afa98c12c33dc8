package com.velralio.android.minsu.request;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

public class GetAllCityListReq extends RequestOption {
    public GetAllCityListReq() {
        setHusky(MinSuApi.getAllCityList);
    }
}
