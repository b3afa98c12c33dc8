package com.velralio.hotel.activity.payment.bean;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHotelOrderConfirmInfoReq extends RequestOption {
    public int AuthorizeType;
    public boolean IsInstant;
    public boolean IsVouch;
    public Integer OrderId;
    public int PayStatus;
}
