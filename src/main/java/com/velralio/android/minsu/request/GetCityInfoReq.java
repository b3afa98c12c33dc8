package com.velralio.android.minsu.request;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

public class GetCityInfoReq extends RequestOption {
    public String CityName;
    public String Lat;
    public String Lon;

    public GetCityInfoReq() {
        setHusky(MinSuApi.getCityInfo);
    }
}
