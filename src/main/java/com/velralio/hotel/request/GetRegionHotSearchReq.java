package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetRegionHotSearchReq extends RequestOption {
    private String cityId;
    private int tag;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
