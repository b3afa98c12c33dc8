package com.velralio.android.minsu.request;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

public class CitySearchReq extends RequestOption {
    public String Search;
    public String SaleChannel;
    public int SearchType;

    public CitySearchReq() {
        setHusky(MinSuApi.destinationSuggest);
    }
}
