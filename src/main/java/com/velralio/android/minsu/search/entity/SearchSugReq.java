package com.velralio.android.minsu.search.entity;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

public class SearchSugReq extends RequestOption {
    public String CityId;

    public SearchSugReq() {
        setHusky(MinSuApi.searchSuggest);
    }
}
