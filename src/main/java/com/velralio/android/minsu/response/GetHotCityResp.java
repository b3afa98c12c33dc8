package com.velralio.android.minsu.response;

import com.velralio.android.minsu.entity.ClockHotelCity;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class GetHotCityResp extends BaseResponse {
    public List<ClockHotelCity> cityList;
}
