package com.velralio.hotel.activity.payment.bean;

import com.velralio.framework.netmid.request.RequestOption;

public class GetBefundTokenReq extends RequestOption {
    public String OrderId;
}
