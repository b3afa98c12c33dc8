package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class CustomerGetReq extends RequestOption {
    public int pageIndex;
    public int pageSize;
}
