package com.velralio.android.minsu.search.entity;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

public class SearchHouseSugNewReq extends RequestOption {
    public String SearchCityId;
    public String CurrentCityId;
    public String PoiInfo;
    public String Query;

    public SearchHouseSugNewReq() {
        setHusky(MinSuApi.houseSuggestNew);
    }
}
