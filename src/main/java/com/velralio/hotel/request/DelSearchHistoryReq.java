package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class DelSearchHistoryReq extends RequestOption {
    public int cityId;
}
