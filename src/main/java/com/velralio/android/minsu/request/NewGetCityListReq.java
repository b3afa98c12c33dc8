package com.velralio.android.minsu.request;

import com.velralio.android.minsu.config.MinSuApi;
import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class NewGetCityListReq extends RequestOption {
    public int ImageSize;
    public String SaleChannel;
    public List<Integer> Type;

    public NewGetCityListReq() {
        setHusky(MinSuApi.getCityList);
    }
}
