package com.velralio.hotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class HotelCommentClickedReq extends RequestOption {
    public String businessType;
    public String orderId;
}
