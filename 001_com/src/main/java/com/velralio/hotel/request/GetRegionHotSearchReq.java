package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetRegionHotSearchReq extends RequestOption {
    private int cityId;
    private int tag;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
