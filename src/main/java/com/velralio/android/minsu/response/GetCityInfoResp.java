package com.velralio.android.minsu.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GetCityInfoResp extends BaseResponse {
    public String CityId;
    public String CityName;
}
