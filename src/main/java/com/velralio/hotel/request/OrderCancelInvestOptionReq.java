package com.velralio.hotel.request;

import com.velralio.framework.netmid.request.RequestOption;

public class OrderCancelInvestOptionReq extends RequestOption {
    public String orderStatusId;
}
