package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetSearchHistoryReq extends RequestOption {
    public int cityId;
}
