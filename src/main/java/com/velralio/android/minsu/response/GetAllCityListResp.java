package com.velralio.android.minsu.response;

import com.velralio.android.minsu.entity.CityItem;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class GetAllCityListResp extends BaseResponse {
    public List<CityItem> AllCityList;
}
