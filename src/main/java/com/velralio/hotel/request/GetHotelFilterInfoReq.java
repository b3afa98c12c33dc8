package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHotelFilterInfoReq extends RequestOption {
    public String cityId;
    public boolean supportPanel;
}
